/* Stand-in for the WiEngine engine's tint from one colour to another. */
package com.wiyun.engine.actions;

import com.wiyun.engine.types.WYColor3B;

public class TintTo extends IntervalAction {
	private final WYColor3B from, to;

	protected TintTo(float duration, WYColor3B from, WYColor3B to) {
		super(duration);
		this.from = from;
		this.to = to;
	}

	public static TintTo make(float duration, WYColor3B from, WYColor3B to) {
		return new TintTo(duration, from, to);
	}

	@Override
	protected void update(float t) {
		target.setColor(WYColor3B.make(Math.round(from.r + (to.r - from.r) * t),
				Math.round(from.g + (to.g - from.g) * t), Math.round(from.b + (to.b - from.b) * t)));
	}

	public TintTo reverse() {
		return new TintTo(duration, to, from);
	}
}
