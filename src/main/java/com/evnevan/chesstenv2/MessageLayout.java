package com.evnevan.chesstenv2;

public class MessageLayout
{
	int boardWidth;
	int panelHeight;
	int panelWidth;
	int margin;
	float textSize;
	public MessageLayout(double scale)
	{
		// Scale is floored at 0.4 and text at 10. At scale 0.4, text is 10 rather than 9.6.
		if(scale < 0.4 )
			scale = 0.4;
		boardWidth = (int)(350 * scale);
		panelHeight = (int)(500 * scale);
		panelWidth = (int)(200 * scale);
		margin = (int)(80 * scale);
		textSize = (float)(24 * scale);
		if(textSize < 10)
			textSize = 10;
	}
}
