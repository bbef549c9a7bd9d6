/*
 * Builds the unlock dialog in code: a fixed-height panel with the unlock message, then a
 * full-width free button whose UnlockClickListener opens the points alert. The constructor gets
 * the UnlockManager by sending GetBlackChessSwitch to the controller, and the dismiss listener
 * reports the closing to it. The controller must be an Activity, since strings are read through
 * it, and ScreenLayout.unlockLayout must already exist.
 */
package com.evnevan.chesstenv2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UnlockDialog extends Dialog
{
	GameEventListener controller;
	/**
	 * This stays null unless the controller supplies one through GetBlackChessSwitch.
	 */
	UnlockManager unlockManager;
	LinearLayout contentLayout;
	/**
	 * This listener is created at field initialisation, before the constructor body sets
	 * controller; it reads dialog fields only when clicked.
	 */
	View.OnClickListener freeButtonListener = new UnlockClickListener(this);
	@SuppressWarnings("deprecation")
	public UnlockDialog(Context context,GameEventListener controller)
	{
		super(context);
		this.controller = controller;
		LinearLayout parent = new LinearLayout(context);
		parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		parent.setOrientation(LinearLayout.VERTICAL);
		parent.setBackgroundResource(R.drawable.playerselectorbackground);
		contentLayout = new LinearLayout(context);
		// The panel height is fixed at panelHeight regardless of the message.
		LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ScreenLayout.unlockLayout.panelHeight);
		contentParam.height = ScreenLayout.unlockLayout.panelHeight;
		contentLayout.setLayoutParams(contentParam);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// This call must follow the assignment of contentLayout, which addMessage adds its
		// TextView to.
		addMessage(((Activity)controller).getString(R.string.unlockContent),context);
		parent.addView(contentLayout);
		addFreeButton(context,parent);
		setContentView(parent);
		AppInfo info = new AppInfo();
		// The UnlockManager arrives through info.unlockManager. If none is supplied, unlockManager
		// stays null, the free button only logs, and dismissal sends nothing.
		controller.onGameEvent(GameEvent.GetBlackChessSwitch, info);
		if(info.unlockManager != null)
			unlockManager = info.unlockManager;
		setOnDismissListener(new UnlockDismissListener(this));
	}
	void addFreeButton(Context context,LinearLayout parent)
	{
		Button button = new Button(context);
		button.setText(((Activity)controller).getString(R.string.unlockFree));
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenLayout.unlockLayout.titleSize);
		// The button spans the full width, with its text centred horizontally.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		button.setOnClickListener(freeButtonListener);
		button.setGravity(Gravity.CENTER_HORIZONTAL);
		button.setLayoutParams(params);
		parent.addView(button);
	}
	void addMessage(String text,Context context)
	{
		TextView message = new TextView(context);
		message.setText(text);
		message.setTextColor(ScreenLayout.unlockLayout.textColor);
		message.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenLayout.unlockLayout.textSize);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// A 10 px left margin insets the message.
		params.setMargins(10, 0, 0, 0);
		message.setLayoutParams(params);
		contentLayout.addView(message);
	}
	@Override
	public void show()
	{
		WindowManager.LayoutParams param = new WindowManager.LayoutParams();
		// Copying the current attributes keeps every window setting except the width and height
		// set below.
		param.copyFrom(getWindow().getAttributes());
		param.width = ScreenLayout.unlockLayout.dialogWidth;
		param.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The new attributes are applied after super.show(): width becomes unlockLayout.dialogWidth
		// and height wraps the content.
		super.show();
		getWindow().setAttributes(param);
	}	
}
