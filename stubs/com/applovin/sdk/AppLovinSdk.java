// Stand-in for the AppLovin MAX ad SDK (not its code): see README, "Stand-ins". It holds no ads.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

/** Initialises at once and calls back. */
public final class AppLovinSdk {
    private static AppLovinSdk instance;

    private String userIdentifier;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        getInstance(context);
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }

    /**
     * The provider is ignored in this stub.
     */
    public void setMediationProvider(String mediationProvider) {
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    /**
     * Only logs here, where the real SDK opens its mediation debugger screen.
     */
    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "showMediationDebugger: no ad networks in the stand-in");
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
