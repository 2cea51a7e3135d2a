/*
 * Outcomes a billing service reports for one purchase request.
 */
package com.sytetor.cheatforguessthe90s.billing;

public enum PurchaseResult {
	SUCCESS,
	FAILURE,
	ALREADY_OWNED,
	USER_CANCELLED
}
