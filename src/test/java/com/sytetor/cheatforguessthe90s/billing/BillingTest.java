/*
 * Robolectric tests of buying the ad-free upgrade. Play billing is served by
 * StandInBillingService, registered as the target of the billing bind intent, and the upgrade runs
 * from the main activity's upgrade button into BillingActivity; Amazon purchasing is driven
 * through AmazonBillingService and PurchasingManager. Entitlement is checked in EntitlementStore,
 * and work done on BillingClient's threads is awaited by polling while idling the main looper.
 */
package com.sytetor.cheatforguessthe90s.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.android.vending.billing.StandInBillingService;
import com.sytetor.cheatforguessthe90s.CheatForGuessThe90sActivity;
import com.sytetor.cheatforguessthe90s.R;
import com.sytetor.cheatforguessthe90s.billing.amazon.AmazonBillingService;
import com.sytetor.cheatforguessthe90s.billing.util.BillingClient;
import com.sytetor.cheatforguessthe90s.billing.util.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	private static final String AD_FREE = Product.AD_FREE.getSku();

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Reused by openBilling when a test has already filled it.
	 */
	private StandInBillingService store;
	private ActivityController<CheatForGuessThe90sActivity> main;

	@Test
	public void upgradeOnPlayStoreSellsOnlyWhenPaidAndRemovesAds() throws Exception {
		BillingActivity billing = openBilling(true);

		billing.findViewById(R.id.btn_buy).performClick();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The buy shows a progress dialog while the purchase screen is open.
		assertEquals("Please Wait...", shadowOf(progress).getMessage());
		answerPurchaseScreen(billing, Activity.RESULT_CANCELED, null);
		assertFalse(progress.isShowing());
		// ProgressDialog is an AlertDialog, so the latest alert still being it shows that
		// cancelling raised no message alert.
		assertSame(progress, ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(EntitlementStore.isEntitled(Product.AD_FREE));

		billing.findViewById(R.id.btn_buy).performClick();
		// pay returns the purchase screen's result data, which then goes through
		// handleActivityResult.
		answerPurchaseScreen(billing, Activity.RESULT_OK, store.pay());
		assertEquals("Thank you for upgrading to the Ad-Free Version!", alertMessage());
		assertTrue(EntitlementStore.isEntitled(Product.AD_FREE));

		billing.findViewById(R.id.btn_cancel).performClick();
		assertTrue(billing.isFinishing());
		// After the main screen pauses and resumes, ads are gone, upgrade is disabled and solving
		// shows no full-screen ad.
		main.pause().resume();
		CheatForGuessThe90sActivity screen = main.get();
		assertEquals(View.GONE, screen.findViewById(R.id.ad).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.website_ad_layout).getVisibility());
		assertFalse(screen.findViewById(R.id.upgrade_button).isEnabled());
		((EditText) screen.findViewById(R.id.level_edittext)).setText("1");
		screen.findViewById(R.id.solve_button).performClick();
		assertTrue(ShadowLog.getLogsForTag("AdManager").stream().noneMatch(log -> log.msg.contains("shown")));
	}

	@Test
	public void ownedUpgradeIsRestoredAndNotSoldTwice() throws Exception {
		store = new StandInBillingService(app);
		// The sku is bought in the store before the app starts, so only the inventory read during
		// setup can grant it.
		store.getBuyIntent(3, app.getPackageName(), AD_FREE, "inapp", "");
		store.pay();
		BillingActivity billing = openBilling(true);
		// The inventory read runs on a worker thread, hence the polling.
		waitFor(() -> EntitlementStore.isEntitled(Product.AD_FREE));

		billing.findViewById(R.id.btn_buy).performClick();
		// Buying it again gets the already-owned answer.
		assertEquals("Product already owned.", alertMessage());
	}

	@Test
	public void upgradeWithoutBillingServiceFails() {
		// No store is registered, so the buy ends in the error alert and grants nothing.
		BillingActivity billing = openBilling(false);

		billing.findViewById(R.id.btn_buy).performClick();
		assertEquals("Error purchasing upgrade", alertMessage());
		assertFalse(EntitlementStore.isEntitled(Product.AD_FREE));
	}

	@Test
	public void amazonStoreSellsWhenPaidAndItsUpdatesGrantAndRevoke() {
		BillingActivity billing = openBilling(false);
		AmazonBillingService amazon = new AmazonBillingService();
		amazon.setListener(new PurchaseListener(billing));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		PurchasingManager.addItem(new Item(AD_FREE, "$1.99"));
		attach(amazon, billing);
		// Attaching saves the item's price under its sku plus _price.
		assertEquals("$1.99", prefs.getString(AD_FREE + "_price", null));

		// Before PurchasingManager.pay the purchase fails; after it, the same purchase succeeds.
		amazon.purchase(Product.AD_FREE);
		idle();
		assertEquals("Error purchasing upgrade", alertMessage());
		assertFalse(EntitlementStore.isEntitled(Product.AD_FREE));

		PurchasingManager.pay(AD_FREE);
		amazon.purchase(Product.AD_FREE);
		idle();
		assertEquals("Thank you for upgrading to the Ad-Free Version!", alertMessage());
		assertTrue(EntitlementStore.isEntitled(Product.AD_FREE));

		// As on a new install: the purchase comes back with the updates since the saved offset.
		EntitlementStore.setEntitled(Product.AD_FREE, false);
		attach(amazon, billing);
		assertTrue(EntitlementStore.isEntitled(Product.AD_FREE));
		// The offset saved after the restore; the revoke's update must move it.
		String offset = prefs.getString("amazon_iab_offset", null);

		PurchasingManager.revoke(AD_FREE);
		attach(amazon, billing);
		assertFalse(EntitlementStore.isEntitled(Product.AD_FREE));
		assertFalse(offset.equals(prefs.getString("amazon_iab_offset", null)));
	}

	@Test
	public void consumeReportsEachPurchaseOnTheMainThread() throws Exception {
		store = new StandInBillingService(app);
		// Here BillingClient is used on its own, without the activities.
		registerStore();
		BillingClient client = new BillingClient(app);
		List<Object> told = new ArrayList<>();
		client.startSetup(result -> told.add(result.isSuccess()));
		idle();
		// Idling lets the bind's callback run, so setup has reported success exactly once.
		assertEquals(Arrays.asList(true), told);

		store.getBuyIntent(3, app.getPackageName(), "coins", "inapp", "");
		Purchase purchase = new Purchase(store.pay().getStringExtra("INAPP_PURCHASE_DATA"));
		// The same purchase twice: the single listener records whether it ran on the main thread
		// with that purchase and succeeded, and the list listener records the first result's
		// success and the second's response code.
		client.consumeAsync(Arrays.asList(purchase, purchase),
				(single, result) -> told.add(Looper.myLooper() == Looper.getMainLooper() && single == purchase && result.isSuccess()),
				(purchases, results) -> told.add(results.get(0).isSuccess() + " " + results.get(1).getResponse()));
		waitFor(() -> told.size() == 3);

		// The second consume of the same purchase fails: it is no longer owned.
		assertEquals(Arrays.asList(true, true, "true 8"), told);
		// Nothing is owned after the consume.
		assertTrue(store.getPurchases(3, app.getPackageName(), "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST").isEmpty());
	}

	private BillingActivity openBilling(boolean withStore) {
		if (withStore) {
			if (store == null) {
				store = new StandInBillingService(app);
			}
			registerStore();
		}
		main = Robolectric.buildActivity(CheatForGuessThe90sActivity.class).setup();
		main.get().findViewById(R.id.upgrade_button).performClick();
		// The upgrade button must start BillingActivity, which is then built from that very
		// intent.
		Intent upgrade = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(BillingActivity.class.getName(), upgrade.getComponent().getClassName());
		BillingActivity billing = Robolectric.buildActivity(BillingActivity.class, upgrade).setup().get();
		// Idling runs the setup callbacks posted to the main looper.
		idle();
		return billing;
	}

	private void registerStore() {
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "InAppBillingService"), store);
	}

	private static void answerPurchaseScreen(BillingActivity billing, int resultCode, Intent data) {
		// Uses the request code the buy screen was started with, so handleActivityResult accepts
		// the result.
		int requestCode = shadowOf(billing).getLastIntentSenderRequest().requestCode;
		shadowOf(billing).callOnActivityResult(requestCode, resultCode, data);
	}

	private static void attach(AmazonBillingService amazon, Activity activity) {
		amazon.attach(activity);
		idle();
	}

	private static String alertMessage() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(alert).getMessage().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so
		// posted results arrive; the final assert fails if the condition never held.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
