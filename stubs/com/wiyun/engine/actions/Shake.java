/* Stand-in for the WiEngine engine's shake: random offsets up to the range, then back in place. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Shake extends IntervalAction {
	private final float range;
	private float startX, startY;

	protected Shake(float duration, float range) {
		super(duration);
		this.range = range;
	}

	public static Shake make(float duration, float range) {
		return new Shake(duration, range);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		startX = target.getPositionX();
		startY = target.getPositionY();
	}

	@Override
	protected void update(float t) {
		if (t >= 1) {
			target.setPosition(startX, startY);
		} else {
			target.setPosition(startX + (float) (Math.random() * 2 - 1) * range, startY + (float) (Math.random() * 2 - 1) * range);
		}
	}
}
