/* Stand-in for the WiEngine engine's rectangle type: origin at the lower left corner. */
package com.wiyun.engine.types;

public final class WYRect {
	public WYPoint origin;
	public WYSize size;

	public static WYRect make(WYPoint origin, WYSize size) {
		WYRect rect = new WYRect();
		rect.origin = origin;
		rect.size = size;
		return rect;
	}

	public boolean containsPoint(WYPoint point) {
		return point.x >= origin.x && point.x <= origin.x + size.width
				&& point.y >= origin.y && point.y <= origin.y + size.height;
	}

	public boolean isIntersect(WYRect other) {
		return origin.x < other.origin.x + other.size.width && other.origin.x < origin.x + size.width
				&& origin.y < other.origin.y + other.size.height && other.origin.y < origin.y + size.height;
	}
}
