/*
 * Holds the app-wide layout as static fields. layoutScreen fits the 1280 by 720 design to the real
 * screen with one uniform factor and computes offsets that centre the board along the spare axis.
 * It then builds every per-area metrics object from that factor. Fields read before it runs are
 * null or zero.
 */
package com.evnevan.chesstenv2;

import android.graphics.Color;

public class ScreenLayout
{
	// Parameters for scaling
	public static int designGap = 15;
	public static int designMargin = 35;
	public static int designBoardWidth = 612;
	public static int designBoardHeight = 290;
	public static int designScreenWidth = 1280;
	public static int designScreenHeight = 720;
	static double scaleFactor;
	static int baseDensity;
	public static PanelLayout blackSide;
	public static PanelLayout whiteSide;
	public static SidebarLayout menuLayout;
	public static ScaleMetrics dialogLayout;
	public static CompactLayout buttonLayout;
	public static UnlockLayout unlockLayout;
	public static IconLayout iconLayout;
	public static MessageLayout toastLayout;
	public static MainLayoutMetrics mainLayout;
	public static int borderX;
	public static int borderY;
	public static int borderWidth;
	public static int borderHeight;
	public static int rightX;
	public static int rightY;
	public static int actionWidth;
	public static int actionHeight;
	public static int guideArrowX;
	public static int guideArrowY;
	public static int guideArrowWidth;
	public static int guideArrowHeight;
	public static int guideTextX;
	public static int guideTextY;
	public static int pixelOffset;
	public static int guideTextColor;
	public static int topInfoX;
	public static int topInfoY;
	public static int infoHeight;
	public static int scrollOffset;
	public static int centerY;
	public static int screenWidthPx;
	// Converts a dp value into scaled pixels.
	public static int scaleDp(int dp)
	{
		return (int)(baseDensity * dp * scaleFactor);
	}
	public static void layoutScreen(int width,int height)
	{
		int extra = 0;
		double xscale = (double)height / (double)designScreenHeight;
		double yscale = (double)width / (double)designScreenWidth;
		// The smaller ratio wins so the whole design fits; xscale comes from the height over 720
		// and yscale from the width over 1280. A 1920 × 720 screen gives 1.0 and 1.5, so the
		// factor is 1.0.
		if(xscale > yscale)
			scaleFactor = yscale;
		else
			scaleFactor = xscale;
		// Spare scale along each axis becomes an offset of half the scaled board size. In that
		// example, boxWidth is 0.5 × 612 / 2 = 153 and boxHeight is 0.
		int boxWidth = (int)((yscale - scaleFactor) * (double)designBoardWidth / 2.0);
		int boxHeight = (int)((xscale - scaleFactor) * (double)designBoardHeight / 2.0);
		whiteSide = new PanelLayout(Settings.white,scaleFactor,boxWidth,boxHeight);
		blackSide = new PanelLayout(Settings.black,scaleFactor,boxWidth,boxHeight);
		menuLayout = new SidebarLayout(scaleFactor);
		dialogLayout = new ScaleMetrics(scaleFactor);
		buttonLayout = new CompactLayout(scaleFactor);
		unlockLayout = new UnlockLayout(scaleFactor);
		iconLayout = new IconLayout(scaleFactor);
		toastLayout = new MessageLayout(scaleFactor);
		topInfoX = (int)(372 * scaleFactor) + boxWidth;
		topInfoY = (int)(120 * scaleFactor) + boxHeight + extra;
		infoHeight = (int)(80 * scaleFactor);
		// baseDensity is set only here, after the metrics objects above are built.
		baseDensity = 120;
		borderX = (int)(140 * scaleFactor) + boxWidth;
		borderY = (int)(106 * scaleFactor) + boxHeight + extra;
		borderWidth = (int)(1086 * scaleFactor);
		borderHeight = (int)(508 * scaleFactor);
		screenWidthPx = width;
		rightX = (int)(970 * scaleFactor) + boxWidth;
		rightY = (int)(520 * scaleFactor) + boxHeight + extra;
		actionWidth = (int)(120 * scaleFactor);
		actionHeight = (int)(120 * scaleFactor);
		guideArrowX = (int)(330 * scaleFactor) + boxWidth;
		guideArrowY = (int)(250 * scaleFactor) + boxHeight;
		guideArrowWidth = (int)(290 * scaleFactor);
		guideArrowHeight = (int)(100 * scaleFactor);
		guideTextX = (int)(420 * scaleFactor) + boxWidth;
		guideTextY = (int)(160 * scaleFactor) + boxHeight;
		guideTextColor = Color.BLACK;
		// centerY is the vertical middle of the info strip; at factor 1 with no offset it is 120 −
		// 40 = 80.
		centerY = topInfoY - infoHeight/2;
		scrollOffset = 0;
		pixelOffset = width - screenWidthPx;
		// This object is built last because MainLayoutMetrics reads scrollOffset and centerY.
		mainLayout = new MainLayoutMetrics(scaleFactor);
	}
}
