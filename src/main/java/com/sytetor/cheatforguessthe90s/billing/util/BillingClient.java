/*
 * Wraps the store's version-3 billing service. startSetup binds to it and reports through
 * onConnected whether billing works; the bound service is then shared by inventory reads, the buy
 * flow and consumption. Inventory reads and consumption each run on a new thread, with startAsync
 * and finish allowing only one at a time, and their results are posted to the main looper. The buy
 * flow keeps its request code and listener until handleActivityResult claims the matching result,
 * and dispose unbinds only when a binding was made.
 */
package com.sytetor.cheatforguessthe90s.billing.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.List;

/**
 * Play in-app billing (version 3) helper. It binds to the store's billing service, reads what is
 * owned, runs the buy flow and consumes purchases. Work off the main thread reports back on it.
 */
public class BillingClient {

    /**
     * Response codes as the store returns them; PurchaseResult.isSuccess compares against
     * RESULT_OK.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ERROR = 6;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;

    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String RESPONSE_CODE = "RESPONSE_CODE";

    private final Context context;
    /**
     * Bound to the main looper so background tasks deliver their results on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null before connecting, after a failed bind, or after disconnection; launchPurchaseFlow
     * checks for that.
     */
    private IInAppBillingService service;
    /**
     * Kept only when bindService accepted it, so dispose never unbinds a connection that was not
     * bound.
     */
    private BillingConnection connection;
    /** Names the background operation that runs, or is null when none does. */
    private String asyncOperation;
    /**
     * Set together with purchaseListener when a buy screen opens; handleActivityResult matches
     * against both.
     */
    private int purchaseRequestCode;
    private PurchaseFinishedListener purchaseListener;

    public BillingClient(Context context) {
        // Keeps the application context, so the client holds no reference to the activity passed
        // in, and binding and unbinding use the same context.
        this.context = context.getApplicationContext();
    }

