package com.sytetor.cheatforguessthe90s;

import android.app.Application;

import com.sytetor.cheatforguessthe90s.billing.EntitlementStore;
import com.sytetor.cheatforguessthe90s.container.LevelLoader;

/**
 * Holds the app-wide level container in a static field created once per process.
 */
public class CheatForGuessThe90sApplication extends Application {
    /*
     * App wide Data
     */
    public static LevelLoader appContainer;

    /**
     * Initializes the billing store and the app wide level container
     */
    @Override
    public void onCreate() {
    	// Entitlements must be ready before any activity starts, because the main activity reads
    	// them in onCreate.
    	EntitlementStore.init(getApplicationContext());
        appContainer = new LevelLoader(this);
    }

    public LevelLoader getAppContainer() {
        return appContainer;
    }
}
