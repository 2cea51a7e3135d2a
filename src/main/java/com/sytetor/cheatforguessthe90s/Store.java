/*
 * Store targets; StoreConfig picks one to choose RateClickListener's listing link.
 */
package com.sytetor.cheatforguessthe90s;

public enum Store {
	GOOGLE,
	AMAZON
}
