/*
 * Stand-in for MVPArms (com.jess.arms), which is not served: the app-wide component that an
 * activity's setupActivityComponent receives. It hands out the application.
 */
package com.jess.arms.di.component;

import android.app.Application;

public interface AppComponent {

    Application application();
}
