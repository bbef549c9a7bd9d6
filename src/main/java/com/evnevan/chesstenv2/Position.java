/*
 * Mutable pair of integer coordinates, posX and posY, both starting at zero.
 */
package com.evnevan.chesstenv2;

public class Position{
	
	int posX = 0;
	int posY = 0;
	
}
