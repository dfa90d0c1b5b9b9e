/*
 * Draws a card-style view with a picture area and an orange button below it, which is labelled
 * with centred text. When flag is true, a light rounded frame is painted first, inset by m on
 * every side. The constructor sets the pads d, e and f, the margin m and the text size k, each
 * multiplied by scale. Flag true uses bases of 15, 15, 15 and 20; flag false uses 11, 8, 8 and 15.
 * Any Throwable thrown while drawing is caught and dropped, so a failed frame just leaves the view
 * partly drawn.
 */
package com.appflood.e;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;

public final class j extends a {
	private com.appflood.d.b i;
	private com.appflood.d.b j;
	private float g;
	private Paint h;
	private boolean l;
	private int d;
	private int e;
	private int f;
	private int k;
	private int m;

	/**
	 * Worked values: scale 2 with flag true gives d = e = f = 30, m = 10 and k = 40; scale 2 with
	 * flag false gives d = 22, e = 16, f = 16, m = 10 and k = 30.
	 */
	public j(Context context, float scale, boolean flag) {
		super(context);
		d = 15;
		e = 15;
		f = 15;
		this.g = 1.0F;
		i = new com.appflood.d.b(182F, 89F);
		j = new com.appflood.d.b(182F, 32F);
		k = 20;
		m = 5;
		this.g = scale;
		l = flag;
		if (l) {
			d = (int) ((float) d * this.g);
			e = d;
			f = (int) ((float) f * this.g);
			i.a(scale);
			j.a(scale);

			m = (int) ((float) m * scale);
			k = (int) (20F * scale);
		} else {
			d = (int) (11F * this.g);
			e = (int) (8F * this.g);
			f = (int) (8F * this.g);

			i = new com.appflood.d.b(155F, 76F);
			i.a(scale);
			j = new com.appflood.d.b(155F, 25F);
			j.a(scale);

			m = (int) ((float) m * scale);
			k = (int) (15F * scale);
		}
		h = new Paint();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			if (l) {
				h.setColor(0xfff7f8fd);
				h.clearShadowLayer();
				h.setStyle(android.graphics.Paint.Style.FILL);
				RectF frame = new RectF(new Rect(1 + m, 1
						+ m, -2 - m + getWidth(), -2
						- m + getHeight()));
				canvas.drawRoundRect(frame, 3F, 3F, h);
			}
			RectF imageRect = new RectF(f + m, d
					+ m, f + (int) i.a + m,
					d + (int) i.b + m);
			if (c != null) {
				canvas.drawBitmap(c, null, imageRect, null);
			}
			GradientDrawable buttonBackground = new GradientDrawable(
					android.graphics.drawable.GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
							0xffd45000, 0xfff27d00 });
			buttonBackground.setCornerRadius(3F);
			int left = f + m;
			// The button's top sits e pixels below the bottom edge of the image rectangle, because
			// the image rectangle ends at d + i.b + m.
			int top = e + d + (int) i.b + m;
			int width = (int) j.a;
			int height = (int) j.b;
			buttonBackground.setBounds(new Rect(left, top, width + left, height + top));
			buttonBackground.draw(canvas);
			if (a != null) {
				h.setColor(0xffeff1f4);
				h.setAntiAlias(true);
				h.setTypeface(Typeface.DEFAULT_BOLD);
				h.setTextAlign(android.graphics.Paint.Align.CENTER);
				h.setShadowLayer(2F, 0F, -1F, 0xffa55e00);
				h.setTextSize(k);
				android.graphics.Paint.FontMetrics fontMetrics = h
						.getFontMetrics();
				// This shifts the baseline so the glyphs are centred vertically. For example, top
				// -30 and bottom 8 give 38 / 2 - 8 = 11, so the baseline is drawn 11 px below the
				// button's centre.
				float textOffset = (fontMetrics.bottom - fontMetrics.top) / 2F
						- fontMetrics.bottom;
				canvas.drawText(a, buttonBackground.getBounds().centerX(), textOffset
						+ (float) buttonBackground.getBounds().centerY(), h);
			}
		} catch (Throwable e) {
		}
	}
}
