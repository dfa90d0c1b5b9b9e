/*
 * Shows a loading picture centred on the screen and stretched to the window size.
 */
package com.ixrovo.cloudbird.loading;

import com.obtavo.smallbird.R;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.types.WYSize;

public final class LoadingLayer extends Layer {
	private float screenWidth = 0.0F;
	private float screenHeight = 0.0F;
	
	public LoadingLayer() {
		WYSize win = Director.getInstance().getWindowSize();
		screenWidth = win.width;
		screenHeight = win.height;
		SpriteEx background = (SpriteEx) SpriteEx
				.make(R.drawable.loading)
				.autoRelease();
		background.setPosition(screenWidth / 2.F, screenHeight / 2.F);
		background.setContentSize(screenWidth, screenHeight);
		background.setAutoFit(true);
		// With blending off, the image's alpha is not mixed with anything drawn beneath it.
		background.setBlend(false);
		addChild(background);
		autoRelease(true);
	}
}
