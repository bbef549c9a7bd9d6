package com.evnevan.chesstenv2;

/**
 * One point of the board: for each of its four lines the masks of that line's points with a lower
 * and a higher index (0 where it has no such line), its positional worth and its offset.
 */
class PieceInfo {
	int vLineLow;
	int vLineHigh;
	int v2LineLow;
	int v2LineHigh;
	int dLineLow;
	int dLineHigh;
	int d2LineLow;
	int d2LineHigh;
	int value;
	Position offset = new Position();
}
