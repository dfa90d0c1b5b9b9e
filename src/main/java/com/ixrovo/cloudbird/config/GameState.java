package com.ixrovo.cloudbird.config;

/**
 * Keeps settings and scores in static fields, which any class can read or change.
 */
public final class GameState {
	public static int bestScore = 0;
	public static boolean musicOn = true;
	public static int currentScore = 0;
	public static boolean gameOver = false;
	public static int coins = 0;
}
