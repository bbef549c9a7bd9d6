/*
 * Scales the design icon width, height and padding by the given factor.
 */
package com.evnevan.chesstenv2;

public class IconLayout
{
	int iconWidth;
	int iconHeight;
	int iconPadding;
	public IconLayout(double scale)
	{
		iconWidth = (int)(84 * scale);
		iconHeight = (int)(92 * scale);
		iconPadding = (int)(56 * scale);
	}	
}
