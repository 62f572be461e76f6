/*
 * Built from a module, it sets the later reader's presenter in inject to a new one from that
 * module. The builder accepts an app component but doesn't keep it.
 */
package com.dravonia.booknovel.di.component;

import com.dravonia.booknovel.di.module.ReaderModule;
import com.dravonia.booknovel.mvp.ui.activity.ReadsActivity;
import com.jess.arms.di.component.AppComponent;

/**
 * Hands the later reader the presenter its module makes.
 */
public class ReaderComponent {

    private final ReaderModule readerModule;

    private ReaderComponent(ReaderModule readerModule) {
        this.readerModule = readerModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(ReadsActivity activity) {
        // Each call makes a fresh presenter, so injecting twice replaces the first one.
        activity.setPresenter(readerModule.provideReadsPresenter());
    }

    public static class Builder {
        private ReaderModule readerModule;

        public Builder appComponent(AppComponent appComponent) {
            return this;
        }

        public Builder readerModule(ReaderModule readerModule) {
            this.readerModule = readerModule;
            return this;
        }

        /**
         * readerModule must be given before build, or inject fails with a NullPointerException.
         */
        public ReaderComponent build() {
            return new ReaderComponent(readerModule);
        }
    }
}
