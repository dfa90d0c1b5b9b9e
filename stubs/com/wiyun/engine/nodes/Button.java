/* Stand-in for the WiEngine engine's button: a menu item of its own, grown by the click scale while pressed. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

public class Button extends MenuItemSprite {
	private float clickScale = 1;

	protected Button(int normalResId, int selectedResId, TargetSelector selector) {
		super(normalResId, selectedResId, selector);
	}

	public static Button make(int normalResId, int selectedResId, Object target, String method) {
		return new Button(normalResId, selectedResId, new TargetSelector(target, method, null));
	}

	public void setClickScale(float scale) {
		clickScale = scale;
	}

	@Override
	void setSelected(boolean pressed) {
		super.setSelected(pressed);
		setScale(pressed ? clickScale : 1);
	}
}
