/* Stand-in for the WiEngine engine's call: invokes its selector once, when it is reached. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.utils.TargetSelector;

public class CallFunc extends Action {
	private final TargetSelector selector;
	private boolean done;

	protected CallFunc(TargetSelector selector) {
		this.selector = selector;
	}

	public static CallFunc make(Object target, String method) {
		return new CallFunc(new TargetSelector(target, method, null));
	}

	public static CallFunc make(TargetSelector selector) {
		return new CallFunc(selector);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		done = false;
	}

	@Override
	public float step(float dt) {
		done = true;
		selector.invoke();
		return dt;
	}

	@Override
	public boolean isDone() {
		return done;
	}
}
