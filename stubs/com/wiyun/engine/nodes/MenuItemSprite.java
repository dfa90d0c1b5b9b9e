/*
 * Stand-in for the WiEngine engine's menu item: shows its normal image, its selected one while
 * pressed, and calls its selector when a press is let go on it.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class MenuItemSprite extends SpriteEx {
	private final Texture2D normal;
	private final Texture2D selected;
	private final TargetSelector selector;

	protected MenuItemSprite(int normalResId, int selectedResId, TargetSelector selector) {
		super(Texture2D.makePNG(normalResId));
		normal = getTexture();
		selected = Texture2D.makePNG(selectedResId);
		this.selector = selector;
	}

	public static MenuItemSprite make(int normalResId, int selectedResId, TargetSelector selector) {
		return new MenuItemSprite(normalResId, selectedResId, selector);
	}

	void setSelected(boolean pressed) {
		setDisplayFrame(SpriteFrame.make(0, pressed ? selected : normal));
	}

	void activate() {
		selector.invoke();
	}
}
