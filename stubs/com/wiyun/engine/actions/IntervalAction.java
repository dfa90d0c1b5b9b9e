/* Stand-in for the WiEngine engine's timed action: update(t) gets the share of its duration gone. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public abstract class IntervalAction extends Action {
	protected final float duration;
	protected float elapsed;

	protected IntervalAction(float duration) {
		this.duration = duration;
	}

	@Override
	public void start(Node target) {
		super.start(target);
		elapsed = 0;
	}

	@Override
	public float step(float dt) {
		float left = duration - elapsed;
		if (dt >= left) {
			elapsed = duration;
			update(1);
			return dt - left;
		}
		elapsed += dt;
		update(elapsed / duration);
		return 0;
	}

	@Override
	public boolean isDone() {
		return elapsed >= duration;
	}

	protected void update(float t) {
	}
}
