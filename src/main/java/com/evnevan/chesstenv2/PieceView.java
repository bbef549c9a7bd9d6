/*
 * Image view for one board square that shows a white piece, a black piece or nothing, each with a
 * selected variant. The side and selected fields choose the image through getPieceSource, and both
 * setSide and updateSelection reload the image after changing them. updateSelection also draws a
 * selected empty square at about half opacity.
 */
package com.evnevan.chesstenv2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

public class PieceView extends ImageView {
	private Side side;
	private boolean selected;
	public boolean flipped;
	public String name;

	public PieceView(Context context) {
		super(context);
		side = Side.empty;
		selected = false;
		flipped = Settings.white;
		name = "";
		setSoundEffectsEnabled(false);
		setImageResource(getPieceSource());
	}

	public PieceView(Context context, String name, Side side) {
		super(context);
		this.side = side;
		selected = false;
		flipped = Settings.white;
		this.name = name;
		setSoundEffectsEnabled(false);
		setImageResource(getPieceSource());
	}

	/**
	 * Unselected white and black squares get their plain images, and an unselected empty square
	 * gets 0, so no image is shown. A selected empty square shows a whole piece image chosen by
	 * comparing flipped with Settings.white.
	 */
	private int getPieceSource() {
		int result = R.drawable.piecewhite;
		switch (side) {
		case white:
			if (selected == true) {
				result = R.drawable.piecewhiteselected;
			}
			break;
		case black:
			if (selected == true) {
				result = R.drawable.pieceblackselected;
			} else {
				result = R.drawable.pieceblack;
			}
			break;
		default:
			if (selected == true) {
				if(flipped==Settings.white){
					result = R.drawable.piecewhite;
				}else{
					result = R.drawable.pieceblack;
				}
			} else {
				result = 0;
			}
		}
		return result;

	}

	public void setSide(Side side) {
		this.side = side;
		setImageResource(getPieceSource());
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void updateSelection(boolean state) {
		selected = state;
		setImageResource(getPieceSource());
		if (selected == true && side == Side.empty) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				setAlpha(0.5f);
			} else {
				setAlpha(125);
			}
			
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				setAlpha(1.0f);
			} else {
				setAlpha(255);
			}
		}
	}

	public boolean isPieceSelected() {
		return selected;
	}

	public Side getSide() {
		return side;
	}

}
