/*
 * Plain holder for an int value and a ready flag.
 */
package com.evnevan.chesstenv2;

public class SaveData {
	boolean ready;
	int value;
}
