/* Stand-in for the WiEngine engine's colour type. */
package com.wiyun.engine.types;

public final class WYColor3B {
	public int r;
	public int g;
	public int b;

	public static WYColor3B make(int r, int g, int b) {
		WYColor3B color = new WYColor3B();
		color.r = r;
		color.g = g;
		color.b = b;
		return color;
	}
}
