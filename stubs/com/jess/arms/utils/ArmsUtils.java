/*
 * Stand-in for MVPArms (com.jess.arms), which is not served: obtainAppComponentFromContext gives
 * the app-wide component, and startActivity starts an activity from the application context.
 */
package com.jess.arms.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.jess.arms.di.component.AppComponent;

public class ArmsUtils {

    private static Application application;

    public static AppComponent obtainAppComponentFromContext(Context context) {
        application = (Application) context.getApplicationContext();
        return () -> application;
    }

    public static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
