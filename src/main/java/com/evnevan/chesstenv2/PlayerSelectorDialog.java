/*
 * Builds in code a dialog for choosing whether one side is played by a human or the AI, and at
 * which of five levels. The constructor lays out a radio group, a level title, a row of five level
 * buttons, a divider image and an OK button. A reset button is added when the AppInfo reset and
 * unlock flags are set and white equals Settings.black. LevelClickListener, OkClickListener and
 * DismissListener read and write the package fields level, confirmed, unlockRequested and aiRadio
 * directly. Results go to the GameEventListener, which must also be a ChessBoard because drawing
 * the level icons reads its unlock state.
 */
package com.evnevan.chesstenv2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.util.ArrayList;

public class PlayerSelectorDialog extends Dialog {
	
	RadioButton humanRadio;
	RadioButton aiRadio;
	TextView levelTitle;
	Button level1Button;
	Button level2Button;
	Button level3Button;
	Button level4Button;
	Button level5Button;
	Button okButton;
	
	/**
	 * This side flag is compared with Settings.white or Settings.black to choose icon colours,
	 * locking and the reset button, and the constructor overwrites it.
	 */
	boolean white = Settings.white;
	PlayerType playerType = PlayerType.human;
	/**
	 * This is the selected level, from 1 to 5. Buttons at or below it are drawn lit, and
	 * OkClickListener sends it as AppInfo.primary.
	 */
	int level = 1;
	/**
	 * OkClickListener sets this when OK is tapped, and nothing in this class reads it.
	 */
	boolean confirmed = false;
	/**
	 * LevelClickListener sets this before dismissing for an unlock, which tells DismissListener
	 * not to report PlayerSelectorClosed.
	 */
	boolean unlockRequested = false;

	/**
	 * This raw list holds the five level buttons in level order. Both LevelClickListener and
	 * selectLevel treat index plus one as the level, so the add order below matters.
	 */
	ArrayList levelButtons;	
	GameEventListener listener;
	
	/**
	 * Levels 1 and 2 never show a lock. Higher levels can be locked on the side where white
	 * differs from Settings.white.
	 */
	final int freeLevelCount = 2;
	
	/**
	 * Fields are assigned before any view is built because levelResource reads level, white and
	 * listener while the buttons are created.
	 */
	public PlayerSelectorDialog(Context context, boolean isWhiteChess, PlayerType newPlayer, int currLevel, 
			GameEventListener listener) {
		super(context);

		this.white = isWhiteChess;
		this.playerType = newPlayer;
		this.level = currLevel;
		this.listener = listener;
		
		this.levelButtons = new ArrayList(5);

		RelativeLayout layout = new RelativeLayout(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.MATCH_PARENT);
		
        // The fixed menu size from ScreenLayout replaces MATCH_PARENT, and show() gives the window
        // the same size.
        layoutParams.width = ScreenLayout.menuLayout.width;
        layoutParams.height = ScreenLayout.menuLayout.height;
		layout.setBackgroundResource(R.drawable.playerselectorbackground);
		layout.setLayoutParams(layoutParams);
		
		RadioGroup radioGroup = new RadioGroup(context);
		// The group needs an id so the title and level buttons can be placed BELOW it with
		// RelativeLayout rules.
		radioGroup.setId(R.id.playerSelector);

		layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, ScreenLayout.menuLayout.radioGroupHeight);
		layoutParams.height = ScreenLayout.menuLayout.radioGroupHeight;
		
		radioGroup.setLayoutParams(layoutParams);

