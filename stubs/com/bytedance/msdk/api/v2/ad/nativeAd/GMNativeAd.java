/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk), an ad service that is not rebuilt: its
 * loads find no ad, so the app runs its no-ad paths.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;

import java.util.List;

/** A loaded feed ad; the stand-in never loads one. */
public interface GMNativeAd {

    boolean isReady();

    boolean isExpressAd();

    int getAdImageMode();

    int getInteractionType();

    int getAdNetworkPlatformId();

    boolean hasDislike();

    GMAdDislike getDislikeDialog(Activity activity);

    void setDislikeCallback(Activity activity, GMDislikeCallback callback);

    void setNativeAdListener(GMNativeAdListener listener);

    void setVideoListener(GMVideoListener listener);

    void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
            GMViewBinder binder);

    void render();

    View getExpressView();

    String getTitle();

    String getDescription();

    String getSource();

    String getIconUrl();

    String getActionText();

    String getImageUrl();

    List<String> getImageList();

    String getVideoUrl();

    void setUseCustomVideo(boolean useCustomVideo);

    GMNativeCustomVideoReporter getGMNativeCustomVideoReporter();

    TTNativeAdAppInfo getNativeAdAppInfo();

    GMAdEcpmInfo getShowEcpm();

    void resume();
}
