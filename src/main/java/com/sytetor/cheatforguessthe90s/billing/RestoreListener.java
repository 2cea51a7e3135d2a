/*
 * Callback reporting whether restoring purchases and item data succeeded.
 */
package com.sytetor.cheatforguessthe90s.billing;

public interface RestoreListener {
	void onRestored(boolean success);
}
