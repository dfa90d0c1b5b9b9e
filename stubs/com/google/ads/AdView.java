/*
 * Stand-in for the old AdMob SDK's ad view, which no registry serves: it fetches no ads; once a
 * request is loaded it shows a plain grey banner box.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, d size, String publisherId) {
		super(activity);
	}

	/** Loads a request. */
	public void a(c request) {
		setBackgroundColor(Color.GRAY);
	}

	/** Sets the listener, which no ad ever calls. */
	public void a(f listener) {
	}
}
