/*
 * Stand-in for the analytics tracker, under its shrunk name. It sends nothing: it logs each
 * activity start and stop under the tag "Tracker".
 */
package com.google.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class p {
	private static p tracker;

	public static p a(Context context) {
		if (tracker == null) {
			tracker = new p();
		}
		return tracker;
	}

	public void a(Activity activity) {
		Log.i("Tracker", "start " + activity.getClass().getSimpleName());
	}

	public void b(Activity activity) {
		Log.i("Tracker", "stop " + activity.getClass().getSimpleName());
	}
}
