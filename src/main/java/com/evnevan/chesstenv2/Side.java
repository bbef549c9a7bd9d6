/*
 * Owner of a square or piece: white, black, or empty when there is none.
 */
package com.evnevan.chesstenv2;

enum Side 
{
	white,
	black,
	empty;

}
