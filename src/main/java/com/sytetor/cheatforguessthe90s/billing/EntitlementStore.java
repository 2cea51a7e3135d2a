/*
 * Keeps purchase state and prices in the default shared preferences through static methods. init
 * must run first, because it sets the preferences and builds the map from each product to its
 * preference key. Entitlements are stored under the hex-encoded SKU, and prices under the plain
 * SKU with a "_price" suffix.
 */
package com.sytetor.cheatforguessthe90s.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AndroidRuntimeException;

import com.sytetor.cheatforguessthe90s.R;
import com.sytetor.cheatforguessthe90s.util.HexCodec;

import java.util.HashMap;

public class EntitlementStore {
	private static SharedPreferences prefs;
	private static HashMap<Product, String> keys = new HashMap<Product, String>();
	private static String freePrice;
	private static String defaultPrice;

	public static void init(Context ctx) {
		prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		defaultPrice = ctx.getString(R.string.default_price);
		freePrice = ctx.getString(R.string.free_price);
		
		for (Product product : Product.values()) {
			keys.put(product, encodeKey(product.getSku()));
		}
	}
	
	public static void setEntitled(Product product, boolean entitled) {
		SharedPreferences.Editor editor = prefs.edit();
		if (entitled) {
			editor.putBoolean(keys.get(product), entitled);
		} else {
			// Removing the key rather than writing false makes isEntitled fall back to its default
			// of false, the same as never bought.
			editor.remove(keys.get(product));
		}
		editor.commit();
	}
	
	public static boolean isEntitled(Product product) {
		// A product entitled by default short-circuits the preference lookup.
		return product.isEntitledByDefault() || prefs.getBoolean(keys.get(product), false);
	}
	
	public static void setPrice(Product product, String price) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(product.getSku() + "_price", price);
		editor.commit();
	}
	
	private static String encodeKey(String sku) {
		try {
			return HexCodec.encode(sku);
		} catch(Exception ex) {
			ex.printStackTrace();
			throw new AndroidRuntimeException("Could not encrypt preference key");
		}
	}
}
