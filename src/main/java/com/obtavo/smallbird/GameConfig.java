package com.obtavo.smallbird;

/**
 * Settings and records of the view-based game, read from GeiliBird_Setting at startup.
 */
public final class GameConfig
{
	public static String music = "";
	public static boolean sound = true;
	public static long highScore = 0;
	public static String recorder = "";
	public static int helpCount = 0;
	/** Height of the screen in pixels; the ad banner is sized from it. */
	public static int screenHeight = 0;
}
