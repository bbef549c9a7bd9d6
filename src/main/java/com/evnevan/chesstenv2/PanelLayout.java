package com.evnevan.chesstenv2;

public class PanelLayout
{
	public int panelX;
	public int panelY;
	public int panelTextY;
	public HeaderLayout headerLayout;
	public StatusLayout statusLayout;
	public PanelLayout(boolean isWhite, double scale,int xOffset,int yOffset)
	{
		headerLayout = new HeaderLayout(scale,xOffset,yOffset);
		statusLayout = new StatusLayout(isWhite,scale,xOffset,yOffset);
		// Only the branch where isWhite equals Settings.enabled sets panelTextY; the other leaves
		// it 0. Panels sit at design y 50 and 400.
		if(isWhite == Settings.enabled)
		{
			panelX = (int)(20 * scale) + xOffset;
			panelY = (int)(50 * scale) + yOffset;
			// headerLayout.totalHeight already includes yOffset, and yOffset is added again here.
			panelTextY = (int)(280 * scale) - headerLayout.totalHeight + yOffset;
		}
		else
		{
			panelX = (int)(20 * scale) + xOffset;
			panelY = (int)(400 * scale) + yOffset;
		}
	}
}
