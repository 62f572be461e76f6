package com.bytedance.hume.readapk;

import android.content.Context;

/**
 * Stand-in of HumeSDK (a channel service that reads a channel id packed into the installed APK, not served).
 * No channel is packed into this build, so it answers the empty channel.
 */
public class HumeSDK {
    public static String getChannel(Context context) {
        return "";
    }
}
