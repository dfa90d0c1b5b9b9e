/*
 * Stand-in for the WiEngine engine's move at an angle: degrees turn clockwise from the x axis, as
 * the game's callers work them out, at a speed in pixels a second.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class MoveByAngle extends IntervalAction {
	private final int degree;
	private final int velocity;
	private float startX, startY;

	protected MoveByAngle(float duration, int degree, int velocity) {
		super(duration);
		this.degree = degree;
		this.velocity = velocity;
	}

	public static MoveByAngle make(float duration, int degree, int velocity) {
		return new MoveByAngle(duration, degree, velocity);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		startX = target.getPositionX();
		startY = target.getPositionY();
	}

	@Override
	protected void update(float t) {
		double distance = velocity * duration * t;
		double radians = Math.toRadians(degree);
		target.setPosition((float) (startX + Math.cos(radians) * distance), (float) (startY - Math.sin(radians) * distance));
	}
}
