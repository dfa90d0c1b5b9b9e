/* Stand-in for the WiEngine engine's spawn: runs its actions together. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Spawn extends IntervalAction {
	private final Action[] actions;

	protected Spawn(Action[] actions) {
		// Each part keeps its own time.
		super(0);
		this.actions = actions;
	}

	public static Spawn make(Action... actions) {
		return new Spawn(actions);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		for (Action action : actions) {
			action.start(target);
		}
	}

	@Override
	public float step(float dt) {
		float left = dt;
		for (Action action : actions) {
			if (!action.isDone()) {
				left = Math.min(left, action.step(dt));
			}
		}
		return isDone() ? left : 0;
	}

	@Override
	public boolean isDone() {
		for (Action action : actions) {
			if (!action.isDone()) {
				return false;
			}
		}
		return true;
	}
}
