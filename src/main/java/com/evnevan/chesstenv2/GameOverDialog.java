/*
 * Builds the game-over dialog in code. A vertical layout holds a fixed-height panel showing the
 * winner's icon and text, then a row with a centred back button that dismisses the dialog. All
 * sizes and colours come from ScreenLayout.buttonLayout, so ScreenLayout.layoutScreen must have
 * run first. show sets the window to the layout's dialog width once the dialog is on screen.
 */
package com.evnevan.chesstenv2;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GameOverDialog extends Dialog
{
	RelativeLayout contentLayout;
	public GameOverDialog(Context context,boolean winner)
	{
		super(context);
		LinearLayout parent = new LinearLayout(context);
		parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		parent.setOrientation(LinearLayout.VERTICAL);
		parent.setBackgroundResource(R.drawable.playerselectorbackground);
		contentLayout = new RelativeLayout(context);
		// The panel height is fixed at panelHeight, so the winner row is centred within a constant
		// area whatever its own size.
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ScreenLayout.buttonLayout.panelHeight);
		contentParams.height = ScreenLayout.buttonLayout.panelHeight;
		contentLayout.setLayoutParams(contentParams);
		parent.addView(contentLayout);
		// This call runs after contentLayout is assigned, because addWinnerRow adds its row to
		// that field.
		addWinnerRow(winner,context);
		RelativeLayout buttonLayout = new RelativeLayout(context);
		Button returnButton = new Button(context);
		returnButton.setText(R.string.back);
		returnButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenLayout.buttonLayout.textSize);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Fixed pixel sizes replace the WRAP_CONTENT values given to the constructor.
		params1.width = ScreenLayout.buttonLayout.buttonWidth;
		params1.height = ScreenLayout.buttonLayout.buttonHeight;
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		returnButton.setLayoutParams(params1);
		buttonLayout.addView(returnButton);
		returnButton.setOnClickListener(new GameOverClickListener(this));
		parent.addView(buttonLayout);
		// The dismiss listener's callback is empty, so closing the dialog triggers nothing
		// further.
		setOnDismissListener(new GameOverDismissListener(this));
		setContentView(parent);
	}
	/**
	 * Text and icon both take the white variant when winner equals Settings.white, and the black
	 * variant otherwise.
	 */
	void addWinnerRow(boolean winner,Context context)
	{
		TextView text = new TextView(context);
		if(winner == Settings.white)
			text.setText(R.string.whiteWon);
		else
			text.setText(R.string.blackWon);
		text.setTextColor(ScreenLayout.buttonLayout.highlightColor);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenLayout.buttonLayout.winnerTextSize);
		ImageView image = new ImageView(context);
		if(winner == Settings.white)
			image.setImageResource(R.drawable.piecewhite);
		else
			image.setImageResource(R.drawable.pieceblack);		
		// The icon is a square of iconSize pixels on each side.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ScreenLayout.buttonLayout.iconSize,ScreenLayout.buttonLayout.iconSize);
		params1.width = ScreenLayout.buttonLayout.iconSize;
		params1.height = ScreenLayout.buttonLayout.iconSize;
		// Weights 1 and 2 split any spare width of the row between icon and text, one part to two.
		params1.weight = 1;
		image.setLayoutParams(params1);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.weight = 2;
		params2.gravity = Gravity.CENTER_VERTICAL;
		text.setLayoutParams(params2);
		LinearLayout winnerLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The icon-and-text row is centred inside the fixed-height panel.
		params3.addRule(RelativeLayout.CENTER_IN_PARENT);
		winnerLayout.setLayoutParams(params3);
		winnerLayout.setOrientation(LinearLayout.HORIZONTAL);
		winnerLayout.addView(image);
		winnerLayout.addView(text);
		contentLayout.addView(winnerLayout);
	}
	@Override
	public void show()
	{
		WindowManager.LayoutParams param = new WindowManager.LayoutParams();
		// Copying the current attributes keeps every window setting except the width and height
		// set below.
		param.copyFrom(getWindow().getAttributes());
		param.width = ScreenLayout.buttonLayout.dialogWidth;
		param.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The new attributes are applied after super.show(): width becomes dialogWidth and height
		// wraps the content.
		super.show();
		getWindow().setAttributes(param);
	}	
}
