package com.ixrovo.cloudbird.config;

import com.wiyun.engine.opengl.Texture2D;

/**
 * Shared static texture slots. Every field starts null, so each must be assigned before a scene
 * reads it. HelpLayer reads birdFrames[0] and [1], helpPanelTop, helpPanelBottom, helpGuide and
 * helpBackground.
 */
public final class Textures {
	public static Texture2D[] birdDownTextures;
	public static Texture2D[] birdUpTextures;
	public static Texture2D gameOverTexture;
	public static Texture2D[] smokeTextures;
	public static Texture2D startTexture;
	public static Texture2D pauseTexture;
	public static Texture2D[] coinTextures;
	public static Texture2D[] sparkTextures;
	public static Texture2D helpPanelTop;
	public static Texture2D helpPanelBottom;
	public static Texture2D helpGuide;
	public static Texture2D[] birdFrames;
	public static Texture2D titleTexture;
	public static Texture2D scoreTexture;
	public static Texture2D helpBackground;
	public static Texture2D[] numberTextures;
	public static Texture2D[] scoreTextures;
	public static Texture2D pipeTexture;
	public static Texture2D groundTexture;
	public static Texture2D[] explosionTextures;
	public static Texture2D bannerTexture;
	public static Texture2D medalTexture;
	public static Texture2D skyTexture;
	public static Texture2D cloudTexture;
	public static Texture2D[] flapTextures;
	public static Texture2D[] readyTextures;
	public static Texture2D[] dieTextures;
	public static Texture2D buttonTexture;
	public static Texture2D[] wingFrames;
	public static Texture2D[] featherTextures;
}
