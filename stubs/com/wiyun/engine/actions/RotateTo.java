/* Stand-in for the WiEngine engine's turn from one angle to another, in degrees. */
package com.wiyun.engine.actions;

public class RotateTo extends IntervalAction {
	private final float startAngle, endAngle;

	protected RotateTo(float duration, float startAngle, float endAngle) {
		super(duration);
		this.startAngle = startAngle;
		this.endAngle = endAngle;
	}

	public static RotateTo make(float duration, float startAngle, float endAngle) {
		return new RotateTo(duration, startAngle, endAngle);
	}

	@Override
	protected void update(float t) {
		target.setRotation(startAngle + (endAngle - startAngle) * t);
	}
}
