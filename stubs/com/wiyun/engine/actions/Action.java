/*
 * Stand-in for the WiEngine engine's action base. The Director's frames step each running action on
 * its node; no rendering.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.WYObject;
import com.wiyun.engine.nodes.Node;

public abstract class Action extends WYObject {
	protected Node target;
	private int tag;

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	/** Binds the action to its node and starts it from its beginning. */
	public void start(Node target) {
		this.target = target;
	}

	/** Advances by dt seconds; returns the part of dt left over once the action is done. */
	public abstract float step(float dt);

	public abstract boolean isDone();
}
