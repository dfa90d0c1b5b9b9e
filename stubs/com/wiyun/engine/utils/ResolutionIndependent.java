/* Stand-in for the WiEngine engine's density helper. */
package com.wiyun.engine.utils;

import android.content.res.Resources;

public final class ResolutionIndependent {
	/** Density-independent pixels to pixels. */
	public static float resolveDp(float dp) {
		return dp * Resources.getSystem().getDisplayMetrics().density;
	}
}
