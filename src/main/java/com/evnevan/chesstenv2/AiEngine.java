/*
 * Runs a computer opponent on its own Android looper thread for a board game whose 31 squares are
 * bits 0..30 of the int masks whitePieces and blackPieces. A caller hands a position to
 * requestMove, which copies it into the position field and queues message 1 on workerHandler.
 * calculateMove turns the side's level into a search depth and an evaluation depth, then runs a
 * negamax alpha-beta search that stores the root's best move in result and posts it to
 * resultHandler as AI_MOVE. Leaves are scored by evaluate, which adds material, line threats from
 * lineThreat and a term from mobility, sharing maxReplyCount and the ply counter searchLevel
 * through fields. run must have created workerHandler before requestMove or exit is used, and
 * abortSearch and exit stop a running search through volatile flags.
 */
package com.evnevan.chesstenv2;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * A Thread that owns a Looper: other threads call requestMove, abortSearch and exit, and
 * calculateMove polls the two volatile flags between moves so such a caller can stop it. Every
 * move rule, the piece table and the undo stack come from board.
 */
public class AiEngine extends Thread {
	GameHandler workerHandler; // handler on this thread's looper
	Handler resultHandler;

	/**
	 * Bounds of the root search window. Terminal scores sit 100 outside them: evaluate returns
	 * minScore - 100 = -100100 when the side to move has no pieces and maxScore + 100 = 100100
	 * when the opponent has none, and alphaBeta uses -100100 as its start value when no move has
	 * been found.
	 */
	final double minScore = -100000;
	final double maxScore = 0 - minScore;
	/**
	 * repeatWindow bounds how many of the newest undo-stack entries the root move loop compares
	 * with each candidate move; repeatPenalty is the cost of one match before it is scaled down by
	 * its distance.
	 */
	final int repeatWindow = 20;
	final int repeatPenalty = 100;

	/**
	 * Flat amount evaluate adds per piece on top of its table value; it is also the unit of the
	 * piece-count adjustment that uses maxReplyCount.
	 */
	final int pieceValue = 40;

	/**
	 * lineThreat adds threatBase for each line on which an enemy piece is the selected piece's
	 * only neighbour, and threatBonus on top when the target side's other pieces can reach the
	 * square beyond, so one line adds 0, 3 or 10.
	 */
	final int threatBase = 3;
	final int threatBonus = 7;

	/**
	 * Set by calculateMove next to the search depth; it does not change how deep alphaBeta
	 * searches, only whether evaluate adds the threat, mobility and centre terms, which it does at
	 * 3 or more.
	 */
	int deeperDepth;

	/**
	 * exiting is set by exit and never cleared; stopped is set by abortSearch and cleared at the
	 * start and end of calculateMove. Both are volatile because they are written on a calling
	 * thread and read inside alphaBeta.
	 */
	volatile boolean exiting;
	private volatile boolean stopped;

	int searchLevel; // current ply of the running search

	BoardConfig position; // copy of the board to search
	/**
	 * Receives the root score and best move from alphaBeta when searchLevel is back at 0;
	 * calculateMove reads its cell after the search.
	 */
	ScaleHolder result;

	/**
	 * Source of legal-move masks, move application, the per-square piece table and the undo stack
	 * used for the repetition checks.
	 */
	ChessEngine board;
	/**
	 * Side values read from Settings when the object is built; compared with BoardConfig.side to
	 * tell which mask belongs to the side to move.
	 */
	final boolean whiteSide = Settings.white;
	final boolean blackSide = Settings.black;

	/**
	 * Written by mobility as a side effect and read by evaluate straight after that call, so the
	 * two must stay in that order.
	 */
	int maxReplyCount = 0;

	/**
	 * workerHandler stays null here; it is created on the new thread inside run, so the thread
	 * must have started before requestMove or exit use it.
	 */
	public AiEngine(ChessEngine engine, final Handler handler) {
		this.resultHandler = handler;
		this.board = engine;
		this.exiting = false;
		this.stopped = false;
		this.result = new ScaleHolder(this);
		this.workerHandler = null;
	}

