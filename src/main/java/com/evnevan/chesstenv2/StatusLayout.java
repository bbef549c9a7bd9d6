/*
 * Positions the level title, the three level buttons and the guide area of a player panel, in
 * scaled design units plus the centring offsets.
 */
package com.evnevan.chesstenv2;

import android.graphics.Color;

public class StatusLayout
{
	public int guideWidth;
	public int guideHeight;
	public int levelTitleLeft;
	public int levelTitleTop;
	public int levelTitleSize;
	public int levelTitleColor;
	public int level1Left;
	public int level1Top;
	public int level1Size;
	public int level2Left;
	public int level2Top;
	public int level2Size;
	public int level3Left;
	public int level3Top;
	public int level3Size;
	public int guideLeft;
	public int guideTop;
	public StatusLayout(boolean isWhite, double scale,int xOffset,int yOffset)
	{
		levelTitleLeft = (int)(0 * scale) + xOffset;
		levelTitleTop = (int)(180 * scale) + yOffset;
		levelTitleSize = (int)(28 * scale);
		levelTitleColor = Color.GREEN;	
		// Level buttons grow from 50 to 70 and sit side by side. The first spans 100 to 150, the
		// second 152 to 212, and the third starts at 212.
		level1Left = (int)(100 * scale) + xOffset;
		level1Top = (int)(180 * scale) + yOffset;
		level1Size = (int)(50 * scale);
		level2Left = (int)(152 * scale) + xOffset;
		level2Top = (int)(180 * scale) + yOffset;
		level2Size = (int)(60 * scale);
		level3Left = (int)(212 * scale) + xOffset;
		level3Top = (int)(180 * scale) + yOffset;
		level3Size = (int)(70 * scale);
		guideLeft = (int)(0 * scale) + xOffset;
		// The guide area spans 310 by 240 design units from (0, 20).
		guideTop = (int)(20 * scale) + yOffset;
		guideWidth = (int)(310 * scale);
		guideHeight = (int)(240 * scale);		
	}
}
