package com.evnevan.chesstenv2;

import android.graphics.Color;

public class ScaleMetrics
{
	int topOffset;
	float textSize;
	float captionSize;
	int textColor;
	int width;
	int height;
	int margin;
	public ScaleMetrics(double scale)
	{
		// Scale is floored at 0.4 and text sizes at 12. At scale 0.4, text is 12 rather than 11.2.
		if(scale < 0.4 )
			scale = 0.4;
		width = (int)(852 * scale);
		height = (int)(200 * scale);
		margin = (int)(80 * scale);
		topOffset = (int)(320 * scale);
		textSize = (float)(28 * scale);
		textColor = Color.BLACK;
		if(textSize < 12)
			textSize = 12;
		captionSize = (float)(28 * scale);
		if(captionSize < 12)
			captionSize = 12;
	}
}
