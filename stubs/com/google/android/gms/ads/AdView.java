/*
 * Stand-in for the ad network's banner view (Google Mobile Ads SDK). It fetches and shows no ad:
 * it logs each request under the tag "AdView".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "banner ad requested");
	}

	/**
	 * Empty here, where the SDK's view pauses its own work.
	 */
	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
