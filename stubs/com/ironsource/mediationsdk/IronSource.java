// Stand-in for the IronSource ad SDK (not its code): see README, "Stand-ins". It holds no ads.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Init completes at once; the rewarded video is never available, so the listener hears that it is
 * unavailable and every show fails. Lifecycle calls are logged under the tag "IronSource".
 */
public final class IronSource {
    private static final String TAG = "IronSource";
    private static final int ERROR_CODE_NO_ADS_TO_SHOW = 509;

    private static boolean initialized;
    private static RewardedVideoListener listener;

    private IronSource() {
    }

    public static void setUserId(String id) {
    }

    public static void init(Activity activity, String appKey) {
        initialized = true;
        Log.i(TAG, "init " + appKey);
    }

    /** A listener set after init hears at once that no rewarded video is available. */
    public static void setRewardedVideoListener(RewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
        if (initialized && listener != null) {
            listener.onRewardedVideoAvailabilityChanged(false);
        }
    }

    public static boolean isRewardedVideoAvailable() {
        return false;
    }

    public static void showRewardedVideo() {
        showRewardedVideo("");
    }

    public static void showRewardedVideo(String placementName) {
        if (listener != null) {
            listener.onRewardedVideoAdShowFailed(new IronSourceError(ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show"));
        }
    }

    public static Placement getRewardedVideoPlacementInfo(String placementName) {
        return null;
    }

    public static boolean isRewardedVideoPlacementCapped(String placementName) {
        return false;
    }

    public static boolean setDynamicUserId(String dynamicUserId) {
        return true;
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }
}
