/*
 * Holds the unlock dialog's sizes and text colour, each size being a fixed base value times one
 * scale factor.
 */
package com.evnevan.chesstenv2;

import android.graphics.Color;

public class UnlockLayout {

	int dialogWidth;
	int panelWidth;
	int buttonWidth;
	int panelHeight;
	int textColor;
	
	float titleSize;
	float textSize;
	
	int pieceSize;
	int padding;
	
	public UnlockLayout(double scale){
		
		// Scales under 0.4 become 0.4, so a scale of 0.25 gives a dialog width of 280 and a piece
		// size of 186.
		scale = scale < 0.4?0.4:scale;
		//fixed display size
		dialogWidth = (int)(700*scale);
		panelWidth = (int)(200*scale);
		buttonWidth = (int)(80*scale);
		panelHeight = (int)(180*scale);

		textColor = Color.BLACK;
		
		titleSize = (float)(36*scale);
		titleSize = titleSize < 12? 12:titleSize;	

		textSize = (float)(36*scale);
		textSize = textSize < 12? 12:textSize;
		
		
		pieceSize = dialogWidth * 2 / 3;
		padding = (int)(5*scale);

	}

}
