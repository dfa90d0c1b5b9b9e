/* Stand-in for the WiEngine engine's size type. */
package com.wiyun.engine.types;

public final class WYSize {
	public float width;
	public float height;

	public static WYSize make(float width, float height) {
		WYSize size = new WYSize();
		size.width = width;
		size.height = height;
		return size;
	}
}
