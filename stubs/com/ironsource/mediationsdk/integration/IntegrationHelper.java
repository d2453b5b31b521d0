// Stand-in for the IronSource ad SDK (not its code): see README, "Stand-ins". It holds no ads.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public final class IntegrationHelper {
    private IntegrationHelper() {
    }

    /** Logs the check; the stand-in has no adapters to validate. */
    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "validateIntegration: no ad networks in the stand-in");
    }
}
