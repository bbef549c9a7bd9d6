/*
 * Computes pixel positions, sizes and colours for a player panel header (name, piece image, time)
 * by scaling design coordinates and adding the centring offsets.
 */
package com.evnevan.chesstenv2;

import android.graphics.Color;

public class HeaderLayout
{
	public int totalHeight;
	public int aiNameLeft;
	public int humanNameLeft;
	public int nameTop;
	public int nameSize;
	public int nameColor;
	public int pieceLeft;
	public int pieceTop;
	public int pieceSize;
	public int timeLeft;
	public int timeTop;
	public int timeSize;
	public int timeColor;
	public HeaderLayout(double scale,int xOffset,int yOffset)
	{
		totalHeight = 0;
		// Only positions get xOffset or yOffset; sizes are scaled alone. The AI name starts 30
		// design units right of the human name.
		aiNameLeft = (int)(130 * scale) + xOffset;
		humanNameLeft = (int)(100 * scale) + xOffset;
		nameTop = (int)(44 * scale) + yOffset;
		nameSize = (int)(40 * scale);
		nameColor = Color.YELLOW;
		pieceLeft = (int)(8 * scale) + xOffset;
		pieceTop = (int)(100 * scale) + yOffset;
		pieceSize = (int)(72 * scale);
		timeLeft = (int)(100 * scale) + xOffset;
		timeTop = (int)(100 * scale) + yOffset;
		timeSize = (int)(48 * scale);
		timeColor = Color.GREEN;
		// totalHeight is the bottom edge of the piece image, including yOffset. At scale 0.5 and
		// yOffset 24, it is 50 + 24 + 36 = 110.
		totalHeight = pieceTop + pieceSize;
	}
}
