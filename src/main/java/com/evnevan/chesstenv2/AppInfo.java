package com.evnevan.chesstenv2;

/**
 * The data handed on with a GameEvent, and the app's fixed settings.
 */
public class AppInfo {
	public static final boolean debug = false;
	public static final boolean debugEnabled = false;
	public static final boolean sdkLoggingEnabled = false;
	/**
	 * Points that the unlock of Black's higher AI levels costs.
	 */
	public static final int unlockPoints = 100;
	public static final String version = "2.0";
	public static final boolean enableResetButton = true;
	public static final boolean enableUnlockFunction = true;

	PlayerType playerType;
	/**
	 * InitChessBoard: the white pieces' mask; AiMove: the source square;
	 * PlayerSelectorUpdate: the level.
	 */
	int primary;
	/**
	 * InitChessBoard: the black pieces' mask; AiMove: the target square.
	 */
	int secondary;
	boolean side;
	int whiteLevel;
	int blackLevel;
	UnlockManager unlockManager;
}
