package com.evnevan.chesstenv2;

public class Settings {
	public static boolean enabled = true;
	public static boolean verbose = false;

}
