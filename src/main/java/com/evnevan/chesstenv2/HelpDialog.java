/*
 * Builds a scrolling help dialog of rule sections with a centred back button below. Each section
 * is a title, an indented rule text and a row of step images joined by arrows, with spacer rows
 * between sections. The constructor creates infoLayout first and fills it through addTextRow,
 * addImageRow and addSpacer in display order. Only then does it put infoLayout inside the
 * ScrollView. Each dismissal reaches HelpDismissListener, which sends HelpClose to the listener
 * given to the constructor. Sizes and colours come from ScreenLayout.mainLayout.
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
import android.widget.ScrollView;
import android.widget.TextView;

public class HelpDialog extends Dialog {

	/**
	 * Gets HelpClose from HelpDismissListener each time the dialog is dismissed.
	 */
	GameEventListener listener;
	LinearLayout infoLayout;

	/**
	 * Adds one horizontal row of up to three step images; passing -1 for an id leaves that image
	 * out. The second and third images each bring an arrow placed before them. For example, (a, b,
	 * -1) gives image, arrow, image, and (-1, b, c) gives arrow, image, arrow, image.
	 */
	void addImageRow(int imageId1, int imageId2, int imageId3, Context context) {
		LinearLayout rowLayout = new LinearLayout(context);

		LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(
				ScreenLayout.mainLayout.imageWidth,
				ScreenLayout.mainLayout.imageHeight);
		// Images weigh 2 and arrows 1, so spare row width goes to each image and each arrow in a
		// 2:1 ratio.
		imageParam.weight = 2;
		LinearLayout.LayoutParams arrowParam = new LinearLayout.LayoutParams(
				ScreenLayout.mainLayout.arrowWidth,
				ScreenLayout.mainLayout.arrowHeight);
		arrowParam.weight = 1;
		// Arrows are centred vertically within the row.
		arrowParam.gravity = Gravity.CENTER_VERTICAL;

		if (imageId1 != -1) {
			ImageView ivStep1 = new ImageView(context);
			ivStep1.setImageResource(imageId1);
			ivStep1.setLayoutParams(imageParam);
			rowLayout.addView(ivStep1);
		}

		if (imageId2 != -1) {
			ImageView ivArraw1 = new ImageView(context);
			ivArraw1.setImageResource(R.drawable.helpguidearrow);
			ivArraw1.setLayoutParams(arrowParam);
			rowLayout.addView(ivArraw1);

			ImageView ivStep2 = new ImageView(context);
			ivStep2.setImageResource(imageId2);
			ivStep2.setLayoutParams(imageParam);
			rowLayout.addView(ivStep2);
		}

		if (imageId3 != -1) {
			ImageView ivArraw2 = new ImageView(context);
			ivArraw2.setImageResource(R.drawable.helpguidearrow);
			ivArraw2.setLayoutParams(arrowParam);
			rowLayout.addView(ivArraw2);

			ImageView ivStep3 = new ImageView(context);
			ivStep3.setImageResource(imageId3);
			ivStep3.setLayoutParams(imageParam);
			rowLayout.addView(ivStep3);
		}

		infoLayout.addView(rowLayout);
	}

	/**
	 * Adds a section heading at 1.2 times the rule text size, then the rule text indented 30 px on
	 * the left and 5 px on the right. For example, a ruleTextSize of 20 px gives a 24 px title.
	 */
	void addTextRow(int titleId, int textId, Context context) {
		TextView tvTitle = new TextView(context);
		tvTitle.setText(titleId);
		tvTitle.setTextColor(ScreenLayout.mainLayout.titleTextColor);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenLayout.mainLayout.ruleTextSize * 1.2f);
		infoLayout.addView(tvTitle);

		TextView tvText = new TextView(context);
		tvText.setText(textId);
		tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenLayout.mainLayout.ruleTextSize);
		tvText.setTextColor(ScreenLayout.mainLayout.ruleTextColor);
		LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textParam.setMargins(30, 0, 5, 0);
		tvText.setLayoutParams(textParam);
		infoLayout.addView(tvText);
	}

	void addSpacer(Context context, int h) {
		if (h < 1 && h > 5)
			return;

		// The spacer is a blank text row, so its height is that of one line at the rule text size.
		TextView tvText = new TextView(context);
		tvText.setText("   ");
		tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenLayout.mainLayout.ruleTextSize);
		tvText.setTextColor(ScreenLayout.mainLayout.ruleTextColor);
		LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textParam.setMargins(30, 0, 5, 0);
		tvText.setLayoutParams(textParam);
		infoLayout.addView(tvText);
	}

	public HelpDialog(Context context, GameEventListener l) {
		super(context);

		listener = l;
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundResource(R.drawable.playerselectorbackground);

		ScrollView scrollView = new ScrollView(context);
		// With fading disabled, the scrollbar stays visible while the list is idle.
		scrollView.setScrollbarFadingEnabled(false);
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ScreenLayout.mainLayout.scrollHeight);
		// scrollHeight fixes the visible help area; content taller than that scrolls.
		scrollParams.height = ScreenLayout.mainLayout.scrollHeight;
		scrollView.setLayoutParams(scrollParams);

		infoLayout = new LinearLayout(context);
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ScreenLayout.mainLayout.scrollHeight);
		listParams.height = ScreenLayout.mainLayout.scrollHeight;
		infoLayout.setLayoutParams(listParams);
		infoLayout.setOrientation(LinearLayout.VERTICAL);

		// Sections are laid out top to bottom in call order: title and text, then images, then a
		// spacer.
		addTextRow(R.string.helpMovePieces, R.string.helpMovesRule, context);
		addImageRow(R.drawable.helpguide_movestep1,
				R.drawable.helpguide_movestep2, -1, context);
		addSpacer(context, 1);

		// Created here, but it gets the back button only after the scroll content is attached.
		RelativeLayout layoutButtons = new RelativeLayout(context);
		addTextRow(R.string.helpTwoCaptureOne, R.string.helpTwoCaptureOneRule,
				context);
		addImageRow(R.drawable.helpguides_twoeatonestep1,
				R.drawable.helpguides_twoeatonestep2,
				R.drawable.helpguides_twoeatonestep3, context);
		addSpacer(context, 1);
		addTextRow(R.string.helpOneCaptureTwo, R.string.helpOneCaptureTwoRule,
				context);
		addImageRow(R.drawable.helpguide_oneaattwostep1,
				R.drawable.helpguide_oneaattwostep2,
				R.drawable.helpguide_oneaattwostep3, context);
		addSpacer(context, 1);
		addTextRow(R.string.helpChainCapture, R.string.helpChainCaptureRule,
				context);
		addImageRow(R.drawable.helpguide_chaineatstep1,
				R.drawable.helpguide_chaineatstep3,
				R.drawable.helpguide_chaineatstep4, context);

		addSpacer(context, 1);
		// The last section ends without an image row or a spacer.
		addTextRow(R.string.helpWinGame, R.string.helpWinGameRule, context);

		// infoLayout is added only after all its rows exist; it is the ScrollView's single child.
		scrollView.addView(infoLayout);

		mainLayout.addView(scrollView);

		Button buttonOk = new Button(context);
		buttonOk.setText(R.string.back);
		buttonOk.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenLayout.mainLayout.buttonTextSize);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.width = ScreenLayout.mainLayout.buttonWidth;
		buttonParams.height = ScreenLayout.mainLayout.buttonHeight;
		buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		buttonOk.setLayoutParams(buttonParams);
		layoutButtons.addView(buttonOk);
		// The button only dismisses the dialog; HelpClose comes from the dismiss listener set
		// below, so a back-key dismissal sends it too.
		buttonOk.setOnClickListener(new HelpOkListener(this));
		mainLayout.addView(layoutButtons);

		this.setOnDismissListener(new HelpDismissListener(this));
		this.setContentView(mainLayout);
	}

	@Override
	public void show() {
		// Apply the dialog size once the window is shown.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Copying the current attributes means only the width and height set below change.
		params.copyFrom(getWindow().getAttributes());

		params.width = ScreenLayout.mainLayout.dialogWidth;
		// Height wraps the scroll area plus the button row.
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		super.show();
		getWindow().setAttributes(params);
	}
}
