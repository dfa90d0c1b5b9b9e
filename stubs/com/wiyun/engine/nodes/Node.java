/*
 * Stand-in for the WiEngine engine's node: position, anchor (centre by default), content size,
 * scale, rotation, opacity, colour, visibility, tag, z-ordered children and running actions. No
 * rendering.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.WYObject;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.List;

public class Node extends WYObject {
	private Node parent;
	private final List<Node> children = new ArrayList<Node>();
	private int z;
	private final List<Action> actions = new ArrayList<Action>();
	private boolean paused;
	private float x, y, width, height;
	private float anchorX = 0.5F, anchorY = 0.5F;
	private float scale = 1, rotation;
	private int alpha = 255;
	private WYColor3B color = WYColor3B.make(255, 255, 255);
	private boolean visible = true;
	private int tag;

	protected Node() {
	}

	protected Node(int pointer) {
		super(pointer);
	}

	public void addChild(Node child) {
		addChild(child, 0);
	}

	public void addChild(Node child, int z) {
		int index = 0;
		while (index < children.size() && children.get(index).z <= z) {
			index++;
		}
		child.z = z;
		child.parent = this;
		children.add(index, child);
	}

	/** Children are found by pointer, as the engine's handles are. */
	public void removeChild(Node child, boolean cleanup) {
		for (int i = 0; child != null && i < children.size(); i++) {
			Node node = children.get(i);
			if (node.getPointer() == child.getPointer()) {
				children.remove(i);
				node.parent = null;
				if (cleanup) {
					node.cleanup();
				}
				return;
			}
		}
	}

	public void removeAllChildren(boolean cleanup) {
		while (!children.isEmpty()) {
			removeChild(children.get(children.size() - 1), cleanup);
		}
	}

	private void cleanup() {
		stopAllActions();
		release();
		for (Node child : children) {
			child.cleanup();
		}
	}

	public List<Node> getChildren() {
		return new ArrayList<Node>(children);
	}

	/** This node and all below it, in drawing order. */
	void collect(List<Node> nodes) {
		nodes.add(this);
		for (Node child : children) {
			child.collect(nodes);
		}
	}

	public void runAction(Action action) {
		action.start(this);
		actions.add(action);
	}

	public void stopAction(int tag) {
		for (int i = actions.size() - 1; i >= 0; i--) {
			if (actions.get(i).getTag() == tag) {
				actions.remove(i);
			}
		}
	}

	public void stopAllActions() {
		actions.clear();
	}

	public void pauseAllActions() {
		paused = true;
	}

	public void resumeAllActions() {
		paused = false;
	}

	/** The pointer of the running action with that tag, or 0. */
	public int getActionPointer(int tag) {
		for (Action action : actions) {
			if (action.getTag() == tag) {
				return action.getPointer();
			}
		}
		return 0;
	}

	void stepActions(float dt) {
		if (paused) {
			return;
		}
		for (Action action : new ArrayList<Action>(actions)) {
			if (actions.contains(action)) {
				action.step(dt);
				if (action.isDone()) {
					actions.remove(action);
				}
			}
		}
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(WYPoint point) {
		setPosition(point.x, point.y);
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setAnchor(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setContentSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/** The lower left corner of the node's box on the screen. */
	public WYPoint getOrigin() {
		float originX = x - anchorX * width * scale;
		float originY = y - anchorY * height * scale;
		if (parent != null) {
			WYPoint parentOrigin = parent.getOrigin();
			originX += parentOrigin.x;
			originY += parentOrigin.y;
		}
		return WYPoint.make(originX, originY);
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}

	/**
	 * Rotation, alpha and colour are only stored in this stub, where the engine applies them when
	 * it draws the node.
	 */
	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getRotation() {
		return rotation;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setColor(WYColor3B color) {
		this.color = color;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	/** Visible, and so are all the nodes above it. */
	boolean isShown() {
		return visible && (parent == null || parent.isShown());
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}
}
