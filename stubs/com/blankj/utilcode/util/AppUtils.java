/*
 * Stand-in for Blankj's utilcode (com.blankj.utilcode), which is not served: the app's version
 * code and name, read from the package manager of the running application.
 */
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.pm.PackageInfo;

public class AppUtils {

    public static int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? -1 : info.versionCode;
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
