package com.evnevan.chesstenv2;

public class SidebarLayout
{
	int thumbSize;
	int sideMargin;
	int borderWidth;
	int contentWidth;
	int innerGap;
	int gap;
	int spacing;
	int buttonWidth;
	int width;
	int height;
	int fontSize;
	int listHeight;
	int rowHeight;
	int smallGap;
	float textSize;
	public SidebarLayout(double scale)
	{
		// Unlike the other layouts, scale is capped at 1.0 rather than floored, and height is
		// floored at 250px instead.
		if(scale > 1.0)
			scale = 1.0;
		width = (int)(852 * scale);
		height = (int)(600 * scale);
		if(height < 250)
			height = 250;
		buttonWidth = (int)(210 * scale);
		spacing = (int)(40 * scale);
		fontSize = (int)(32 * scale);
		thumbSize = (int)(80 * scale);
		gap = (int)(12 * scale);
		innerGap = (int)(20 * scale);
		// Content takes two thirds of the width, and sideMargin centres it. At scale 1.0, that
		// gives 568 of 852 with 142 on each side.
		contentWidth = width * 2 /3;
		borderWidth = (int)(5 * scale);
		sideMargin = (width - contentWidth) / 2;
		listHeight = (int)(230 * scale);
		rowHeight = (int)(100 * scale);
		smallGap = (int)(10 * scale);
		textSize = (float)(28 * scale);
	}
}
