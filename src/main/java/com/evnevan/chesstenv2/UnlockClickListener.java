/*
 * Handles the unlock dialog's free button. It builds an alert that explains how to earn points and
 * shows the current balance in a fixed-height scroll view, with earn-points and unlock buttons. It
 * works only when the owning UnlockDialog has an UnlockManager. The controller must be an
 * Activity, since it serves as both Context and string source.
 */
package com.evnevan.chesstenv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

class UnlockClickListener implements android.view.View.OnClickListener
{
	final UnlockDialog dialog;
	@SuppressWarnings("deprecation")
	UnlockClickListener(UnlockDialog d)
	{
		super();
		dialog = d;
	}
	@SuppressWarnings("deprecation")
	private void addLine(String text,LinearLayout parent)
	{
		TextView message = new TextView((Context)dialog.controller);
		message.setText(text);
		// Each line is 1.2 times the TextView's default text size.
		message.setTextSize(TypedValue.COMPLEX_UNIT_PX, message.getTextSize() * 1.2f);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are in pixels: 15 on the left and 5 on the right.
		params.setMargins(15, 0, 5, 0);
		message.setLayoutParams(params);
		parent.addView(message);
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view)
	{
		if(dialog.unlockManager == null)
		{
			// Without a manager nothing is shown; the click is only logged.
			ChessLog.log("ChessUnlock cannot get BlackChessSwitch.");
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder((Activity)dialog.controller);
			builder.setTitle(((Activity)dialog.controller).getString(R.string.unlockFree));
			ScrollView scrollView = new ScrollView((Context)dialog.controller);
			scrollView.setScrollbarFadingEnabled(false);
			// The scroll area has a fixed height of mainLayout.scrollHeight, so long text scrolls
			// instead of growing the dialog.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ScreenLayout.mainLayout.scrollHeight);
			params.height = ScreenLayout.mainLayout.scrollHeight;
			scrollView.setLayoutParams(params);
			LinearLayout l = new LinearLayout((Context)dialog.controller);
			l.setOrientation(LinearLayout.VERTICAL);
			l.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			scrollView.addView(l);
			// The first and third paragraphs format AppInfo.unlockPoints into their text.
			addLine(((Activity)dialog.controller).getString(R.string.unlockFreeContent1,AppInfo.unlockPoints),l);
			// Empty lines space the paragraphs apart.
			addLine("",l);
			addLine(((Activity)dialog.controller).getString(R.string.unlockFreeContent2),l);
			addLine("",l);
			addLine(((Activity)dialog.controller).getString(R.string.unlockFreeContent3,AppInfo.unlockPoints),l);
			addLine("",l);
			// The balance is appended to the fourth paragraph's text.
			addLine(((Activity)dialog.controller).getString(R.string.unlockFreeContent4)+dialog.unlockManager.getPoints(),l);
			addLine("",l);
			builder.setView(scrollView);
			// Both buttons are created only after the null check above, so their listeners can use
			// dialog.unlockManager.
			builder.setPositiveButton(((Activity)dialog.controller).getString(R.string.earnPoints), new EarnPointsListener(this));
			builder.setNegativeButton(((Activity)dialog.controller).getString(R.string.unlock), new UnlockPurchaseListener(this));
			builder.show();			
		}
	}
}
