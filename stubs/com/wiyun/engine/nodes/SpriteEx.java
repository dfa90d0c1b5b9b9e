/* Stand-in for the WiEngine engine's sprite: a node showing a texture, sized as the texture. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.WYObject;
import com.wiyun.engine.opengl.Texture2D;

public class SpriteEx extends Node {
	private Texture2D texture;
	private boolean autoFit;
	private boolean blend = true;

	protected SpriteEx(Texture2D texture) {
		setDisplayFrame(SpriteFrame.make(0, texture));
	}

	/** A handle for a node of another class, which stands for it by its pointer. */
	private SpriteEx(int pointer) {
		super(pointer);
	}

	public static SpriteEx make(Texture2D texture) {
		return new SpriteEx(texture);
	}

	public static SpriteEx make(int resId) {
		return new SpriteEx(Texture2D.makePNG(resId));
	}

	public static SpriteEx from(int pointer) {
		WYObject object = find(pointer);
		return object == null || object instanceof SpriteEx ? (SpriteEx) object : new SpriteEx(pointer);
	}

	public void setDisplayFrame(SpriteFrame frame) {
		texture = frame.getTexture();
		setContentSize(texture.getWidth(), texture.getHeight());
	}

	public Texture2D getTexture() {
		return texture;
	}

	/** Stretch the texture over the content size. */
	public void setAutoFit(boolean autoFit) {
		this.autoFit = autoFit;
	}

	public void setBlend(boolean blend) {
		this.blend = blend;
	}
}
