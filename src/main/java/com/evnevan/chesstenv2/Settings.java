/*
 * Static booleans for the two colours: white is true and black is false. PieceView compares
 * flipped against white.
 */
package com.evnevan.chesstenv2;

public class Settings {
	public static boolean white = true;
	public static boolean black = false;

}
