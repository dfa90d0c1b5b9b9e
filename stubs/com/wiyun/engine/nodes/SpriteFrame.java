/* Stand-in for the WiEngine engine's sprite frame: a texture shown for a duration. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public final class SpriteFrame {
	private final float duration;
	private final Texture2D texture;

	private SpriteFrame(float duration, Texture2D texture) {
		this.duration = duration;
		this.texture = texture;
	}

	public static SpriteFrame make(float duration, Texture2D texture) {
		return new SpriteFrame(duration, texture);
	}

	public float getDuration() {
		return duration;
	}

	public Texture2D getTexture() {
		return texture;
	}
}
