/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk), an ad service that is not rebuilt: its
 * loads find no ad, so the app runs its no-ad paths.
 */
package com.bytedance.msdk.api;

import android.view.View;
import android.view.ViewGroup;

public class UIUtils {

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
