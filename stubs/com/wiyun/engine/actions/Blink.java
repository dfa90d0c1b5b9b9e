/* Stand-in for the WiEngine engine's blink: hides and shows the node the given number of times. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Blink extends IntervalAction {
	private final int times;
	private boolean wasVisible;

	protected Blink(float duration, int times) {
		super(duration);
		this.times = times;
	}

	public static Blink make(float duration, int times) {
		return new Blink(duration, times);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		wasVisible = target.isVisible();
	}

	@Override
	protected void update(float t) {
		target.setVisible(t >= 1 ? wasVisible : (t * times) % 1 >= 0.5F);
	}
}
