package com.evnevan.chesstenv2;

import android.graphics.Color;

public class MainLayoutMetrics
{
	int statusHeight;
	int statusOffset;
	int width;
	int boardSize;
	int headerHeight;
	int margin;
	int padding;
	int innerPadding;
	int footerHeight;
	int panelWidth;
	int panelHeight;
	int accentColor;
	int backgroundColor;
	float textSize;
	float smallTextSize;
	public MainLayoutMetrics(double scale)
	{
		// Scale is floored at 0.4. At scale 0.5, for example, boardSize is 240 and panelHeight is
		// 67.
		if(scale < 0.4 )
			scale = 0.4;
		width = (int)(852 * scale);
		headerHeight = (int)(200 * scale);
		margin = (int)(80 * scale);
		panelWidth = (int)(213 * scale);
		panelHeight = (int)(134 * scale);
		padding = (int)(30 * scale);
		innerPadding = (int)(20 * scale);
		boardSize = (int)(480 * scale);
		accentColor = Color.rgb(252, 80, 4);
		backgroundColor = Color.BLACK;
		textSize = (float)(28 * scale);
		// Text sizes never go below 12px.
		if(textSize < 12)
			textSize = 12;
		smallTextSize = (float)(24 * scale);
		if(smallTextSize < 12)
			smallTextSize = 12;
		statusHeight = (int)(1156 * scale);
		// Reads ScreenLayout.scrollOffset and centerY, so those must be set first. layoutScreen
		// builds this object last for that reason.
		statusOffset = ScreenLayout.scrollOffset + ScreenLayout.centerY;
		footerHeight = (int)(70 * scale);
	}
}
