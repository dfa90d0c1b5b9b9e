/* Stand-in for the WiEngine engine's fade from one opacity (0 to 255) to another. */
package com.wiyun.engine.actions;

public class FadeTo extends IntervalAction {
	private final int startAlpha, endAlpha;

	protected FadeTo(float duration, int startAlpha, int endAlpha) {
		super(duration);
		this.startAlpha = startAlpha;
		this.endAlpha = endAlpha;
	}

	public static FadeTo make(float duration, int startAlpha, int endAlpha) {
		return new FadeTo(duration, startAlpha, endAlpha);
	}

	@Override
	protected void update(float t) {
		target.setAlpha(Math.round(startAlpha + (endAlpha - startAlpha) * t));
	}

	public FadeTo reverse() {
		return new FadeTo(duration, endAlpha, startAlpha);
	}
}
