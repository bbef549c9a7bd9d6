package com.evnevan.chesstenv2;

import android.graphics.Color;

public class HeaderLayout
{
	public int totalHeight;
	public int titleX;
	public int iconX;
	public int iconY;
	public int iconSize;
	public int titleColor;
	public int countX;
	public int countY;
	public int countSize;
	public int scoreX;
	public int scoreY;
	public int scoreSize;
	public int scoreColor;
	public HeaderLayout(double scale,int xOffset,int yOffset)
	{
		totalHeight = 0;
		titleX = (int)(130 * scale) + xOffset;
		iconX = (int)(100 * scale) + xOffset;
		iconY = (int)(44 * scale) + yOffset;
		iconSize = (int)(40 * scale);
		titleColor = Color.YELLOW;
		countX = (int)(8 * scale) + xOffset;
		countY = (int)(100 * scale) + yOffset;
		countSize = (int)(72 * scale);
		scoreX = (int)(100 * scale) + xOffset;
		scoreY = (int)(100 * scale) + yOffset;
		scoreSize = (int)(48 * scale);
		scoreColor = Color.GREEN;
		// totalHeight is the bottom edge of the count text, including yOffset. At scale 0.5 and
		// yOffset 24, it is 50 + 24 + 36 = 110.
		totalHeight = countY + countSize;
	}
}
