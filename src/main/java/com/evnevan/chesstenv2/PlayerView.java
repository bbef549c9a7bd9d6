/*
 * Draws one side's player panel and keeps its clock. The constructor picks the white or black
 * PanelLayout and places a name label, a side piece and an mm:ss time label. It also adds a level
 * title and three level icons that are shown only for the AI, plus a hidden guide image. Tapping
 * the panel opens a PlayerSelectorDialog. For the clock, a java.util.Timer fires TickTask every
 * 100 ms, which posts to TickHandler, and TickHandler calls tick() on the handler's thread while
 * running is true. growGuide and shrinkGuide alternate through their listeners and share
 * guideRepeats.
 */
package com.evnevan.chesstenv2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ViewConstructor")
public class PlayerView extends RelativeLayout {

	TextView nameView;
	ImageView pieceView;
	TextView timeView;
	TextView levelTitle;
	ImageView level1Icon;
	ImageView level2Icon;
	ImageView level3Icon;

	ImageView guideView;

	/**
	 * This side flag selects ScreenLayout.whiteSide or blackSide, the piece image and the icon
	 * colours.
	 */
	boolean white = Settings.white;
	PlayerType playerType = PlayerType.human;
	/**
	 * This is the AI level, changed only through updatePlayer. pieceResource maps it onto the
	 * three icons.
	 */
	int level = 1;
	/**
	 * This counts tenths of a second. tick() increments it and refreshes the label on every tenth
	 * call.
	 */
	int ticks = 0;
	/**
	 * TickHandler checks this before each tick, so a message still queued after stopTimer does not
	 * advance the clock.
	 */
	boolean running = false;
	/**
	 * This holds the grow and shrink turns left after the current one. The guide listeners
	 * decrement it and nothing here resets it, so a growGuide call after it has reached 0 runs a
	 * single grow and then ends.
	 */
	int guideRepeats = 6;

	Timer timer;
	TimerTask tickTask;
	/**
	 * The handler is created in the constructor, so it is bound to the looper of the thread that
	 * builds the view.
	 */
	TickHandler handler;
	/**
	 * openSelector and PlayerClickListener cast this listener to Context for the dialog.
	 */
	GameEventListener listener;

	public PlayerView(Context context, boolean white, PlayerType playerType, GameEventListener listener) {
		super(context);

		this.listener = listener;
		this.white = white;
		this.playerType = playerType;

		this.handler = new TickHandler(this);

		PanelLayout panelLayout;

		if (white == Settings.white) {
			panelLayout = ScreenLayout.whiteSide;
		} else {
			panelLayout = ScreenLayout.blackSide;
		}

		// name
		this.nameView = new TextView(context);

		if (this.playerType == PlayerType.human) {
			this.nameView.setText(R.string.playerHuman);
		} else {
			this.nameView.setText(R.string.playerAI);
		}

		this.nameView.setTextColor(panelLayout.headerLayout.nameColor);
		this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, panelLayout.headerLayout.nameSize);

		LayoutParams nameViewLayout = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// The label text decides the left margin: aiNameLeft applies only if the text equals "AI",
		// so the result depends on what playerAI resolves to.
		if (this.nameView.getText().equals("AI")) {
			nameViewLayout.leftMargin = panelLayout.headerLayout.aiNameLeft;
		} else {
			nameViewLayout.leftMargin = panelLayout.headerLayout.humanNameLeft;
		}

		nameViewLayout.topMargin = panelLayout.headerLayout.nameTop;

		this.nameView.setLayoutParams(nameViewLayout);
		this.addView(this.nameView);

		// piece
		this.pieceView = new ImageView(context);
		if (white == Settings.white) {
			this.pieceView.setImageResource(R.drawable.piecewhite);
		} else {
			this.pieceView.setImageResource(R.drawable.pieceblack);
		}

		RelativeLayout.LayoutParams pieceViewLayout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		pieceViewLayout.leftMargin = panelLayout.headerLayout.pieceLeft;
		pieceViewLayout.topMargin = panelLayout.headerLayout.pieceTop;
		pieceViewLayout.width = panelLayout.headerLayout.pieceSize;
		pieceViewLayout.height = panelLayout.headerLayout.pieceSize;

		this.pieceView.setLayoutParams(pieceViewLayout);
		this.addView(this.pieceView);

		// time
		this.timeView = new TextView(context);
		this.timeView.setText("00:00");

