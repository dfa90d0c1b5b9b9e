/*
 * A scene that registers itself for the engine's Java callbacks. It builds a new HelpLayer each
 * time it is entered and tears that layer down on exit.
 */
package com.ixrovo.cloudbird.help;

import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Scene;

public final class HelpScene extends Scene implements INodeVirtualMethods {
	private HelpLayer helpLayer;

	public HelpScene() {
		setJavaVirtualMethods(this);
		autoRelease(true);
	}

	public final void jDraw() {
	}

	public final void jOnEnter() {
		helpLayer = new HelpLayer();
		addChild(helpLayer);
	}

	public final void jOnEnterTransitionDidFinish() {
	}

	/**
	 * This relies on jOnEnter having run first, since helpLayer is null before then.
	 */
	public final void jOnExit() {
		helpLayer.stopAllActions();
		helpLayer.removeAllChildren(true);
		removeChild(helpLayer, true);
	}

}
