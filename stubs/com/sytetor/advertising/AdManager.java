/*
 * Stand-in for the maker's full-screen ad library. It fetches and shows no ad: it logs each call
 * under the tag "AdManager".
 */
package com.sytetor.advertising;

import android.app.Activity;
import android.util.Log;

public class AdManager {

	public AdManager(Activity activity) {
	}

	public void loadFullScreenAd() {
		Log.i("AdManager", "full-screen ad loaded");
	}

	public void showFullScreenAd() {
		Log.i("AdManager", "full-screen ad shown");
	}
}
