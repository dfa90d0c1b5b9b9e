/* Stand-in for the WiEngine engine's sequence: runs its actions one after another. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Sequence extends IntervalAction {
	private final Action[] actions;
	private int current;

	protected Sequence(Action[] actions) {
		// Each part keeps its own time.
		super(0);
		this.actions = actions;
	}

	public static Sequence make(Action... actions) {
		return new Sequence(actions);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		current = 0;
		actions[0].start(target);
	}

	@Override
	public float step(float dt) {
		while (current < actions.length) {
			dt = actions[current].step(dt);
			if (!actions[current].isDone()) {
				return 0;
			}
			if (++current < actions.length) {
				actions[current].start(target);
			}
		}
		return dt;
	}

	@Override
	public boolean isDone() {
		return current >= actions.length;
	}
}
