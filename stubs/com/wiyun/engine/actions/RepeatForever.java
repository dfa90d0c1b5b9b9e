/* Stand-in for the WiEngine engine's endless repeat of an action. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RepeatForever extends Action {
	private final IntervalAction action;

	protected RepeatForever(IntervalAction action) {
		this.action = action;
	}

	public static RepeatForever make(IntervalAction action) {
		return new RepeatForever(action);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		action.start(target);
	}

	@Override
	public float step(float dt) {
		float left = action.step(dt);
		if (action.isDone()) {
			action.start(target);
			action.step(left);
		}
		return 0;
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
