/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk), an ad service that is not rebuilt: its
 * loads find no ad, so the app runs its no-ad paths.
 */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;

public class GMBannerAd {

    public GMBannerAd(Activity activity, String adUnitId) {
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
    }

    /** Finds no ad: the callback hears so on the main thread. */
    public void loadAd(GMBannerAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(new AdError(20005, "no ad")));
    }

    public boolean isReady() {
        return false;
    }

    public View getBannerView() {
        return null;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return null;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
    }
}
