/* Stand-in for the WiEngine engine's point type. */
package com.wiyun.engine.types;

public final class WYPoint {
	public float x;
	public float y;

	public static WYPoint make(float x, float y) {
		WYPoint point = new WYPoint();
		point.x = x;
		point.y = y;
		return point;
	}
}
