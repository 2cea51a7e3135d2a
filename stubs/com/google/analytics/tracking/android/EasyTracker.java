/*
 * Stand-in for Google Analytics' EasyTracker. It sends nothing: it logs each activity start and
 * stop under the tag "Tracker".
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker {
	private static EasyTracker tracker;

	public static EasyTracker getInstance(Context context) {
		if (tracker == null) {
			tracker = new EasyTracker();
		}
		return tracker;
	}

	public void activityStart(Activity activity) {
		Log.i("Tracker", "start " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) {
		Log.i("Tracker", "stop " + activity.getClass().getSimpleName());
	}
}
