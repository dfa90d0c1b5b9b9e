/* Stand-in for the WiEngine engine's texture: a drawable's id and size, nothing loaded to draw. */
package com.wiyun.engine.opengl;

import android.graphics.BitmapFactory;

import com.wiyun.engine.nodes.Director;

public final class Texture2D {
	private final int resId;
	private final float width;
	private final float height;

	private Texture2D(int resId, float width, float height) {
		this.resId = resId;
		this.width = width;
		this.height = height;
	}

	public static Texture2D makePNG(int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Only the bounds are decoded, giving the size; the engine's makePNG loads the image
		// itself.
		BitmapFactory.decodeResource(Director.getInstance().getContext().getResources(), resId, options);
		return new Texture2D(resId, options.outWidth, options.outHeight);
	}

	public int getResourceId() {
		return resId;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
