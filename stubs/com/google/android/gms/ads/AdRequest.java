/*
 * Stand-in for the ad network's ad request (Google Mobile Ads SDK): it carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
