/*
 * Picks the billing implementation from the configured store: the Amazon service when
 * StoreConfig.store is AMAZON, the standard one for every other value.
 */
package com.sytetor.cheatforguessthe90s.billing;

import com.sytetor.cheatforguessthe90s.Store;
import com.sytetor.cheatforguessthe90s.StoreConfig;
import com.sytetor.cheatforguessthe90s.billing.amazon.AmazonBillingService;
import com.sytetor.cheatforguessthe90s.billing.standard.StandardBillingService;

public class BillingServiceFactory {
	public static BillingService create() {
		return StoreConfig.store == Store.AMAZON ? new AmazonBillingService() : new StandardBillingService();
	}
}
