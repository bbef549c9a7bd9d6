package com.evnevan.chesstenv2;

public class BoardConfig {
	public static int defaultSize = 28;
	public int startRow;
	public int startCol;
	public long timeMillis;
	public int moveCount;
	public int score;
	public boolean selected;

	public BoardConfig() {
		startRow = 0;
		startCol = 0;
		timeMillis = 0;
		moveCount = 0;
		score = 0;
		// selected takes Settings.enabled as it is when the object is built; later changes to
		// Settings do not reach it.
		selected = Settings.enabled;
	}

	/**
	 * Field-by-field copy of only primitive values, so later writes to either object never affect
	 * the other.
	 */
	public BoardConfig(BoardConfig old) {
		startRow = old.startRow;
		startCol = old.startCol;
		timeMillis = old.timeMillis;
		moveCount = old.moveCount;
		score = old.score;
		selected = old.selected;
	}

}
