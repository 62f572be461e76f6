/*
 * Sets up each later screen in a fixed order. setupActivityComponent runs first so the component
 * can call setPresenter, then initView supplies the layout id, the views are bound, and initData
 * runs last. One field tracks the loading dialog, so a new one replaces the old. onDestroy closes
 * any open dialog, tells the presenter, and unbinds the views.
 */
package com.dravonia.booknovel.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;

/**
 * Base of the later screens: the component hands the presenter in, the layout comes from
 * initView (or getLayoutId), the views are bound, then initData runs. Back goes to killMyself.
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity {

    protected P presenter;
    private Unbinder unbinder;
    private Dialog loadingDialog;

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout and initData so the presenter is already set when initData runs.
        setupActivityComponent(ArmsUtils.obtainAppComponentFromContext(this));
        setContentView(initView(savedInstanceState));
        unbinder = ButterKnife.bind(this);
        initData(savedInstanceState);
    }

    public abstract void setupActivityComponent(@NonNull AppComponent appComponent);

    public int initView(@Nullable Bundle savedInstanceState) {
        return getLayoutId(savedInstanceState);
    }

    /**
     * Returns 0, so a subclass must override initView or getLayoutId to give setContentView a real
     * layout.
     */
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return 0;
    }

    public abstract void initData(@Nullable Bundle savedInstanceState);

    /** A loading dialog with the message; the caller shows it, hideLoading closes it. */
    public Dialog showLoading(String message) {
        // Closes any earlier dialog first, so the field never loses one that is still on screen.
        hideLoading();
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(message);
        loadingDialog = dialog;
        return dialog;
    }

    public void hideLoading() {
        // Only a dialog that is showing is dismissed; the field is cleared either way, so a later
        // call finds nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public void killMyself() {
        finish();
    }

    @Override
    public void onBackPressed() {
        killMyself();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        // The presenter is null if setupActivityComponent never called setPresenter.
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
