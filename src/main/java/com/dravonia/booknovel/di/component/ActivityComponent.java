/*
 * Built from a module, it sets the book detail screen's presenter in inject to a new one from that
 * module. The builder accepts an app component but doesn't keep it.
 */
package com.dravonia.booknovel.di.component;

import com.dravonia.booknovel.di.module.ActivityModule;
import com.dravonia.booknovel.mvp.ui.activity.BookDetailActivity;
import com.jess.arms.di.component.AppComponent;

/**
 * Hands the book detail screen the presenter its module makes.
 */
public class ActivityComponent {

    private final ActivityModule activityModule;

    private ActivityComponent(ActivityModule activityModule) {
        this.activityModule = activityModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(BookDetailActivity activity) {
        // Each call makes a fresh presenter, so injecting twice replaces the first one.
        activity.setPresenter(activityModule.provideBookDetailPresenter());
    }

    public static class Builder {
        private ActivityModule activityModule;

        public Builder appComponent(AppComponent appComponent) {
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        /**
         * activityModule must be given before build, or inject fails with a NullPointerException.
         */
        public ActivityComponent build() {
            return new ActivityComponent(activityModule);
        }
    }
}
