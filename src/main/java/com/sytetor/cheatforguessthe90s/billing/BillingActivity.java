/*
 * Screen that sells the ad-free upgrade: it builds a store-specific billing service, gives it a
 * listener that reports back here, and passes button taps and activity results on to it. A
 * purchase shows a progress dialog, which the listener hides when any result arrives. The service
 * is disposed when the screen is destroyed.
 */
package com.sytetor.cheatforguessthe90s.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.sytetor.cheatforguessthe90s.R;

public class BillingActivity extends Activity {
	private ProgressDialog progressDialog;
	private BillingService billing;
	/**
	 * Product of the purchase in flight; the listener uses it when a result comes back with a null
	 * product.
	 */
	Product selectedProduct = Product.AD_FREE;
	private PurchaseResultListener listener = new PurchaseListener(this);
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billing_activity);
        billing = BillingServiceFactory.create();
        // The listener is set before attach so that callbacks produced once the service is
        // attached already have a target.
        billing.setListener(listener);
        billing.attach(this);
        
        findViewById(R.id.btn_buy).setOnClickListener(new BuyClickListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this));
    }
    
    @Override
    protected void onDestroy() {
    	// Disposed before super so the service stops calling back into a screen that is going
    	// away.
    	billing.dispose();
    	super.onDestroy();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
    	return null;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// The service handles the result first and returns true when it consumed it; otherwise the
    	// default handling runs.
    	if (!billing.handleActivityResult(requestCode, resultCode, data)) {
    		super.onActivityResult(requestCode, resultCode, data);
    	}
    }
    
    public void purchaseAdFree() {
        showProgress(true);
        
    	selectedProduct = Product.AD_FREE;
    	billing.purchase(selectedProduct);
    }
    
    void showProgress(boolean show) {
    	// Any open dialog is dismissed first, so at most one progress dialog is shown, and
    	// show=false only hides it.
    	if (progressDialog != null) progressDialog.dismiss();
    	
		if (show) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("Please Wait...");
			progressDialog.show();
		}
    }
    
    void showMessage(String message) {
    	showAlert(message);
    }
    
    void showAlert(String message) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage(message);
    	builder.setNeutralButton("OK", null);
    	AlertDialog alert = builder.create();        
        alert.show();
    }
}
