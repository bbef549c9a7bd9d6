package com.evnevan.chesstenv2;

public class BoardConfig {
	public static int defaultSize = 28;
	public int whitePieces;
	public int blackPieces;
	public long timeMillis;
	public int whiteLevel;
	public int blackLevel;
	public boolean side;

	public BoardConfig() {
		whitePieces = 0;
		blackPieces = 0;
		timeMillis = 0;
		whiteLevel = 0;
		blackLevel = 0;
		// side takes Settings.white as it is when the object is built; later changes to
		// Settings do not reach it.
		side = Settings.white;
	}

	/**
	 * Field-by-field copy of only primitive values, so later writes to either object never affect
	 * the other.
	 */
	public BoardConfig(BoardConfig old) {
		whitePieces = old.whitePieces;
		blackPieces = old.blackPieces;
		timeMillis = old.timeMillis;
		whiteLevel = old.whiteLevel;
		blackLevel = old.blackLevel;
		side = old.side;
	}

}
