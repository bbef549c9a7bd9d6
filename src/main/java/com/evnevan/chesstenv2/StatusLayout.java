package com.evnevan.chesstenv2;

import android.graphics.Color;

public class StatusLayout
{
	public int barWidth;
	public int barHeight;
	public int firstX;
	public int firstY;
	public int firstSize;
	public int firstColor;
	public int secondX;
	public int secondY;
	public int secondSize;
	public int thirdX;
	public int thirdY;
	public int thirdSize;
	public int fourthX;
	public int fourthY;
	public int fourthSize;
	public int fifthX;
	public int fifthY;
	/**
	 * Positions are design coordinates times scale plus the centring offsets; sizes are only
	 * scaled. At scale 0.5 with zero offsets, the second item sits at (50, 90) with size 25.
	 */
	public StatusLayout(boolean isWhite, double scale,int xOffset,int yOffset)
	{
		firstX = (int)(0 * scale) + xOffset;
		// The first four items share design y 180 and step right at x 0, 100, 152 and 212.
		firstY = (int)(180 * scale) + yOffset;
		firstSize = (int)(28 * scale);
		firstColor = Color.GREEN;	
		secondX = (int)(100 * scale) + xOffset;
		secondY = (int)(180 * scale) + yOffset;
		secondSize = (int)(50 * scale);
		thirdX = (int)(152 * scale) + xOffset;
		thirdY = (int)(180 * scale) + yOffset;
		thirdSize = (int)(60 * scale);
		fourthX = (int)(212 * scale) + xOffset;
		fourthY = (int)(180 * scale) + yOffset;
		fourthSize = (int)(70 * scale);
		fifthX = (int)(0 * scale) + xOffset;
		fifthY = (int)(20 * scale) + yOffset;
		barWidth = (int)(310 * scale);
		barHeight = (int)(240 * scale);		
	}
}
