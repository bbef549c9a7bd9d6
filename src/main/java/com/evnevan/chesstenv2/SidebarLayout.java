/*
 * Scales the sidebar menu's sizes. Unlike the other metrics, scale is capped at 1.0 rather than
 * floored, so the menu never grows past its design size.
 */
package com.evnevan.chesstenv2;

public class SidebarLayout
{
	int levelButtonSize;
	int intervalLeft;
	int intervalHeight;
	int intervalWidth;
	int levelMargin;
	int intervalTop;
	int buttonTextSize;
	int buttonWidth;
	int width;
	int height;
	int radioTextSize;
	int radioGroupHeight;
	int buttonHeight;
	int buttonTop;
	float levelTitleSize;
	public SidebarLayout(double scale)
	{
		if(scale > 1.0)
			scale = 1.0;
		width = (int)(852 * scale);
		height = (int)(600 * scale);
		// Height keeps a minimum of 250 px: scale 0.3 gives 180, which is raised to 250.
		if(height < 250)
			height = 250;
		buttonWidth = (int)(210 * scale);
		buttonTextSize = (int)(40 * scale);
		radioTextSize = (int)(32 * scale);
		levelButtonSize = (int)(80 * scale);
		intervalTop = (int)(12 * scale);
		levelMargin = (int)(20 * scale);
		// Content takes two thirds of the width, and intervalLeft centres it. At scale 1.0, that
		// gives 568 of 852 with 142 on each side.
		intervalWidth = width * 2 /3;
		intervalHeight = (int)(5 * scale);
		intervalLeft = (width - intervalWidth) / 2;
		radioGroupHeight = (int)(230 * scale);
		buttonHeight = (int)(100 * scale);
		buttonTop = (int)(10 * scale);
		levelTitleSize = (float)(28 * scale);
	}
}
