package com.evnevan.chesstenv2;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The game logic: the board's 31 points and their lines, moves, captures, turns, undo and the AI
 * thread. Bit i of every mask stands for point i, which is squares.get(i) on the screen.
 */
public class ChessEngine {
	/**
	 * Each point's offset, as the labels in ChessBoard.addSquares give them.
	 */
	static final int[] pointX = { -2, -1, 0, 1, 2, -2, -1, 0, 1, 2, 3, 5, -2, -1, 0, 1, 2, 3, 4,
			-2, -1, 0, 1, 2, 3, 5, -2, -1, 0, 1, 2 };
	static final int[] pointY = { 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, -1, -1,
			-1, -1, -1, -1, -1, -2, -2, -2, -2, -2 };
	/**
	 * The lines, each point in index order: rows, columns, diagonals down-right and down-left.
	 * Neighbours in a list are joined.
	 */
	static final int[][] vLines = { { 0, 1, 2, 3, 4 }, { 5, 6, 7, 8, 9 },
			{ 12, 13, 14, 15, 16, 17, 18 }, { 19, 20, 21, 22, 23 }, { 26, 27, 28, 29, 30 } };
	static final int[][] v2Lines = { { 0, 5, 12, 19, 26 }, { 1, 6, 13, 20, 27 },
			{ 2, 7, 14, 21, 28 }, { 3, 8, 15, 22, 29 }, { 4, 9, 16, 23, 30 }, { 10, 17, 24 } };
	static final int[][] dLines = { { 2, 8, 16, 24 }, { 12, 20, 28 }, { 10, 18, 25 } };
	static final int[][] d2Lines = { { 2, 6, 12 }, { 10, 16, 22, 28 }, { 11, 18, 24 } };

	final int whiteStart = 0x3FF;
	final int blackStart = (0x1F << 19) | (0x1F << 26);
	final String runFileName = "ChessTenV2Run.dat";

	GameEventListener view;
	ArrayList<PieceInfo> pieceTable;
	/**
	 * The position at the start of each turn so far; the last one is the turn in play.
	 */
	ArrayList<BoardConfig> undoStack = new ArrayList<BoardConfig>();
	BoardConfig current = new BoardConfig();
	boolean loadedFromFile = false;
	/**
	 * Set while a requested AI move has not arrived yet; a late or second answer is dropped.
	 */
	boolean aiPending = false;
	AiEngine ai;

