/*
 * Stand-in for an outside SDK's start call, under its shrunk name. It does nothing.
 */
package com.b.a;

import android.app.Activity;

public class d {
	public static void a(Activity activity) {
	}
}
