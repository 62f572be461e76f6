/*
 * Holds at most one banner ad for an activity. loadAd replaces any earlier banner, attaches the
 * stored listener and starts loading with the stored callback. onPause and onResume pass the
 * activity's lifecycle on to the current banner. The log methods only write debug lines.
 */
package com.dravonia.booknovel.utils;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;

/**
 * Loads the reader's banner from the ad service; load results go to the callback and the shown
 * banner's events to the listener.
 */
public class BannerAdHelper {

    private static final String TAG = "BannerAdHelper";

    private final Activity activity;
    private final GMBannerAdLoadCallback callback;
    private final GMBannerAdListener listener;
    private GMBannerAd bannerAd;

    public BannerAdHelper(Activity activity, GMBannerAdLoadCallback callback, GMBannerAdListener listener,
            GMDislikeCallback dislikeCallback) {
        this.activity = activity;
        this.callback = callback;
        this.listener = listener;
    }

    public void loadAd(String adUnitId) {
        // The previous banner is destroyed before the field is overwritten, so repeated loads each
        // release the old ad.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = new GMBannerAd(activity, adUnitId);
        // The listener is attached before loading starts, so events from this load go to it.
        bannerAd.setAdBannerListener(listener);
        bannerAd.loadAd(callback);
    }

    /**
     * Returns null until the first loadAd.
     */
    public GMBannerAd getBannerAd() {
        return bannerAd;
    }

    public void logLoadInfo() {
        Log.d(TAG, "banner loaded");
    }

    public void logLoadFailInfo() {
        Log.d(TAG, "banner load failed");
    }

    public void logShowInfo() {
        Log.d(TAG, "banner shown");
    }

    /**
     * Both lifecycle methods do nothing before the first loadAd.
     */
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.onPause();
        }
    }

    public void onResume() {
        if (bannerAd != null) {
            bannerAd.onResume();
        }
    }
}
