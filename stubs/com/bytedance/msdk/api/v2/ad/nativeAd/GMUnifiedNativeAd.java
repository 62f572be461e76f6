/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk), an ad service that is not rebuilt: its
 * loads find no ad, so the app runs its no-ad paths.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;

public class GMUnifiedNativeAd {

    public GMUnifiedNativeAd(Context context, String adUnitId) {
    }

    /** Finds no ad: the callback hears so on the main thread. */
    public void loadAd(int count, GMNativeAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoadedFail(new AdError(20005, "no ad")));
    }

    public void destroy() {
    }
}
