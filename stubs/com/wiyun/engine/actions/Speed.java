/* Stand-in for the WiEngine engine's speed: runs its action with time scaled by the speed. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Speed extends Action {
	private final IntervalAction action;
	private float speed;

	protected Speed(IntervalAction action, float speed) {
		this.action = action;
		this.speed = speed;
	}

	public static Speed make(IntervalAction action, float speed) {
		return new Speed(action, speed);
	}

	public static Speed from(int pointer) {
		return (Speed) find(pointer);
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	@Override
	public void start(Node target) {
		super.start(target);
		action.start(target);
	}

	@Override
	public float step(float dt) {
		return action.step(dt * speed) / speed;
	}

	@Override
	public boolean isDone() {
		return action.isDone();
	}
}
