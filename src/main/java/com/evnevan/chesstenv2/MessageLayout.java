/*
 * Scales message box and button sizes from design units, flooring scale at 0.4 and text at 10.
 * Scale 0.3 becomes 0.4, giving 9.6, which is raised to 10.
 */
package com.evnevan.chesstenv2;

public class MessageLayout
{
	int messageWidth;
	int messageHeight;
	int buttonWidth;
	int buttonHeight;
	float messageTextSize;
	public MessageLayout(double scale)
	{
		if(scale < 0.4 )
			scale = 0.4;
		messageWidth = (int)(350 * scale);
		messageHeight = (int)(500 * scale);
		buttonWidth = (int)(200 * scale);
		buttonHeight = (int)(80 * scale);
		messageTextSize = (float)(24 * scale);
		if(messageTextSize < 10)
			messageTextSize = 10;
	}
}
