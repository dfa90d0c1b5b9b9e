/* Stand-in for the WiEngine engine's frame animation of a sprite. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;

import java.util.List;

public class Animate extends IntervalAction {
	private final Animation animation;

	protected Animate(Animation animation) {
		super(animation.getDuration());
		this.animation = animation;
	}

	public static Animate make(Animation animation) {
		return new Animate(animation);
	}

	@Override
	protected void update(float t) {
		List<SpriteFrame> frames = animation.getFrames();
		float time = t * duration;
		int i = 0;
		while (i < frames.size() - 1 && time >= frames.get(i).getDuration()) {
			time -= frames.get(i).getDuration();
			i++;
		}
		((SpriteEx) target).setDisplayFrame(frames.get(i));
	}
}
