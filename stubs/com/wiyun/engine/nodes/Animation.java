/* Stand-in for the WiEngine engine's animation: frames in turn, each for its duration. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.WYObject;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.List;

public class Animation extends WYObject {
	private final List<SpriteFrame> frames = new ArrayList<SpriteFrame>();

	public Animation(int id) {
	}

	public void addFrame(float duration, Texture2D texture) {
		frames.add(SpriteFrame.make(duration, texture));
	}

	public List<SpriteFrame> getFrames() {
		return frames;
	}

	public float getDuration() {
		float duration = 0;
		for (SpriteFrame frame : frames) {
			duration += frame.getDuration();
		}
		return duration;
	}
}
