/*
 * Stand-in for the old AdMob SDK's ad view, which no registry serves: it fetches no ads; once a
 * request is loaded it shows a plain grey banner box.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.GRAY);
	}

	/** No ad ever calls the listener. */
	public void setAdListener(AdListener listener) {
	}
}
