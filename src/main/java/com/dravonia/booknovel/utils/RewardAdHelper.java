/*
 * Holds one reward video for an activity. loadAd destroys any earlier ad, creates a new one for
 * the given unit and loads it with the stored callback. getRewardAd gives the current ad to show.
 * The log methods only write debug lines.
 */
package com.dravonia.booknovel.utils;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;

/**
 * Loads the reader's reward video from the ad service; the results go to the callback.
 */
public class RewardAdHelper {

    private static final String TAG = "RewardAdHelper";

    private final Activity activity;
    private final GMRewardedAdLoadCallback callback;
    private GMRewardAd rewardAd;

    public RewardAdHelper(Activity activity, GMRewardedAdLoadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void loadAd(String adUnitId, int orientation) {
        // Releases any previous ad before this one replaces it.
        destroy();
        rewardAd = new GMRewardAd(activity, adUnitId);
        rewardAd.loadAd(callback);
    }

    /**
     * Returns null before the first loadAd and after destroy.
     */
    public GMRewardAd getRewardAd() {
        return rewardAd;
    }

    public void logLoadInfo() {
        Log.d(TAG, "reward ad loaded");
    }

    public void logLoadFailInfo() {
        Log.d(TAG, "reward ad load failed");
    }

    public void logShowInfo() {
        Log.d(TAG, "reward ad shown");
    }

    /**
     * Setting the field to null makes a second destroy, or one before any load, a no-op.
     */
    public void destroy() {
        if (rewardAd != null) {
            rewardAd.destroy();
            rewardAd = null;
        }
    }
}
