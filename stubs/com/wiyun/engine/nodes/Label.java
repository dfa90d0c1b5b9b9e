/* Stand-in for the WiEngine engine's text label: sized by measuring its text with a Paint. */
package com.wiyun.engine.nodes;

import android.graphics.Paint;

public class Label extends Node {
	private final Paint paint = new Paint();
	private String text;

	protected Label(String text, float fontSize) {
		paint.setTextSize(fontSize);
		setText(text);
	}

	public static Label make(String text, float fontSize) {
		return new Label(text, fontSize);
	}

	public static Label from(int pointer) {
		return (Label) find(pointer);
	}

	public void setText(String text) {
		this.text = text;
		Paint.FontMetrics metrics = paint.getFontMetrics();
		setContentSize(paint.measureText(text), metrics.descent - metrics.ascent);
	}

	public String getText() {
		return text;
	}
}
