/*
 * Scales design sizes for the main dialogs, and floors both text sizes at 12.
 */
package com.evnevan.chesstenv2;

import android.graphics.Color;

public class MainLayoutMetrics
{
	int leftMargin;
	int topMargin;
	int dialogWidth;
	int scrollHeight;
	int buttonWidth;
	int buttonHeight;
	int arrowWidth;
	int arrowHeight;
	int size;
	int imageWidth;
	int imageHeight;
	int titleTextColor;
	int ruleTextColor;
	float ruleTextSize;
	float buttonTextSize;
	public MainLayoutMetrics(double scale)
	{
		// Scale is floored at 0.4. At scale 0.5, for example, scrollHeight is 240 and imageHeight
		// is 67.
		if(scale < 0.4 )
			scale = 0.4;
		dialogWidth = (int)(852 * scale);
		buttonWidth = (int)(200 * scale);
		buttonHeight = (int)(80 * scale);
		imageWidth = (int)(213 * scale);
		imageHeight = (int)(134 * scale);
		arrowWidth = (int)(30 * scale);
		arrowHeight = (int)(20 * scale);
		scrollHeight = (int)(480 * scale);
		titleTextColor = Color.rgb(252, 80, 4);
		ruleTextColor = Color.BLACK;
		// Example: scale 0.4 gives 11.2, which is raised to 12.
		ruleTextSize = (float)(28 * scale);
		if(ruleTextSize < 12)
			ruleTextSize = 12;
		buttonTextSize = (float)(24 * scale);
		if(buttonTextSize < 12)
			buttonTextSize = 12;
		leftMargin = (int)(1156 * scale);
		// topMargin reads ScreenLayout's scrollOffset and centerY, so this object must be built
		// after those are set; layoutScreen creates it last.
		topMargin = ScreenLayout.scrollOffset + ScreenLayout.centerY;
		size = (int)(70 * scale);
	}
}