	/**
	 * Negamax alpha-beta: each node scores from the side to move, and a child's value is negated
	 * with the window swapped and negated. check is the destination square of the move that led to
	 * this node, which a leaf hands to evaluate. Moves are tried by piece square 0..30, then
	 * destination 0..30, and a later move must score strictly higher to replace an earlier one.
	 */
	private double alphaBeta(int deep, double lowerBond, double higherBond,
			BoardConfig boardConfig, int check) {

		double bestResult;
		// Work on a copy so the caller's configuration is not modified by the search.
		BoardConfig testingCfg = new BoardConfig(boardConfig);

		// An abort returns 0 without a move; calculateMove sees the same flag and does not post
		// the result, so the value is discarded.
		if (exiting || stopped) {
			ChessLog.log("AiEngine::alphaBetaSearch  end search since needs to exit!");
			return 0;
		}
		if (deep == 0) {
			return evaluate(testingCfg, check);
		} else {

			// Start equal to the lowest value evaluate can return: a child that also yields
			// -100100 does not pass the strict > test, so if every move loses, or there is no
			// move, bestResult stays -100100 and bestCell keeps its initial values.
			bestResult = minScore - 100;
			Cell bestCell = new Cell(AiEngine.this);

			boolean breached = false;

			for (int row = 0; row < 31; row++) {

				int availableMove = 0;
				// Only pieces of the side to move are expanded; a piece with an empty legal mask
				// adds no moves.
				if (testingCfg.side == Settings.white) {
					if (((testingCfg.whitePieces >> row) & 0x1) != 0) {
						availableMove = board.getLegalMask(row, testingCfg);
					} else
						continue;
				} else {
					if (((testingCfg.blackPieces >> row) & 0x1) != 0) {
						availableMove = board.getLegalMask(row, testingCfg);
					} else
						continue;
				}

				if (availableMove != 0) {
					for (int col = 0; col < 31; col++) {

						// A fresh copy per destination so each trial move starts from the same
						// position.
						BoardConfig nextStep = new BoardConfig(testingCfg);
						if (((availableMove >> col) & 0x1) == 0)
							continue;

						// applyMove returns a mask of further work, which is fed to attackMaskOn
						// until that returns 0, so the whole move is applied before the side
						// switches.
						int needChk = board.applyMove(row, col, nextStep.side,
								nextStep);
						while (needChk != 0) {
							needChk = board.attackMaskOn(needChk, nextStep.side,
									nextStep);
						}
						// Ply counter shared with the root checks below; it goes up before the
						// recursion and down after it, so it reads 0 only while the top-level loop
						// handles its own move.
						this.searchLevel++;

						// swap the side
						nextStep.side = !nextStep.side;

						// Checked again after each move so an abort ends the search without
						// entering the next level.
						if (exiting || stopped) {
							ChessLog.log("AiEngine::alphaBetaSearch  end search since needs to exit!");
							return 0;
						}

						// Example: with lowerBond 10 and higherBond 50 the child searches the
						// window (-50, -10), and a child value of -20 becomes 20 here.
						double newResult = -alphaBeta(deep - 1, -higherBond,
								0 - lowerBond, nextStep, col);

						this.searchLevel--;

						if (searchLevel == 0)// if we are in the top search
						{

							// Scans from the newest undo entry back over at most repeatWindow
							// entries.
							int undoIndex = board.undoStack.size();

							int entriesLeft = repeatWindow;

							// penalise moves that repeat a recent position
							while (undoIndex > 0 && entriesLeft > 0) {
								// entriesLeft is decremented before use, so the divisor
								// repeatWindow - entriesLeft runs 1, 2, ... 20 from the newest
								// undo entry back. That gives penalties of 100, 50, ... 5.
								entriesLeft--;
								// A match needs the root side to be whiteSide, the entry to record
								// that same side, and the entry's white mask to equal the white
								// mask after the candidate move; each matching entry subtracts
								// again, so the same mask found at distances 1 and 2 costs 100 +
								// 50.
								if ((testingCfg.side == whiteSide)
										&& (board.undoStack.get(undoIndex - 1).side == testingCfg.side)
										&& (board.undoStack.get(undoIndex - 1).whitePieces == nextStep.whitePieces)) {
									ChessLog.log("Repeat white piece");
									// Subtract the scaled penalty but not below minScore; a score
									// already at minScore or lower is left as it is. Example: 30
									// with a match at distance 4 becomes 30 - 100 / 4 = 5.
									if (newResult > minScore)
										newResult = newResult - repeatPenalty
												* (1.0 / (repeatWindow - entriesLeft)) > minScore ? newResult
												- repeatPenalty
												* (1.0 / (repeatWindow - entriesLeft))
												: minScore;
								} else if ((testingCfg.side == blackSide)
										&& (board.undoStack.get(undoIndex - 1).side == testingCfg.side)
										&& (board.undoStack.get(undoIndex - 1).blackPieces == nextStep.blackPieces)) {
									// Same rule for black, comparing black masks.
									ChessLog.log("Repeat black piece");

									if (newResult > minScore)
										newResult = newResult - repeatPenalty
												* (1.0 / (repeatWindow - entriesLeft)) > minScore ? newResult
												- repeatPenalty
												* (1.0 / (repeatWindow - entriesLeft))
												: minScore;
								}
								undoIndex--;
							}
						}

						// Fail-hard cutoff: a value at or above higherBond is taken with its move
						// and ends both loops through breached. A value above lowerBond raises it
						// and records the move; a value that beats bestResult but not lowerBond
						// updates bestResult only, so bestCell holds only moves that raised
						// lowerBond or caused the cutoff.
						if (newResult > bestResult) {
							if (newResult >= higherBond) {
								bestResult = newResult;
								bestCell.rowIndex = row;
								bestCell.colIndex = col;
								breached = true;
								break; // cutoff no need to loop more
							} else if (newResult > lowerBond) {
								lowerBond = newResult;
								bestCell.rowIndex = row;
								bestCell.colIndex = col;

							}
							bestResult = newResult;
						}
					}
				}

				// Carries the cutoff out of the piece loop as well.
				if (breached == true)
					break;
			}

			if (bestResult == minScore - 100) {
				ChessLog.log("bestResult = -100100.0");
			}

			// Only the root writes result; inner nodes just return their value.
			if (this.searchLevel == 0) {
				this.result.score = bestResult;
				this.result.cell = bestCell;
				// every move loses: retry with a shallow search
				if (this.result.score == minScore - 100 && deep > 1) {
					// The retry has deep 1, so the deep > 1 guard stops it from retrying again;
					// searchLevel is still 0, so it overwrites result, and it starts from the
					// lowerBond the deeper pass reached.
					return alphaBeta(1, lowerBond, higherBond, testingCfg,
							check);
				}
			}
			return bestResult;
		}

	}