	public ChessEngine(ChessBoard board) {
		view = board;
		pieceTable = new ArrayList<PieceInfo>(31);
		for (int i = 0; i < 31; i++) {
			PieceInfo info = new PieceInfo();
			info.offset.posX = pointX[i];
			info.offset.posY = pointY[i];
			pieceTable.add(info);
		}
		int[][][] families = { vLines, v2Lines, dLines, d2Lines };
		for (int f = 0; f < families.length; f++) {
			for (int[] line : families[f]) {
				for (int k = 0; k < line.length; k++) {
					setLine(pieceTable.get(line[k]), f, lowMask(line, k), highMask(line, k));
				}
			}
		}
		for (int i = 0; i < 31; i++) {
			pieceTable.get(i).value = Integer.bitCount(neighbours(i));
		}
		ai = new AiEngine(this, new EngineHandler(this));
		ai.start();
		// requestMove needs the handler that run() makes on the AI thread.
		while (ai.workerHandler == null) {
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				ChessLog.log("ChessEngine: interrupted while the AI starts");
			}
		}
	}

	private static void setLine(PieceInfo info, int family, int low, int high) {
		switch (family) {
		case 0:
			info.vLineLow = low;
			info.vLineHigh = high;
			break;
		case 1:
			info.v2LineLow = low;
			info.v2LineHigh = high;
			break;
		case 2:
			info.dLineLow = low;
			info.dLineHigh = high;
			break;
		default:
			info.d2LineLow = low;
			info.d2LineHigh = high;
			break;
		}
	}

	private static int lowMask(int[] line, int k) {
		int mask = 0;
		for (int j = 0; j < k; j++) {
			mask |= 1 << line[j];
		}
		return mask;
	}

	private static int highMask(int[] line, int k) {
		int mask = 0;
		for (int j = k + 1; j < line.length; j++) {
			mask |= 1 << line[j];
		}
		return mask;
	}

	/**
	 * The points joined to square: on each of its lines, the nearest lower and higher ones.
	 */
	private int neighbours(int square) {
		PieceInfo info = pieceTable.get(square);
		return Integer.highestOneBit(info.vLineLow) | Integer.lowestOneBit(info.vLineHigh)
				| Integer.highestOneBit(info.v2LineLow) | Integer.lowestOneBit(info.v2LineHigh)
				| Integer.highestOneBit(info.dLineLow) | Integer.lowestOneBit(info.dLineHigh)
				| Integer.highestOneBit(info.d2LineLow) | Integer.lowestOneBit(info.d2LineHigh);
	}

	/**
	 * The empty points that the piece on square can step to in cfg.
	 */
	int getLegalMask(int square, BoardConfig cfg) {
		return neighbours(square) & ~(cfg.whitePieces | cfg.blackPieces);
	}

	int getMoveMask(int square) {
		return getLegalMask(square, current);
	}

	/**
	 * What the piece of side on square captures on one line, whose lower and higher points are
	 * low and high: the line must hold exactly three pieces on neighbouring points with square
	 * among them. Square at an end, the middle the opponent's and the far end side's: the middle
	 * is captured. Square in the middle and both ends the opponent's: both are captured.
	 */
	private int lineCapture(int square, int low, int high, int own, int other) {
		if (Integer.bitCount((low | high | (1 << square)) & (own | other)) != 3) {
			return 0;
		}
		int lowNext = Integer.highestOneBit(low);
		int lowFar = Integer.highestOneBit(low & ~lowNext);
		int highNext = Integer.lowestOneBit(high);
		int highFar = Integer.lowestOneBit(high & ~highNext);
		int captured = 0;
		if ((lowNext & other) != 0 && (lowFar & own) != 0) {
			captured |= lowNext;
		}
		if ((highNext & other) != 0 && (highFar & own) != 0) {
			captured |= highNext;
		}
		if ((lowNext & other) != 0 && (highNext & other) != 0) {
			captured |= lowNext | highNext;
		}
		return captured;
	}

	/**
	 * The mask that the piece of side standing on square captures in cfg.
	 */
	private int capturesFrom(int square, boolean side, BoardConfig cfg) {
		int own = (side == Settings.white) ? cfg.whitePieces : cfg.blackPieces;
		int other = (side == Settings.white) ? cfg.blackPieces : cfg.whitePieces;
		PieceInfo info = pieceTable.get(square);
		return lineCapture(square, info.vLineLow, info.vLineHigh, own, other)
				| lineCapture(square, info.v2LineLow, info.v2LineHigh, own, other)
				| lineCapture(square, info.dLineLow, info.dLineHigh, own, other)
				| lineCapture(square, info.d2LineLow, info.d2LineHigh, own, other);
	}

	/**
	 * Moves side's piece from one point to another in cfg and returns the mask that it captures
	 * (0: none).
	 */
	int applyMove(int from, int to, boolean side, BoardConfig cfg) {
		if (side == Settings.white) {
			cfg.whitePieces = (cfg.whitePieces & ~(1 << from)) | (1 << to);
		} else {
			cfg.blackPieces = (cfg.blackPieces & ~(1 << from)) | (1 << to);
		}
		return capturesFrom(to, side, cfg);
	}

	/**
	 * Turns the pieces of mask to side in cfg and returns the mask that they capture in turn (0:
	 * none).
	 */
	int attackMaskOn(int mask, boolean side, BoardConfig cfg) {
		if (side == Settings.white) {
			cfg.whitePieces |= mask;
			cfg.blackPieces &= ~mask;
		} else {
			cfg.blackPieces |= mask;
			cfg.whitePieces &= ~mask;
		}
		int captured = 0;
		for (int i = 0; i < 31; i++) {
			if (((mask >> i) & 1) != 0) {
				captured |= capturesFrom(i, side, cfg);
			}
		}
		return captured;
	}

	/**
	 * Applies a move to the position in play; returns its capture mask, or -1 for none.
	 */
	int makeMove(int from, int to, boolean white) {
		int captured = applyMove(from, to, white ? Settings.white : Settings.black, current);
		return (captured == 0) ? -1 : captured;
	}

	/**
	 * Turns the captured pieces of mask to side in the position in play; returns the mask that
	 * they capture in turn, or -1 for none.
	 */
	int moveAiPiece(int mask, boolean side) {
		int captured = attackMaskOn(mask, side, current);
		return (captured == 0) ? -1 : captured;
	}

	/**
	 * The AI's move, arriving through EngineHandler.
	 */
	void moveAiPiece(int from, int to) {
		if (!aiPending) {
			return;
		}
		aiPending = false;
		AppInfo info = new AppInfo();
		info.primary = from;
		info.secondary = to;
		view.onGameEvent(GameEvent.AiMove, info);
	}

	/**
	 * Whether side, to move in the position in play, has no legal move and so has lost.
	 */
	boolean hasNoMoves(boolean side) {
		int pieces = (side == Settings.white) ? current.whitePieces : current.blackPieces;
		for (int i = 0; i < 31; i++) {
			if (((pieces >> i) & 1) != 0 && getMoveMask(i) != 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The starting position. keepPlayers is false when the board is created, true for a new game
	 * that keeps the players set with setLevel.
	 */
	void initBoard(boolean keepPlayers) {
		aiPending = false;
		BoardConfig start = new BoardConfig();
		start.whitePieces = whiteStart;
		start.blackPieces = blackStart;
		start.side = Settings.black;
		if (keepPlayers) {
			start.whiteLevel = current.whiteLevel;
			start.blackLevel = current.blackLevel;
		} else {
			// White is the AI at level 1 and Black a human, as ChessBoard.addPlayers makes them.
			start.whiteLevel = (1 << 16) | 1;
			start.blackLevel = 1;
		}
		current = start;
		undoStack.clear();
		undoStack.add(new BoardConfig(current));
		postBoard();
	}

	void postBoard() {
		AppInfo info = new AppInfo();
		info.primary = current.whitePieces;
		info.secondary = current.blackPieces;
		info.whiteLevel = current.whiteLevel;
		info.blackLevel = current.blackLevel;
		info.side = current.side;
		view.onGameEvent(GameEvent.InitChessBoard, info);
	}

	/**
	 * Sets one side's player, packed as (1 for AI, else 0) << 16 | level.
	 */
	void setLevel(boolean isAi, int level, boolean side) {
		int player = ((isAi ? 1 : 0) << 16) | level;
		if (side == Settings.white) {
			current.whiteLevel = player;
		} else {
			current.blackLevel = player;
		}
	}

	private boolean isAiPlayer(boolean side) {
		return (((side == Settings.white) ? current.whiteLevel : current.blackLevel) >> 16) == 1;
	}

	void toggleTurn() {
		current.side = !current.side;
		undoStack.add(new BoardConfig(current));
	}

	/**
	 * Starts a search when the side to move is the AI and has a legal move; returns whether one
	 * was started.
	 */
	boolean startAiMove() {
		if (!isAiPlayer(current.side) || hasNoMoves(current.side)) {
			return false;
		}
		aiPending = true;
		ai.requestMove(current);
		return true;
	}

	void stopAi() {
		aiPending = false;
		ai.abortSearch();
	}

	void exit() {
		stopAi();
		ai.exit();
	}

	boolean isAiIdle() {
		return !ai.isAlive();
	}

	/**
	 * Goes back to the latest turn before the one in play in which a human was to move, or to the
	 * first turn when there is none, keeping the players as they are now.
	 */
	void undoMove(boolean currentSide) {
		aiPending = false;
		int last = undoStack.size() - 1;
		int target = 0;
		boolean sameType = isAiPlayer(Settings.white) == isAiPlayer(Settings.black);
		for (int i = last - 1; i > 0; i--) {
			if (sameType || !isAiPlayer(undoStack.get(i).side)) {
				target = i;
				break;
			}
		}
		while (undoStack.size() > target + 1) {
			undoStack.remove(undoStack.size() - 1);
		}
		BoardConfig back = new BoardConfig(undoStack.get(target));
		back.whiteLevel = current.whiteLevel;
		back.blackLevel = current.blackLevel;
		current = back;
		postBoard();
	}

	/**
	 * True on the app's very first start only; a file in the app's files marks that it has run.
	 */
	boolean isFirstRun() {
		Context context = (Context) view;
		if (context.getFileStreamPath(runFileName).exists()) {
			return false;
		}
		try {
			context.openFileOutput(runFileName, Context.MODE_PRIVATE).close();
		} catch (IOException e) {
			ChessLog.log("ChessEngine: cannot mark the first run: " + e);
		}
		return true;
	}
}
