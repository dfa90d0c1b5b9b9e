/* Stand-in for the WiEngine engine's scaling from one scale to another. */
package com.wiyun.engine.actions;

public class ScaleTo extends IntervalAction {
	private final float startScale, endScale;

	protected ScaleTo(float duration, float startScale, float endScale) {
		super(duration);
		this.startScale = startScale;
		this.endScale = endScale;
	}

	public static ScaleTo make(float duration, float startScale, float endScale) {
		return new ScaleTo(duration, startScale, endScale);
	}

	@Override
	protected void update(float t) {
		target.setScale(startScale + (endScale - startScale) * t);
	}

	public ScaleTo reverse() {
		return new ScaleTo(duration, endScale, startScale);
	}
}
