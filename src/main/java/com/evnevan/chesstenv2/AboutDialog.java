/*
 * Builds an Android dialog with the version, presenter, feedback and thanks text in a column, and
 * a centred back button below it. All sizes and colours come from ScreenLayout.dialogLayout. The
 * constructor creates infoLayout before filling it through addInfoRow. Every dismissal, whether
 * from the button or otherwise, passes through AboutDismissListener, which reports
 * GameEvent.AboutClose to the listener given here.
 */
package com.evnevan.chesstenv2;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AboutDialog extends Dialog {

	/**
	 * Gets AboutClose from AboutDismissListener each time the dialog is dismissed.
	 */
	GameEventListener listener;
	LinearLayout infoLayout;

	/**
	 * Appends one text row to infoLayout, so infoLayout must already exist; the constructor
	 * creates it before the first call.
	 */
	void addInfoRow(String text, Context context) {
		TextView tvInfo = new TextView(context);
		tvInfo.setText(text);
		tvInfo.setTextColor(ScreenLayout.dialogLayout.textColor);
		tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenLayout.dialogLayout.textSize);
		LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Indents the text 10 raw pixels from the left only.
		titleParam.setMargins(10, 0, 0, 0);
		tvInfo.setLayoutParams(titleParam);
		infoLayout.addView(tvInfo);
	}

	public AboutDialog(Context context, GameEventListener l) {
		super(context);

		listener = l;
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundResource(R.drawable.playerselectorbackground);

		infoLayout = new LinearLayout(context);
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ScreenLayout.dialogLayout.listHeight);
		// There is no ScrollView around infoLayout, so text taller than listHeight does not
		// scroll.
		listParams.height = ScreenLayout.dialogLayout.listHeight;
		infoLayout.setLayoutParams(listParams);
		infoLayout.setOrientation(LinearLayout.VERTICAL);

		// The version line is the resource text joined directly to AppInfo.version, with no
		// separator added here.
		addInfoRow(context.getString(R.string.version) + AppInfo.version,
				context);
		addInfoRow(context.getString(R.string.presenter), context);
		addInfoRow(context.getString(R.string.feedback), context);
		addInfoRow(context.getString(R.string.thanks), context);

		mainLayout.addView(infoLayout);

		RelativeLayout layoutButtons = new RelativeLayout(context);

		Button buttonOk = new Button(context);
		buttonOk.setText(R.string.back);
		buttonOk.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenLayout.dialogLayout.buttonTextSize);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.width = ScreenLayout.dialogLayout.buttonWidth;
		buttonParams.height = ScreenLayout.dialogLayout.buttonHeight;
		buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		buttonOk.setLayoutParams(buttonParams);
		layoutButtons.addView(buttonOk);
		// The button only dismisses the dialog; AboutClose comes from the dismiss listener set
		// below, so a back-key dismissal sends it too.
		buttonOk.setOnClickListener(new AboutOkListener(this));
		mainLayout.addView(layoutButtons);

		this.setOnDismissListener(new AboutDismissListener(this));
		this.setContentView(mainLayout);
	}

	@Override
	public void show() {
		// Apply the dialog size once the window is shown.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Copying the current attributes means only the width and height set below change.
		params.copyFrom(getWindow().getAttributes());

		params.width = ScreenLayout.dialogLayout.dialogWidth;
		// Height wraps the content, so the dialog is as tall as the info area plus the button row.
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		super.show();
		getWindow().setAttributes(params);
	}
}
