// Stand-in for the AppLovin MAX ad SDK (not its code): see README, "Stand-ins". It holds no ads.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxRewardedAdListener;

/** A rewarded ad unit with no fill: a load fails and so does a show, both through the listener. */
public class MaxRewardedAd {
    private final String adUnitId;
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoadFailed(adUnitId, () -> "No fill");
        }
    }

    public void showAd() {
        if (listener != null) {
            listener.onAdDisplayFailed(null, () -> "Ad not ready");
        }
    }

    public boolean isReady() {
        return false;
    }
}
