/*
 * Holds one feed-ad loader for an activity. loadAd destroys any earlier loader, creates a new one
 * for the given unit and asks it for count ads, and the results go to the stored callback. The log
 * methods only write debug lines.
 */
package com.dravonia.booknovel.utils;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;

/**
 * Loads the reader's feed ads from the ad service; the results go to the callback.
 */
public class NativeAdHelper {

    private static final String TAG = "NativeAdHelper";

    private final Activity activity;
    private final GMNativeAdLoadCallback callback;
    private GMUnifiedNativeAd nativeAd;

    public NativeAdHelper(Activity activity, GMNativeAdLoadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void loadAd(String adUnitId, int count) {
        // Releases the previous loader first, so each load works on a new object.
        destroy();
        nativeAd = new GMUnifiedNativeAd(activity, adUnitId);
        nativeAd.loadAd(count, callback);
    }

    public void logLoadInfo() {
        Log.d(TAG, "feed ad loaded");
    }

    public void logLoadFailInfo() {
        Log.d(TAG, "feed ad load failed");
    }

    /**
     * Reads the ad's network id, so ad must not be null.
     */
    public void logShowInfo(GMNativeAd ad) {
        Log.d(TAG, "feed ad shown: " + ad.getAdNetworkPlatformId());
    }

    /**
     * Sets the field to null after destroying, so repeated calls, or a call before any load, do
     * nothing.
     */
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
