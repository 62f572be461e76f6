package com.dravonia.booknovel.utils;

import com.bytedance.msdk.api.GMAdEcpmInfo;

/**
 * What the ad reports send about a shown ad: its eCPM, its network and its kind.
 */
public class AdEcpmUtils {

    public static String getEcpm(GMAdEcpmInfo info) {
        return info == null || info.getPreEcpm() == null ? "0" : info.getPreEcpm();
    }

    public static String getNetworkName(GMAdEcpmInfo info) {
        return info == null || info.getAdNetworkPlatformName() == null ? "" : info.getAdNetworkPlatformName();
    }

    /** 2 for the video image modes (5 and 15), 1 for the others. */
    public static int getAdType(int adImageMode) {
        return adImageMode == 5 || adImageMode == 15 ? 2 : 1;
    }
}
