package com.ixrovo.cloudbird.loading;

import com.wiyun.engine.nodes.Scene;

/**
 * A scene whose only child is one LoadingLayer.
 */
public final class LoadingScene extends Scene {
	public LoadingScene() {
		addChild((LoadingLayer) new LoadingLayer().autoRelease());
		autoRelease(true);
	}
}
