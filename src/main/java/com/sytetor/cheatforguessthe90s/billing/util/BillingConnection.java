/*
 * Relays the system's connection callbacks to BillingClient and holds the setup listener until the
 * service connects, so that onConnected can report setup to it. Disconnection only clears the
 * client's service.
 */
package com.sytetor.cheatforguessthe90s.billing.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Hands the bound billing service to the client, which then tells the setup listener.
 */
class BillingConnection implements ServiceConnection {

    final BillingClient client;
    private final PurchaseResultListener listener;

    BillingConnection(BillingClient client, PurchaseResultListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        client.onConnected(binder, listener);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.onDisconnected();
    }

}
