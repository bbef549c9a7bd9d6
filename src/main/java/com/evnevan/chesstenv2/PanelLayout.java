package com.evnevan.chesstenv2;

public class PanelLayout
{
	public int leftMargin;
	public int topMargin;
	public int humanTopMargin;
	public HeaderLayout headerLayout;
	public StatusLayout statusLayout;
	public PanelLayout(boolean isWhite, double scale,int xOffset,int yOffset)
	{
		headerLayout = new HeaderLayout(scale,xOffset,yOffset);
		statusLayout = new StatusLayout(isWhite,scale,xOffset,yOffset);
		// Only the branch where isWhite equals Settings.white sets humanTopMargin; the other leaves
		// it 0. Panels sit at design y 50 and 400.
		if(isWhite == Settings.white)
		{
			leftMargin = (int)(20 * scale) + xOffset;
			topMargin = (int)(50 * scale) + yOffset;
			// headerLayout.totalHeight already includes yOffset, and yOffset is added again here.
			humanTopMargin = (int)(280 * scale) - headerLayout.totalHeight + yOffset;
		}
		else
		{
			leftMargin = (int)(20 * scale) + xOffset;
			topMargin = (int)(400 * scale) + yOffset;
		}
	}
}
