package com.evnevan.chesstenv2;

/**
 * An occupied square on one line, as AiEngine.lineThreat lists them.
 */
class PieceEntry {
	int square;
	boolean side;
}
