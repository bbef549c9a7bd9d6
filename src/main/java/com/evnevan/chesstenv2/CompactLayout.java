/*
 * Derives dialog, button, panel, icon and text sizes from a single scale factor. Above scale 0.4,
 * buttons are 200 by 80 per unit; otherwise they stay at 80 by 32. Text never drops below 12, e.g.
 * scale 0.3 gives 8.4, which is raised to 12.
 */
package com.evnevan.chesstenv2;

import android.graphics.Color;

public class CompactLayout {

	int dialogWidth;
	int buttonWidth;
	int buttonHeight;
	int panelHeight;
	int highlightColor;
	
	int iconSize;
	int winnerTextSize;
	float textSize;
	
	public CompactLayout(double scale){
		//fixed display size

		dialogWidth = (int)(760.0*scale);
		buttonWidth = (int)(scale > 0.4?200.0*scale:80.0);
		buttonHeight = (int)(scale > 0.4?80.0*scale:0.4*80.0);
		panelHeight = (int)(286*scale);

		highlightColor = Color.YELLOW;
		
		iconSize = (int)(70*scale);
		winnerTextSize = (int)(40*scale);
		
		
		textSize = (float)(28*scale);
		textSize = textSize < 12? 12:textSize;
		

	}

}
