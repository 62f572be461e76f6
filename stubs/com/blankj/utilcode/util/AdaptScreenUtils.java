/*
 * Stand-in for Blankj's utilcode (com.blankj.utilcode), which is not served: closeAdapt gives the
 * resources back the system's own density for x.
 */
package com.blankj.utilcode.util;

import android.content.res.Resources;

public class AdaptScreenUtils {

    public static Resources closeAdapt(Resources resources) {
        resources.getDisplayMetrics().xdpi = Resources.getSystem().getDisplayMetrics().xdpi;
        return resources;
    }
}
