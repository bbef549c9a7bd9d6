/*
 * Holds a row, column and depth together with the ChessEngine they belong to; the engine is fixed
 * at construction.
 */
package com.evnevan.chesstenv2;

class MoveRecord {
	int row , column , depth;
	final ChessEngine engine;

    MoveRecord(ChessEngine engine) {
		this.engine = engine;
	}
}
