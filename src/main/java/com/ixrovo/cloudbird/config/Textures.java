/*
 * Holds the game's textures in static slots shared across the program. No field is assigned here,
 * so each one stays null until other code fills it. HelpLayer reads birdFrames[0] and
 * birdFrames[1], helpBackground, helpPanelTop, helpPanelBottom and helpGuide. Those textures must
 * therefore be loaded before a HelpLayer is built.
 */
package com.ixrovo.cloudbird.config;

import com.wiyun.engine.opengl.Texture2D;

public final class Textures {
	public static Texture2D[] powerTextures;
	public static Texture2D[] birdUpTextures;
	public static Texture2D gameOverTexture;
	public static Texture2D[] shieldTextures;
	public static Texture2D startTexture;
	public static Texture2D pauseTexture;
	public static Texture2D[] coinTextures;
	public static Texture2D[] awardTextures;
	public static Texture2D helpPanelTop;
	public static Texture2D helpPanelBottom;
	public static Texture2D helpGuide;
	public static Texture2D[] birdFrames;
	public static Texture2D coinBoxTexture;
	public static Texture2D scoreTexture;
	public static Texture2D helpBackground;
	public static Texture2D[] backgroundTextures;
	public static Texture2D[] scoreTextures;
	public static Texture2D groundTexture;
	public static Texture2D firstCloudTexture;
	public static Texture2D[] enemyTextures;
	public static Texture2D bannerTexture;
	public static Texture2D medalTexture;
	public static Texture2D skyTexture;
	public static Texture2D thirdCloudTexture;
	public static Texture2D[] flapTextures;
	public static Texture2D[] shieldItemTextures;
	public static Texture2D[] plantTextures;
	public static Texture2D secondCloudTexture;
	public static Texture2D[] followerFrames;
	public static Texture2D[] featherTextures;
}
