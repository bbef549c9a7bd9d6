/*
 * Scales dialog, list and button sizes with scale floored at 0.4. Both text sizes are floored at
 * 12, which already applies at the lowest scale, where 28 × 0.4 is 11.2.
 */
package com.evnevan.chesstenv2;

import android.graphics.Color;

public class ScaleMetrics
{
	int listHeight;
	float textSize;
	float buttonTextSize;
	int textColor;
	int dialogWidth;
	int buttonWidth;
	int buttonHeight;
	public ScaleMetrics(double scale)
	{
		if(scale < 0.4 )
			scale = 0.4;
		dialogWidth = (int)(852 * scale);
		buttonWidth = (int)(200 * scale);
		buttonHeight = (int)(80 * scale);
		listHeight = (int)(320 * scale);
		textSize = (float)(28 * scale);
		textColor = Color.BLACK;
		if(textSize < 12)
			textSize = 12;
		buttonTextSize = (float)(28 * scale);
		if(buttonTextSize < 12)
			buttonTextSize = 12;
	}
}
