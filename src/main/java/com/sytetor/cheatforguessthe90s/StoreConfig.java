package com.sytetor.cheatforguessthe90s;

/**
 * Build-time constant. RateClickListener picks the rating link from this value.
 */
public class StoreConfig {
	
	/**
	 * Used to configure which app store the project is being compiled for
	 */
	public static final Store	store 	= Store.GOOGLE;
}