    /**
     * Binds to the store's billing service. The listener hears whether in-app billing can be used:
     * no service, or a null binder, means it cannot.
     */
    public void startSetup(PurchaseResultListener listener) {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        connection = new BillingConnection(this, listener);
        // A false return means nothing was bound and no callback will come, so setup reports
        // unavailable at once on the caller's thread.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            connection = null;
            onConnected(null, listener);
        }
    }

    void onConnected(IBinder binder, PurchaseResultListener listener) {
        // A null binder gives a null service, which leaves the unavailable result in place.
        service = IInAppBillingService.Stub.asInterface(binder);
        PurchaseResult result = new PurchaseResult(RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
        if (service != null) {
            try {
                // Any non-zero answer is passed on as the result code, with the not-supported
                // message.
                int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
                result = new PurchaseResult(response, response == RESULT_OK ? "Setup successful." : "In-app billing not supported.");
            }
            catch (RemoteException ex) {
                result = new PurchaseResult(RESULT_ERROR, "Remote exception during setup.");
            }
        }
        listener.onPurchaseResult(result);
    }

    void onDisconnected() {
        // Only drops the service; the connection stays so dispose can still unbind, and the setup
        // listener is not told again.
        service = null;
    }

    /**
     * Reads what is owned on a background thread, then hands the inventory to the listener on the
     * main thread.
     */
    public void queryInventoryAsync(PurchaseFlowListener listener) {
        // Throws IllegalStateException, before any thread starts, if another background operation
        // is in progress.
        startAsync("refresh inventory");
        new Thread(new InventoryTask(this, listener, handler)).start();
    }

    Inventory queryInventory() throws BillingException {
        Inventory inventory = new Inventory();
        try {
            Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, null);
            int response = owned.getInt(RESPONSE_CODE);
            if (response != RESULT_OK) {
                throw new BillingException(new PurchaseResult(response, "Error refreshing inventory."));
            }
            // Each string is one purchase's JSON; a single entry that fails to parse ends the
            // whole read with RESULT_ERROR and no inventory.
            for (String data : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
                inventory.addPurchase(new Purchase(data));
            }
        }
        catch (RemoteException | JSONException ex) {
            throw new BillingException(new PurchaseResult(RESULT_ERROR, "Error refreshing inventory."));
        }
        return inventory;
    }

    /**
     * Opens the store's purchase screen for the sku. Its outcome reaches the listener through
     * handleActivityResult, or at once when the screen cannot be opened.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener, String payload) {
        if (service == null) {
            listener.onResult(new PurchaseResult(RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."), null);
            return;
        }
        try {
            // Asks for a buy intent for an in-app sku; a non-OK response, such as already owned
            // (7), is reported at once with no purchase and no screen.
            Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, payload);
            int response = buyIntentBundle.getInt(RESPONSE_CODE);
            if (response != RESULT_OK) {
                listener.onResult(new PurchaseResult(response, "Unable to buy item."), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Saved before the screen starts, so the result that comes back under this request
            // code is routed to this listener.
            purchaseRequestCode = requestCode;
            purchaseListener = listener;
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        }
        catch (RemoteException | IntentSender.SendIntentException ex) {
            // Clears a listener that may have been saved just before the screen failed to start,
            // so no later activity result is routed to it.
            purchaseListener = null;
            listener.onResult(new PurchaseResult(RESULT_ERROR, "Failed to open the purchase screen."), null);
        }
    }

    /**
     * Returns false for a result that is not the purchase screen's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Both checks are needed: a matching code with no pending flow, such as a second delivery
        // of the same result, is also declined.
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        PurchaseFinishedListener listener = purchaseListener;
        // Cleared before the listener runs, so the result is delivered only once and the listener
        // may start a new flow.
        purchaseListener = null;

        // No data counts as an error, while data without a response extra counts as OK.
        int response = data == null ? RESULT_ERROR : data.getIntExtra(RESPONSE_CODE, RESULT_OK);
        String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
        PurchaseResult result = new PurchaseResult(RESULT_OK, "Success.");
        Purchase purchase = null;
        // Order matters: a cancelled screen is user-cancelled whatever the data holds. Otherwise,
        // e.g. an OK screen with response 7 gives result 7, and a non-OK screen with response 0
        // gives RESULT_ERROR (6).
        if (resultCode == Activity.RESULT_CANCELED) {
            result = new PurchaseResult(RESULT_USER_CANCELED, "User canceled.");
        }
        else if (resultCode != Activity.RESULT_OK || response != RESULT_OK) {
            result = new PurchaseResult(response == RESULT_OK ? RESULT_ERROR : response, "Problem purchasing item.");
        }
        else if (purchaseData == null) {
            result = new PurchaseResult(RESULT_ERROR, "No purchase data in the result.");
        }
        else {
            try {
                purchase = new Purchase(purchaseData);
            }
            catch (JSONException ex) {
                result = new PurchaseResult(RESULT_ERROR, "Failed to parse purchase data.");
            }
        }
        // On every failure path the purchase stays null.
        listener.onResult(result, purchase);
        return true;
    }

    void consume(Purchase purchase) throws BillingException {
        try {
            // Consumes by the purchase token; a non-OK response or a remote failure becomes a
            // BillingException naming the sku.
            int response = service.consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
            if (response != RESULT_OK) {
                throw new BillingException(new PurchaseResult(response, "Error consuming sku " + purchase.getSku()));
            }
        }
        catch (RemoteException ex) {
            throw new BillingException(new PurchaseResult(RESULT_ERROR, "Remote exception while consuming sku " + purchase.getSku()));
        }
    }

    /**
     * Consumes the purchases on a background thread, then tells each listener that is non-null on
     * the main thread.
     */
    public void consumeAsync(List<Purchase> purchases, SingleConsumeListener singleListener, ListConsumeListener listListener) {
        startAsync("consume");
        new Thread(new ConsumeTask(this, purchases, singleListener, handler, listListener)).start();
    }

    /**
     * Synchronized with finish, because the flag is set on the caller's thread and cleared on a
     * worker thread. A second start while one is running throws and names both operations.
     */
    private synchronized void startAsync(String operation) {
        if (asyncOperation != null) {
            throw new IllegalStateException("Can't start " + operation + " while " + asyncOperation + " is in progress.");
        }
        asyncOperation = operation;
    }

    /**
     * Ends the background operation, so that another may start.
     */
    synchronized void finish() {
        asyncOperation = null;
    }

    public void dispose() {
        // Null after a failed bind or an earlier dispose, so repeat calls do nothing.
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
    }

}