		this.timeView.setTextColor(panelLayout.headerLayout.timeColor);
		this.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, panelLayout.headerLayout.timeSize);

		RelativeLayout.LayoutParams timerViewLayout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		timerViewLayout.leftMargin = panelLayout.headerLayout.timeLeft;
		timerViewLayout.topMargin = panelLayout.headerLayout.timeTop;

		this.timeView.setLayoutParams(timerViewLayout);
		this.addView(this.timeView);

		// One visibility value covers the level title and all three icons, because they are shown
		// only for an AI player.
		int aiVisible;

		if (this.playerType == PlayerType.ai) {
			aiVisible = View.VISIBLE;
		} else {
			aiVisible = View.GONE;
		}

		// levelTitle
		this.levelTitle = new TextView(context);
		this.levelTitle.setVisibility(aiVisible);
		this.levelTitle.setText(R.string.level);
		this.levelTitle.setTextColor(panelLayout.statusLayout.levelTitleColor);
		this.levelTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, panelLayout.statusLayout.levelTitleSize);

		RelativeLayout.LayoutParams levelTitleLayout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		levelTitleLayout.leftMargin = panelLayout.statusLayout.levelTitleLeft;
		levelTitleLayout.topMargin = panelLayout.statusLayout.levelTitleTop;

		this.levelTitle.setLayoutParams(levelTitleLayout);
		this.addView(this.levelTitle);

		// 1st level icon
		this.level1Icon = new ImageView(context);
		this.level1Icon.setVisibility(aiVisible);
		this.level1Icon.setImageResource(this.pieceResource(1));

		RelativeLayout.LayoutParams level1IconLayout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		level1IconLayout.leftMargin = panelLayout.statusLayout.level1Left;
		// Smaller icons are pushed down by half their size difference from the level-3 icon so
		// their centres line up. For example, level1Size 20 and level3Size 30 add 5 to level1Top.
		level1IconLayout.topMargin = panelLayout.statusLayout.level1Top+(panelLayout.statusLayout.level3Size-panelLayout.statusLayout.level1Size)/2;
		level1IconLayout.width = panelLayout.statusLayout.level1Size;
		level1IconLayout.height = panelLayout.statusLayout.level1Size;

		this.level1Icon.setLayoutParams(level1IconLayout);
		this.addView(this.level1Icon);

		// 2nd level icon
		this.level2Icon = new ImageView(context);
		this.level2Icon.setVisibility(aiVisible);
		this.level2Icon.setImageResource(this.pieceResource(2));

		RelativeLayout.LayoutParams level2IconLayout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		level2IconLayout.leftMargin = panelLayout.statusLayout.level2Left;
		level2IconLayout.topMargin = panelLayout.statusLayout.level2Top + (panelLayout.statusLayout.level3Size - panelLayout.statusLayout.level2Size) / 2;
		level2IconLayout.width = panelLayout.statusLayout.level2Size;
		level2IconLayout.height = panelLayout.statusLayout.level2Size;

		this.level2Icon.setLayoutParams(level2IconLayout);
		this.addView(this.level2Icon);

		// 3rd level icon
		this.level3Icon = new ImageView(context);
		this.level3Icon.setVisibility(aiVisible);
		this.level3Icon.setImageResource(this.pieceResource(3));

		RelativeLayout.LayoutParams level3IconLayout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		level3IconLayout.leftMargin = panelLayout.statusLayout.level3Left;
		level3IconLayout.topMargin = panelLayout.statusLayout.level3Top;
		level3IconLayout.width = panelLayout.statusLayout.level3Size;
		level3IconLayout.height = panelLayout.statusLayout.level3Size;

		this.level3Icon.setLayoutParams(level3IconLayout);
		this.addView(this.level3Icon);

		// add guide
		this.addGuide(context, panelLayout);
		
		// bind click event
		this.bindClick();
	}

	/**
	 * Returns the icon for level slot 1–3. Slot 1 is always lit, slot 2 from level 3 and slot 3
	 * from level 5; other slots are disabled. For example, level 4 lights slots 1 and 2. Lit icons
	 * are black when white equals Settings.white, otherwise white.
	 */
	int pieceResource(final int level) {
		int res = R.drawable.pieceblack;

		if (level == 1) {
			if (this.white != Settings.white) {
				res = R.drawable.piecewhite;
			}
		} else if (level == 2) {
			if (this.level >= 3) {
				if (this.white != Settings.white) {
					res = R.drawable.piecewhite;
				}
			} else {
				res = R.drawable.piecedisable;
			}
		} else if (level == 3) {
			if (this.level >= 5) {
				if (this.white != Settings.white) {
					res = R.drawable.piecewhite;
				}
			} else {
				res = R.drawable.piecedisable;
			}
		} else {
			// Any slot number other than 1 to 3 gets the disabled icon.
			res = R.drawable.piecedisable;
		}

		return res;
	}

	void bindClick() {
		this.setOnClickListener(new PlayerClickListener(this));
	}

	/**
	 * The guide starts out GONE. growGuide shows it, and a guide listener hides it again once
	 * guideRepeats is 0.
	 */
	void addGuide(Context context, PanelLayout panelLayout) {
		this.guideView = new ImageView(context);
		this.guideView.setVisibility(View.GONE);
		this.guideView.setImageResource(R.drawable.playerchoiceguide);

		RelativeLayout.LayoutParams guideViewLayout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		guideViewLayout.leftMargin = panelLayout.statusLayout.guideLeft;
		guideViewLayout.topMargin = panelLayout.statusLayout.guideTop;
		guideViewLayout.width = panelLayout.statusLayout.guideWidth;
		guideViewLayout.height = panelLayout.statusLayout.guideHeight;

		this.guideView.setLayoutParams(guideViewLayout);
		this.addView(this.guideView);
	}

	/**
	 * Only changes are applied. When the type differs, the name, its margin and the AI-only views
	 * are refreshed. Icons are redrawn only for an AI with a new level. A level passed together
	 * with human is ignored, so the stored level is kept.
	 */
	public void updatePlayer(PlayerType newPlayer, int newLevel) {
		if (this.playerType != newPlayer) {
			this.playerType = newPlayer;

			if (this.playerType == PlayerType.human) {
				this.nameView.setText(R.string.playerHuman);
			} else {
				this.nameView.setText(R.string.playerAI);
			}

			PanelLayout panelLayout;

			if (this.white == Settings.white) {
				panelLayout = ScreenLayout.whiteSide;
			} else {
				panelLayout = ScreenLayout.blackSide;
			}

			// name
			RelativeLayout.LayoutParams nameViewLayout = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			if (this.nameView.getText().equals("AI")) {
				nameViewLayout.leftMargin = panelLayout.headerLayout.aiNameLeft;
			} else {
				nameViewLayout.leftMargin = panelLayout.headerLayout.humanNameLeft;
			}

			nameViewLayout.topMargin = panelLayout.headerLayout.nameTop;

			this.nameView.setLayoutParams(nameViewLayout);

			int aiVisible;

			if (this.playerType == PlayerType.ai) {
				aiVisible = View.VISIBLE;
			} else {
				aiVisible = View.GONE;
			}

			// levelTitle
			this.levelTitle.setVisibility(aiVisible);

			// 1st level icon
			this.level1Icon.setVisibility(aiVisible);

			// 2nd level icon
			this.level2Icon.setVisibility(aiVisible);

			// 3rd level icon
			this.level3Icon.setVisibility(aiVisible);
		}

		// Because only the level is compared, switching to AI with the same level keeps the icons
		// already drawn for that level.
		if ((newPlayer == PlayerType.ai) && (this.level != newLevel)) {
			this.level = newLevel;

			this.level1Icon.setImageResource(this.pieceResource(1));
			this.level2Icon.setImageResource(this.pieceResource(2));
			this.level3Icon.setImageResource(this.pieceResource(3));
		}
	}

	/**
	 * This runs ten times a second through TickHandler. On every tenth call it shows whole
	 * seconds, so 750 ticks gives 75 s and shows "01:15". Minutes are not capped, so 60000 ticks
	 * shows "100:00".
	 */
	void tick() {
		ticks++;

		if (ticks % 10 == 0) {
			final int minute = (ticks / 10) / 60;
			final int second = (ticks / 10) % 60;

			// Values under 10 get a leading zero, and String.valueOf turns either the padded
			// string or the plain int into text.
			final String minuteStr = String.valueOf((minute < 10) ? ("0" + minute) : minute);
			final String secondStr = String.valueOf((second < 10) ? ("0" + second) : second);

			this.timeView.setText(minuteStr + ":" + secondStr);
		}
	}

	/**
	 * Each call builds a new daemon Timer, because a java.util.Timer cannot schedule again after
	 * cancel() from stopTimer. The first tick comes after 100 ms and the rest follow every 100 ms.
	 */
	public void startTimer() {
		this.timer = new Timer(true);
		this.tickTask = new TickTask(this);

		this.running = true;

		this.timer.schedule(this.tickTask, 100L, 100L);
	}

	/**
	 * running is cleared before cancel so that ticks already posted to the handler are dropped.
	 * The null check covers a stop that comes before any startTimer.
	 */
	public void stopTimer() {
		this.running = false;

		if (this.timer != null) {
			this.timer.cancel();
		}
	}

	/**
	 * Stopping first leaves running false, so a late queued tick cannot move the count off zero.
	 */
	public void reset() {
		this.stopTimer();

		this.ticks = 0;

		this.timeView.setText("00:00");
	}
	
	/**
	 * This opens the same dialog as a panel tap, for callers that are not responding to a click.
	 */
	public void openSelector() {
		PlayerSelectorDialog playerSelectorDialog = new PlayerSelectorDialog((Context) this.listener, 
				this.white, this.playerType, this.level, this.listener);

		if (this.white == Settings.white) {
			playerSelectorDialog.setTitle(R.string.whiteChess);
		} else {
			playerSelectorDialog.setTitle(R.string.blackChess);
		}

		playerSelectorDialog.show();
		this.listener.onGameEvent(GameEvent.PlayerSelectorOpened, null);
	}

	/**
	 * The guide scales from 60% to full size around its centre over 1.5 s. GuideGrowListener then
	 * either shrinks it or ends the guide.
	 */
	public void growGuide() {
		this.guideView.setVisibility(View.VISIBLE);

		ScaleAnimation scaleAnim = new ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(1500);
		scaleAnim.setAnimationListener(new GuideGrowListener(this));

		this.guideView.startAnimation(scaleAnim);		
	}

	/**
	 * This reverses growGuide from full size to 60%, and GuideShrinkListener then grows it again
	 * or ends the guide.
	 */
	void shrinkGuide() {
		ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(1500);
		scaleAnim.setAnimationListener(new GuideShrinkListener(this));

		this.guideView.startAnimation(scaleAnim);		
	}

}
