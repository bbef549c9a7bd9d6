package com.evnevan.chesstenv2;

import android.graphics.Color;

public class CompactLayout {

	int boardWidth;
	int panelWidth;
	int margin;
	int panelHeight;
	int highlightColor;
	
	int buttonHeight;
	int iconSize;
	float textSize;
	
	public CompactLayout(double scale){
		//fixed display size

		boardWidth = (int)(760.0*scale);
		panelWidth = (int)(scale > 0.4?200.0*scale:80.0);
		margin = (int)(scale > 0.4?80.0*scale:0.4*80.0);
		panelHeight = (int)(286*scale);

		highlightColor = Color.YELLOW;
		
		buttonHeight = (int)(70*scale);
		iconSize = (int)(40*scale);
		
		
		textSize = (float)(28*scale);
		textSize = textSize < 12? 12:textSize;
		

	}

}