	/**
	 * Scores the piece on the selected square, belonging to target, against enemy pieces along its
	 * four lines. For each line it collects the occupied squares plus selected in ascending order;
	 * a list of size 2 means exactly one other piece is on that line, and whether it sits at index
	 * 0 or 1 tells if it lies below or above selected. The switch then tests, per square, whether
	 * that piece is on the named neighbouring square and belongs to the other side, and whether
	 * colMask covers the square beyond it.
	 */
	private double lineThreat(int selected, boolean target, BoardConfig config) {

		double threatSize = 0;

		ArrayList<PieceEntry> vLineThreat = new ArrayList<PieceEntry>(40);
		ArrayList<PieceEntry> v2LineThreat = new ArrayList<PieceEntry>(40);
		ArrayList<PieceEntry> dLineThreat = new ArrayList<PieceEntry>(40);
		ArrayList<PieceEntry> d2LineThreat = new ArrayList<PieceEntry>(40);

		// squares reachable by the side's other pieces
		int colMask = 0;
		// Union of the legal destinations of every other piece of target's side, computed once and
		// used by all the threatBonus tests.
		for (int p = 0; p < 31; p++) {
			if (p != selected) {
				if (target == whiteSide) {
					if (((config.whitePieces >> p) & 0x1) != 0)
						colMask |= board.getLegalMask(p, config);
				} else {
					if (((config.blackPieces >> p) & 0x1) != 0)
						colMask |= board.getLegalMask(p, config);
				}
			}
		}

		// Each line mask is the line's low and high halves from the piece table, cut down to
		// occupied squares, with selected added so it always appears in its own list.
		int selfFlag = 0x1 << selected;
		int vLineMask = board.pieceTable.get(selected).vLineLow
				| board.pieceTable.get(selected).vLineHigh;
		vLineMask = vLineMask & (config.whitePieces | config.blackPieces);
		vLineMask |= selfFlag;

		int v2LineMask = board.pieceTable.get(selected).v2LineLow
				| board.pieceTable.get(selected).v2LineHigh;
		v2LineMask = v2LineMask & (config.whitePieces | config.blackPieces);
		v2LineMask |= selfFlag;

		int dLineMask = board.pieceTable.get(selected).dLineLow
				| board.pieceTable.get(selected).dLineHigh;
		dLineMask = dLineMask & (config.whitePieces | config.blackPieces);
		dLineMask |= selfFlag;

		int d2LineMask = board.pieceTable.get(selected).d2LineLow
				| board.pieceTable.get(selected).d2LineHigh;
		d2LineMask = d2LineMask & (config.whitePieces | config.blackPieces);
		d2LineMask |= selfFlag;

		// Scanning squares upward keeps each list sorted by square. One entry object may go into
		// several lists in the same pass; every branch writes the same square and side into it.
		for (int row = 0; row < 31; row++) {
			PieceEntry tmpEntry = new PieceEntry();

			if (((vLineMask >> row) & 0x1) != 0) {
				tmpEntry.square = row;
				// A square not in whitePieces is taken as blackSide; the line masks were already
				// cut down to occupied squares.
				tmpEntry.side = ((((0x1) << row) & config.whitePieces) != 0) ? whiteSide
						: blackSide;
				vLineThreat.add(tmpEntry);
			}

			if (((v2LineMask >> row) & 0x1) != 0) {
				tmpEntry.square = row;
				tmpEntry.side = ((((0x1) << row) & config.whitePieces) != 0) ? whiteSide
						: blackSide;
				v2LineThreat.add(tmpEntry);
			}

			if (((d2LineMask >> row) & 0x1) != 0) {
				tmpEntry.square = row;
				tmpEntry.side = ((((0x1) << row) & config.whitePieces) != 0) ? whiteSide
						: blackSide;
				d2LineThreat.add(tmpEntry);
			}

			if (((dLineMask >> row) & 0x1) != 0) {
				tmpEntry.square = row;
				tmpEntry.side = ((((0x1) << row) & config.whitePieces) != 0) ? whiteSide
						: blackSide;
				dLineThreat.add(tmpEntry);
			}
		}

		// an enemy piece alone beside the selected one on a line scores,
		// more so if our pieces cover the square beyond it
		switch (selected) {
		// Example: selected 0 with only square 1 occupied on its v line, by the other side, gives
		// the list [0, 1], so threatBase 3 is added, and 7 more if colMask has bit 2, for 10.
		case 0: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(1).square == 1)
					&& (vLineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 2)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(1).square == 5)
					&& (v2LineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 12)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 1: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(1).square == 2)
					&& (vLineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 3)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(1).square == 6)
					&& (v2LineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 13)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		// Square 2 can have its v-line neighbour on either side: get(1) at square 3 is the higher
		// one and get(0) at square 1 the lower one, each with its own square beyond.
		case 2: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(1).square == 3)
					&& (vLineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 4)) {
					threatSize += threatBonus;
				}
			}

			if ((vLineThreat.size() == 2) && (vLineThreat.get(0).square == 1)
					&& (vLineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 0)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(1).square == 7)
					&& (v2LineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 14)) {
					threatSize += threatBonus;
				}
			}

			if ((dLineThreat.size() == 2) && (dLineThreat.get(1).square == 8)
					&& (dLineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 16)) {
					threatSize += threatBonus;
				}
			}

			if ((d2LineThreat.size() == 2) && (d2LineThreat.get(1).square == 6)
					&& (d2LineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 12)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 3: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(0).square == 2)
					&& (vLineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 1)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(1).square == 8)
					&& (v2LineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 15)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 4: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(0).square == 3)
					&& (vLineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 2)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(1).square == 9)
					&& (v2LineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 16)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 5: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(1).square == 6)
					&& (vLineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 7)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(1).square == 12)
					&& (v2LineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 19)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 6: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(1).square == 7)
					&& (vLineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 8)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(1).square == 13)
					&& (v2LineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 20)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 7: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(1).square == 8)
					&& (vLineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 9)) {
					threatSize += threatBonus;
				}
			}

			if ((vLineThreat.size() == 2) && (vLineThreat.get(0).square == 6)
					&& (vLineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 5)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(1).square == 14)
					&& (v2LineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 21)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 8: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(0).square == 7)
					&& (vLineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 6)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(1).square == 15)
					&& (v2LineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 22)) {
					threatSize += threatBonus;
				}
			}

			if ((dLineThreat.size() == 2) && (dLineThreat.get(1).square == 16)
					&& (dLineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 24)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 9: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(0).square == 8)
					&& (vLineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 7)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(1).square == 16)
					&& (v2LineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 23)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 10: {
			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(1).square == 17)
					&& (v2LineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 24)) {
					threatSize += threatBonus;
				}
			}

			if ((dLineThreat.size() == 2) && (dLineThreat.get(1).square == 18)
					&& (dLineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 25)) {
					threatSize += threatBonus;
				}
			}

			if ((d2LineThreat.size() == 2) && (d2LineThreat.get(1).square == 16)
					&& (d2LineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 22)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 11: {
			if ((d2LineThreat.size() == 2) && (d2LineThreat.get(1).square == 18)
					&& (d2LineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 24)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 12: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(1).square == 13)
					&& (vLineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 14)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(0).square == 5)
					&& (v2LineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 0)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(1).square == 19)
					&& (v2LineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 26)) {
					threatSize += threatBonus;
				}
			}

			if ((d2LineThreat.size() == 2) && (d2LineThreat.get(0).square == 6)
					&& (d2LineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 2)) {
					threatSize += threatBonus;
				}
			}

			if ((dLineThreat.size() == 2) && (dLineThreat.get(1).square == 20)
					&& (dLineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 28)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 13: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(1).square == 14)
					&& (vLineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 15)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(0).square == 6)
					&& (v2LineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 1)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(1).square == 20)
					&& (v2LineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 27)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 14: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(0).square == 13)
					&& (vLineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 12)) {
					threatSize += threatBonus;
				}
			}

			if ((vLineThreat.size() == 2) && (vLineThreat.get(1).square == 15)
					&& (vLineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 16)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(0).square == 7)
					&& (v2LineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 2)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(1).square == 21)
					&& (v2LineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 28)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 15: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(0).square == 14)
					&& (vLineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 13)) {
					threatSize += threatBonus;
				}
			}

			if ((vLineThreat.size() == 2) && (vLineThreat.get(1).square == 16)
					&& (vLineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 17)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(0).square == 8)
					&& (v2LineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 3)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(1).square == 22)
					&& (v2LineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 29)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 16: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(0).square == 15)
					&& (vLineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 14)) {
					threatSize += threatBonus;
				}
			}

			if ((vLineThreat.size() == 2) && (vLineThreat.get(1).square == 17)
					&& (vLineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 18)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(0).square == 9)
					&& (v2LineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 4)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(1).square == 23)
					&& (v2LineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 30)) {
					threatSize += threatBonus;
				}
			}

			if ((dLineThreat.size() == 2) && (dLineThreat.get(0).square == 8)
					&& (dLineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 2)) {
					threatSize += threatBonus;
				}
			}

			if ((d2LineThreat.size() == 2) && (d2LineThreat.get(1).square == 22)
					&& (d2LineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 28)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 17: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(0).square == 16)
					&& (vLineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 15)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 18: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(0).square == 17)
					&& (vLineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 16)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 19: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(1).square == 20)
					&& (vLineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 21)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(0).square == 12)
					&& (v2LineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 5)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 20: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(1).square == 21)
					&& (vLineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 22)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(0).square == 13)
					&& (v2LineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 6)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 21: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(0).square == 20)
					&& (vLineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 19)) {
					threatSize += threatBonus;
				}
			}

			if ((vLineThreat.size() == 2) && (vLineThreat.get(1).square == 22)
					&& (vLineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 23)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(0).square == 14)
					&& (v2LineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 7)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 22: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(0).square == 21)
					&& (vLineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 20)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(0).square == 15)
					&& (v2LineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 8)) {
					threatSize += threatBonus;
				}
			}

			if ((d2LineThreat.size() == 2) && (d2LineThreat.get(0).square == 16)
					&& (d2LineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 10)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 23: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(0).square == 22)
					&& (vLineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 21)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(0).square == 16)
					&& (v2LineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 9)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 24: {
			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(0).square == 17)
					&& (v2LineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 10)) {
					threatSize += threatBonus;
				}
			}

			if ((dLineThreat.size() == 2) && (dLineThreat.get(0).square == 16)
					&& (dLineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 8)) {
					threatSize += threatBonus;
				}
			}

			if ((d2LineThreat.size() == 2) && (d2LineThreat.get(0).square == 18)
					&& (d2LineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 11)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 25: {
			if ((dLineThreat.size() == 2) && (dLineThreat.get(0).square == 18)
					&& (dLineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 10)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 26: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(1).square == 27)
					&& (vLineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 28)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(0).square == 19)
					&& (v2LineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 12)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 27: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(1).square == 28)
					&& (vLineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 29)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(0).square == 20)
					&& (v2LineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 13)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 28: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(0).square == 27)
					&& (vLineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 26)) {
					threatSize += threatBonus;
				}
			}

			if ((vLineThreat.size() == 2) && (vLineThreat.get(1).square == 29)
					&& (vLineThreat.get(1).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 30)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(0).square == 21)
					&& (v2LineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 14)) {
					threatSize += threatBonus;
				}
			}

			if ((dLineThreat.size() == 2) && (dLineThreat.get(0).square == 20)
					&& (dLineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 12)) {
					threatSize += threatBonus;
				}
			}

			if ((d2LineThreat.size() == 2) && (d2LineThreat.get(0).square == 22)
					&& (d2LineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 16)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 29: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(0).square == 28)
					&& (vLineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 27)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(0).square == 22)
					&& (v2LineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 15)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		case 30: {
			if ((vLineThreat.size() == 2) && (vLineThreat.get(0).square == 29)
					&& (vLineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 28)) {
					threatSize += threatBonus;
				}
			}

			if ((v2LineThreat.size() == 2) && (v2LineThreat.get(0).square == 23)
					&& (v2LineThreat.get(0).side != target)) {
				threatSize += threatBase;
				if (testBit(colMask, 16)) {
					threatSize += threatBonus;
				}
			}

			break;
		}
		// Squares outside 0..30 score nothing.
		default: {
			threatSize = 0;
			break;
		}
		}

		return threatSize;
	}

	/**
	 * Leaf score from the view of position.side, so a positive value favours the side to move.
	 * Material is pieceValue plus a sometimes randomized table value per piece; at deeperDepth 3
	 * or more it also mixes in threats, mobility, a piece-count term and the distance from the
	 * moved piece to a side's centre.
	 */
	private double evaluate(BoardConfig position, int check) {

		double pointForA = 0;
		double pointForB = 0;
		double protentialA = 0;
		double protentialB = 0;

		int remainA = 0;
		int remainB = 0;

		Position centerPosA = new Position();
		Position centerPosB = new Position();

		// A side with no pieces decides the game at once: the side to move loses with -100100 if
		// its own mask is empty and wins with 100100 if the opponent's is; these return before the
		// centre division below.
		if (position.whitePieces == 0x0 && position.side == Settings.white) {
			return minScore - 100;
		}
		if (position.whitePieces == 0x0 && position.side == Settings.black) {
			return maxScore + 100;
		}
		if (position.blackPieces == 0x0 && position.side == Settings.black) {
			return minScore - 100;
		}
		if (position.blackPieces == 0x0 && position.side == Settings.white) {
			return maxScore + 100;
		}

		for (int i = 0; i < 31; i++) {
			if (((position.whitePieces >> i) & 0x1) != 0) {
				// randomize leaves most values unchanged, so two evaluations of one position can
				// differ and ties between moves can break differently.
				pointForA += pieceValue + randomize(board.pieceTable.get(i).value);
				remainA++;

				// Sums of piece offsets per side, divided by the piece count below to give each
				// side's centre.
				centerPosA.posX += board.pieceTable.get(i).offset.posX;
				centerPosA.posY += board.pieceTable.get(i).offset.posY;

				// The guard reads the field this.position, the root position, not the parameter,
				// so threat terms are collected only when blackSide is to move at the root.
				if (this.position.side == blackSide) {
					protentialA += lineThreat(i, whiteSide, position);
				}
			}

			if (((position.blackPieces >> i) & 0x1) != 0) {
				pointForB += pieceValue + randomize(board.pieceTable.get(i).value);
				remainB++;

				centerPosB.posX += board.pieceTable.get(i).offset.posX;
				centerPosB.posY += board.pieceTable.get(i).offset.posY;

				if (this.position.side == blackSide) {
					protentialB += lineThreat(i, blackSide, position);
				}
			}
		}

		// centre of each side's pieces
		double centerA_X = ((double) centerPosA.posX / (double) remainA);
		double centerA_Y = ((double) centerPosA.posY / (double) remainA);
		double centerB_X = ((double) centerPosB.posX / (double) remainB);
		double centerB_Y = ((double) centerPosB.posY / (double) remainB);

		// Offset of the square the last move landed on, taken from the check parameter.
		double pieceN_X = board.pieceTable.get(check).offset.posX;
		double pieceN_Y = board.pieceTable.get(check).offset.posY;

		// The extra terms apply only at deeperDepth 3 or more, which calculateMove sets for level
		// 4, level 5 and half of level 3.
		if (this.deeperDepth >= 3) {

			pointForA += protentialA;
			double totalB = pointForB + protentialB;

			// mobility overwrites maxReplyCount, so it must run before the adjustments below read
			// it.
			maxReplyCount = 0;
			double reactiveRate = (mobility(position.side, position));

			if (position.side == whiteSide)// still white player
			{
				// Example: maxReplyCount 12 and remainA 12 give a reduction of 0 * 40 + 2 = 2.
				// (remainB - remainA) / 8 is int division, so a difference of 7 adds nothing while
				// 8 adds (12 - reactiveRate) * 20 / 12. The last term is 20 at distance 0 from
				// white's centre and falls by 20 / 7.62 per unit of distance.
				double reducedB = totalB - ((maxReplyCount - remainA) * pieceValue + 2);
				pointForB = ((remainB - remainA) / 8) * (12 - reactiveRate)
						* 20 / 12 + reducedB
						+ (7.62 - Math.sqrt((pieceN_X - centerA_X)
								* (pieceN_X - centerA_X)
								+ (pieceN_Y - centerA_Y)
								* (pieceN_Y - centerA_Y))) * 20 / 7.62;
			} else// it is black player
			{
				// Mirror for black to move: the piece-count adjustment is taken off pointForA, and
				// the distance is measured to black's centre.
				pointForA -= ((maxReplyCount - remainB) * pieceValue + 2);
				pointForB = ((remainA - remainB) / 8) * (12 - reactiveRate)
						* 20 / 12 + totalB
						+ (7.62 - Math.sqrt((pieceN_X - centerB_X)
								* (pieceN_X - centerB_X)
								+ (pieceN_Y - centerB_Y)
								* (pieceN_Y - centerB_Y))) * 20 / 7.62;
			}
		}

		// Negamax sign: the score is always for the side to move.
		return (position.side == whiteSide) ? (pointForA - pointForB)
				: (pointForB - pointForA);

	}

	// Counts the squares the side can move to; maxReplyCount receives the
	// most own pieces left after any of its moves
	private double mobility(boolean color, BoardConfig pos) {
		// allMove is the union of all destination masks of color's pieces, so a square two pieces
		// can reach counts once. Example: masks 0b0110 and 0b0100 give allMove 0b0110 and a result
		// of 2.
		int allMove = 0;
		maxReplyCount = 0;

		if (color == whiteSide) {
			for (int rowIndex = 0; rowIndex < 31; rowIndex++) {
				int avaiMoves = 0;
				if (((pos.whitePieces >> rowIndex) & 0x1) != 0)// white piece
				{
					avaiMoves = board.getLegalMask(rowIndex, pos);
					allMove |= avaiMoves;
				} else {
					continue;
				}

				if (avaiMoves != 0) {
					for (int colIndex = 0; colIndex < 31; colIndex++) {
						BoardConfig testingPos = new BoardConfig(pos);

						if (((avaiMoves >> colIndex) & 0x1) != 0)// valid
						// movement
						{
							// Each legal move is played on a fresh copy with the same follow-up
							// loop as alphaBeta, then color's remaining pieces are counted.
							int needChk = board.applyMove(rowIndex, colIndex,
									color, testingPos);

							while (needChk != 0) {
								needChk = board.attackMaskOn(needChk, color,
										testingPos);

							}

							// Counts bits 0..30 of the white mask after the move.
							int xRemain = 0;
							for (int i = 0; i < 31; i++) {
								xRemain += ((testingPos.whitePieces >> i) & 0x1);
							}

							if (xRemain > maxReplyCount) {
								maxReplyCount = xRemain;
							}
						} else {
							continue;
						}
					}

				}
			}
		} else {
			for (int rowIndex = 0; rowIndex < 31; rowIndex++) {
				int avaiMoves = 0;

				if (((pos.blackPieces >> rowIndex) & 0x1) != 0)// black piece
				{
					avaiMoves = board.getLegalMask(rowIndex, pos);
					allMove |= avaiMoves;
				} else {
					continue;
				}

				if (avaiMoves != 0) {
					for (int colIndex = 0; colIndex < 31; colIndex++) {
						BoardConfig testingPos = new BoardConfig(pos);

						if (((avaiMoves >> colIndex) & 0x1) != 0)// valid
						// movement
						{
							int needChk = board.applyMove(rowIndex, colIndex,
									color, testingPos);

							while (needChk != 0) {
								needChk = board.attackMaskOn(needChk, color,
										testingPos);

							}

							int xRemain = 0;
							for (int i = 0; i < 31; i++) {
								xRemain += ((testingPos.blackPieces >> i) & 0x1);
							}

							if (xRemain > maxReplyCount) {
								maxReplyCount = xRemain;
							}
						} else {
							continue;
						}
					}

				}
			}
		}

		// With no legal moves allMove is 0, so the result is 0 and maxReplyCount stays 0.
		int count = 0;

		for (int i = 0; i < 31; i++) {
			if (((allMove >> i) & 0x1) != 0) {
				count++;
			}
		}

		return count;
	}

	/**
	 * With probability 0.1 the value is scaled by a random factor in [0, 1) and truncated toward
	 * zero, so 9 becomes 0..8; otherwise it is returned unchanged.
	 */
	private int randomize(int in) {
		return (Math.random() >= 0.9) ? ((int) (in * Math.random())) : in;
	}

	/**
	 * bitPattern is a square index; testBit(mask, 2) checks bit 0x4.
	 */
	private boolean testBit(int targetMask, int bitPattern) {
		return (((0x1 << (bitPattern)) & targetMask) != 0);
	}

	// Searches the stored position and posts the best move to resultHandler
	final void calculateMove() {
		this.stopped = false;

		ChessLog.log("calculateMove thread id="
				+ Thread.currentThread().getId());
		ChessLog.log(" >> AiEngine::calculateMove");

		int level = 0;
		// Reset before each search so the root checks on searchLevel == 0 and the no-move start
		// value hold.
		this.searchLevel = 0;
		result.score = minScore - 100;
		int depth = 0;

		// The level comes from the low 16 bits of whiteLevel when whiteSide moves, and of
		// blackLevel otherwise.
		if (position.side == whiteSide) {
			level = (position.whiteLevel) & 0x0000FFFF;
		} else {
			level = (position.blackLevel) & 0x0000FFFF;
		}

		ChessLog.log(((position.side == whiteSide) ? "White player " : "Black player")
				+ "deep = " + level);

		// Level to (search depth, evaluation depth): 1 gives (1, 1); 2 and any unlisted level give
		// (2, 2) or (1, 1) at random; 3 gives depth 2 with 3 or 2; 4 gives (2, 3); 5 gives (3, 4).
		switch (level) {
		case 1: {
			depth = level;
			deeperDepth = 1;
			break;
		}
		case 2: {
			if (coinFlip()) {
				depth = 2;
				deeperDepth = 2;
			} else {
				depth = 1;
				deeperDepth = 1;
			}
			break;
		}
		case 3: {
			depth = 2;
			deeperDepth = coinFlip() ? 3 : 2; // 50%
			break;
		}
		case 4: {
			depth = 2;
			deeperDepth = 3;
			break;
		}
		case 5: {
			depth = 3;
			deeperDepth = 4;
			break;
		}
		default: {
			if (coinFlip()) {
				depth = 2;
				deeperDepth = 2;
			} else {
				depth = 1;
				deeperDepth = 1;
			}
			break;
		}
		}
		ChessLog.log("Remap deep = " + depth + " deeper = " + deeperDepth);
		// the best move ends up in result
		alphaBeta(depth, minScore, maxScore, position, 0);

		// No move is posted after an abort or exit. Otherwise arg1 is the square of the moving
		// piece and arg2 its destination, with what set to AI_MOVE.
		if (!exiting && !stopped) {
			Message sMsg = this.resultHandler.obtainMessage();
			sMsg.arg1 = this.result.cell.rowIndex;
			sMsg.arg2 = this.result.cell.colIndex;
			sMsg.what = EngineHandler.AI_MOVE;
			resultHandler.sendMessage(sMsg);
		}
		// Cleared again so an abort that arrived during this search does not cancel the next one.
		this.stopped = false;
		ChessLog.log(" << AiEngine::calculateMove");
	}

	/**
	 * True with probability 0.5.
	 */
	private boolean coinFlip() {
		return (Math.random() >= 0.5) ? true : false;
	}

	/**
	 * Sets exiting before quitting the looper so a search in progress stops at its next check;
	 * quitting the looper lets loop() in run return and the thread end. workerHandler must already
	 * exist.
	 */
	public void exit() {
		ChessLog.log("AiEngine::exit()");

		exiting = true;
		this.workerHandler.getLooper().quit();
	}

	/**
	 * Copies the configuration so later changes by the caller do not reach the search, then queues
	 * message 1 on the worker thread's handler.
	 */
	public void requestMove(BoardConfig cfgToBeCal) {
		if (workerHandler == null) {
			ChessLog.log("Ai Engine not ready!");
		}

		this.position = new BoardConfig(cfgToBeCal);
		Message msg = workerHandler.obtainMessage();
		msg.what = 1;
		ChessLog.log("aiMove thread id=" + Thread.currentThread().getId());
		workerHandler.sendMessage(msg);
	}

	/**
	 * Only sets the flag; alphaBeta sees it at its next check and calculateMove then posts
	 * nothing.
	 */
	public void abortSearch() {
		this.stopped = true;
	}

	@Override
	public void run() {
		ChessLog.log(">>AiEngine::run()");

		// Looper.prepare must come before the handler is created so the handler binds to this
		// thread. loop() blocks until exit quits it.
		android.os.Looper.prepare();
		// Once this is assigned, requestMove and exit can use workerHandler.
		workerHandler = new GameHandler(this);
		android.os.Looper.loop();
	}
}
