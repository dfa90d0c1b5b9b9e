/* Stand-in for the WiEngine engine's menu: its items laid out around its position. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.ResolutionIndependent;

import java.util.List;

public class Menu extends Node {
	private static final float PADDING = 5;

	protected Menu(MenuItemSprite[] items) {
		for (MenuItemSprite item : items) {
			addChild(item);
		}
	}

	public static Menu make(MenuItemSprite... items) {
		return new Menu(items);
	}

	public static Menu from(int pointer) {
		return (Menu) find(pointer);
	}

	/** In a row, left to right, centred on the menu. */
	public void alignItemsHorizontally() {
		List<Node> items = getChildren();
		float padding = ResolutionIndependent.resolveDp(PADDING);
		float width = -padding;
		for (Node item : items) {
			width += item.getWidth() + padding;
		}
		float x = -width / 2;
		for (Node item : items) {
			item.setPosition(x + item.getWidth() / 2, 0);
			x += item.getWidth() + padding;
		}
	}

	/** In a column, top to bottom, centred on the menu. */
	public void alignItemsVertically() {
		List<Node> items = getChildren();
		float padding = ResolutionIndependent.resolveDp(PADDING);
		float height = -padding;
		for (Node item : items) {
			height += item.getHeight() + padding;
		}
		float y = height / 2;
		for (Node item : items) {
			item.setPosition(0, y - item.getHeight() / 2);
			y -= item.getHeight() + padding;
		}
	}
}