		// human
		humanRadio = new RadioButton(context);
		humanRadio.setText(R.string.playerHuman);
		humanRadio.setTextColor(Color.BLACK);
        humanRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenLayout.menuLayout.radioTextSize);
		
		RadioGroup.LayoutParams radioButtonLayoutParams = new RadioGroup.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // With equal weights the two radio buttons share the group's spare space evenly.
        radioButtonLayoutParams.weight = 1.0F;
        humanRadio.setLayoutParams(radioButtonLayoutParams);
        
		radioGroup.addView(humanRadio);
		
		// ai
		aiRadio = new RadioButton(context);
		aiRadio.setText(R.string.playerAI);
		aiRadio.setTextColor(Color.BLACK);
        aiRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenLayout.menuLayout.radioTextSize);
		
        radioButtonLayoutParams = new RadioGroup.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        radioButtonLayoutParams.weight = 1.0F;
        aiRadio.setLayoutParams(radioButtonLayoutParams);
        
		radioGroup.addView(aiRadio);
		
		// check player type
		if (this.playerType == PlayerType.ai) {
			// Pre-checking the radio that matches the incoming type matters because
			// OkClickListener later reads aiRadio to decide the player type.
			aiRadio.setChecked(true);
		} else {
			humanRadio.setChecked(true);
		}
		
		layout.addView(radioGroup);

		// level title
		this.levelTitle = new TextView(context);
		this.levelTitle.setId(R.id.playerSelectorLevelTitle);
		this.levelTitle.setText(R.string.level);
		this.levelTitle.setTextColor(Color.BLACK);
		this.levelTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenLayout.menuLayout.levelTitleSize);
		
		layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(ScreenLayout.menuLayout.levelMargin, 
				ScreenLayout.menuLayout.levelMargin, 0, 0);
		// The title is placed under the radio group and indented by levelMargin on the left and
		// top.
		layoutParams.addRule(RelativeLayout.BELOW, radioGroup.getId());
		
		this.levelTitle.setLayoutParams(layoutParams);
		
		layout.addView(this.levelTitle);
		
		// 1st level
		this.level1Button = new Button(context);
		this.level1Button.setId(R.id.playerSelectorLevel1);
		this.level1Button.setBackgroundResource(this.levelResource(1));
		
		layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.width = ScreenLayout.menuLayout.levelButtonSize;
		layoutParams.height = ScreenLayout.menuLayout.levelButtonSize;
		layoutParams.setMargins(ScreenLayout.menuLayout.levelMargin, 
				ScreenLayout.menuLayout.levelMargin, 0, 0);
		// The level buttons form a chain where each is RIGHT_OF the previous one (the first is
		// RIGHT_OF the title) and BELOW the radio group. Every id must therefore be set before a
		// later rule refers to it.
		layoutParams.addRule(RelativeLayout.RIGHT_OF, levelTitle.getId());
		layoutParams.addRule(RelativeLayout.BELOW, radioGroup.getId());
		
		this.level1Button.setLayoutParams(layoutParams);
		
		this.levelButtons.add(this.level1Button);
		layout.addView(this.level1Button);
		
		// 2nd level
		this.level2Button = new Button(context);
		this.level2Button.setId(R.id.playerSelectorLevel2);
		this.level2Button.setBackgroundResource(this.levelResource(2));
		
		layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.width = ScreenLayout.menuLayout.levelButtonSize;
		layoutParams.height = ScreenLayout.menuLayout.levelButtonSize;
		layoutParams.setMargins(ScreenLayout.menuLayout.levelMargin, 
				ScreenLayout.menuLayout.levelMargin, 0, 0);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, this.level1Button.getId());
		layoutParams.addRule(RelativeLayout.BELOW, radioGroup.getId());
		
		this.level2Button.setLayoutParams(layoutParams);

		this.levelButtons.add(this.level2Button);
		layout.addView(this.level2Button);
		
		// 3rd level
		this.level3Button = new Button(context);
		this.level3Button.setId(R.id.playerSelectorLevel3);
		this.level3Button.setBackgroundResource(this.levelResource(3));
		
		layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.width = ScreenLayout.menuLayout.levelButtonSize;
		layoutParams.height = ScreenLayout.menuLayout.levelButtonSize;
		layoutParams.setMargins(ScreenLayout.menuLayout.levelMargin, 
				ScreenLayout.menuLayout.levelMargin, 0, 0);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, this.level2Button.getId());
		this.level3Button.setLayoutParams(layoutParams);
		layoutParams.addRule(RelativeLayout.BELOW, radioGroup.getId());
		
		this.levelButtons.add(this.level3Button);
		layout.addView(this.level3Button);
		
		// 4th level
		this.level4Button = new Button(context);
		this.level4Button.setId(R.id.playerSelectorLevel4);
		this.level4Button.setBackgroundResource(this.levelResource(4));
		
		layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.width = ScreenLayout.menuLayout.levelButtonSize;
		layoutParams.height = ScreenLayout.menuLayout.levelButtonSize;
		layoutParams.setMargins(ScreenLayout.menuLayout.levelMargin, 
				ScreenLayout.menuLayout.levelMargin, 0, 0);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, this.level3Button.getId());
		this.level4Button.setLayoutParams(layoutParams);
		layoutParams.addRule(RelativeLayout.BELOW, radioGroup.getId());
		
		this.levelButtons.add(this.level4Button);
		layout.addView(this.level4Button);
		
		// 5th level
		this.level5Button = new Button(context);
		this.level5Button.setId(R.id.playerSelectorLevel5);
		this.level5Button.setBackgroundResource(this.levelResource(5));
		
		layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.width = ScreenLayout.menuLayout.levelButtonSize;
		layoutParams.height = ScreenLayout.menuLayout.levelButtonSize;
		layoutParams.setMargins(ScreenLayout.menuLayout.levelMargin, 
				ScreenLayout.menuLayout.levelMargin, 0, 0);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, this.level4Button.getId());
		this.level5Button.setLayoutParams(layoutParams);
		layoutParams.addRule(RelativeLayout.BELOW, radioGroup.getId());
		
		this.levelButtons.add(this.level5Button);
		layout.addView(this.level5Button);

		// interval
		ImageView interval = new ImageView(context);
		// The divider gets an id so the OK and reset buttons can be placed BELOW it.
		interval.setId(R.id.interval);
		interval.setImageResource(R.drawable.interval);
		layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.width = ScreenLayout.menuLayout.intervalWidth;
		layoutParams.height = ScreenLayout.menuLayout.intervalHeight;
		layoutParams.setMargins(ScreenLayout.menuLayout.intervalLeft, ScreenLayout.menuLayout.intervalTop, 0, 0);
		// The divider is anchored under the third level button, which sits in the same row as the
		// other four.
		layoutParams.addRule(RelativeLayout.BELOW, level3Button.getId());
		interval.setLayoutParams(layoutParams);
		layout.addView(interval);
		
		// ok
		this.okButton = new Button(context);
		this.okButton.setText(R.string.ok);
		this.okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenLayout.menuLayout.buttonTextSize);
		layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.width = ScreenLayout.menuLayout.buttonWidth;
		layoutParams.height = ScreenLayout.menuLayout.buttonHeight;
		layoutParams.setMargins(0, ScreenLayout.menuLayout.buttonTop, 0, 0);
		// OK is centred horizontally under the divider.
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.BELOW, interval.getId());
		this.okButton.setLayoutParams(layoutParams);
		layout.addView(this.okButton);
		
		// reset
		if (AppInfo.enableResetButton && AppInfo.enableUnlockFunction && 
				this.white == Settings.black) {
            // This button has no centring rule, so it sits at the left edge under the divider, on
            // the same row height as the centred OK button.
            Button resetButton = new Button(context);
            resetButton.setText("Reset");
            resetButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenLayout.menuLayout.buttonTextSize);

			layoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.width = ScreenLayout.menuLayout.buttonWidth;
			layoutParams.height = ScreenLayout.menuLayout.buttonHeight;
			layoutParams.setMargins(0, ScreenLayout.menuLayout.buttonTop, 0, 0);
			layoutParams.addRule(RelativeLayout.BELOW, interval.getId());
            resetButton.setLayoutParams(layoutParams);
            layout.addView(resetButton);

            // The reset button is wired here rather than in bindListeners because it exists only
            // when the condition above holds.
            resetButton.setOnClickListener(new ResetClickListener(this, listener));
        }

		this.setContentView(layout);
		
		// bind listeners
		this.bindListeners();
	}
	
	/**
	 * A single LevelClickListener instance serves all the level buttons and tells them apart by
	 * their index in levelButtons.
	 */
	private void bindListeners() {
		LevelClickListener levelClickListener = new LevelClickListener(this);
		
		for (int i=0; i<this.levelButtons.size(); i++) {
			((Button)this.levelButtons.get(i)).setOnClickListener(levelClickListener);
		}
		
		// ok button
		this.okButton.setOnClickListener(new OkClickListener(this));
		
		// dismiss
		this.setOnDismissListener(new DismissListener(this));
	}
	
	/**
	 * level is stored before the loop because levelResource compares each slot with it. Every
	 * button is redrawn so that lit and dimmed slots both update. For example, going from 4 to 2
	 * turns buttons 3 and 4 back to disabled or locked. The value is not range-checked.
	 */
	final void selectLevel(int newLevel) {
		this.level = newLevel;

		for (int i=0; i<this.levelButtons.size(); i++) {
			Button button = (Button) this.levelButtons.get(i);
			button.setBackgroundResource(this.levelResource(i+1));
		}
	}
	
	/**
	 * Levels at or below the selected one are lit: black when white equals Settings.white,
	 * otherwise white. Higher levels are disabled. They show a lock only if the game is not
	 * unlocked, the level is above freeLevelCount, and white differs from Settings.white. For
	 * example, level 2 on a locked side shows 1–2 lit and 3–5 locked.
	 */
	int levelResource(int localLevel) {
		int res = R.drawable.pieceblack;

		if (this.level < localLevel) {
			// The cast means the listener must be a ChessBoard, or this throws ClassCastException.
			if ((!((ChessBoard)this.listener).unlockManager.unlocked) && (localLevel > freeLevelCount) && (this.white != Settings.white)) {
				res = R.drawable.piecedisablelock;
			} else {
				res = R.drawable.piecedisable;
			}
		} else {
			if (this.white == Settings.white) {
				res = R.drawable.pieceblack;
			} else {
				res = R.drawable.piecewhite;
			}
		}

		return res;
	}
	
	/**
	 * The window is given the menu size before super.show() so it matches the content layout.
	 * copyFrom keeps the window's other current attributes.
	 */
	@Override
	public void show() {
		WindowManager.LayoutParams windowL = new WindowManager.LayoutParams();
		windowL.copyFrom(this.getWindow().getAttributes());	
        windowL.width = ScreenLayout.menuLayout.width;
        windowL.height = ScreenLayout.menuLayout.height;

        this.getWindow().setAttributes(windowL);
        
		super.show();
	}

}
