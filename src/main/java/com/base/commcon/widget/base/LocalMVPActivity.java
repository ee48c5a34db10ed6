/*
 * Base MVP activity that applies the app's system-bar styling, tracks one wait dialog and shows
 * toasts, with every dialog and toast call posted through runOnUiThread. showWait, dismissWait and
 * onDestroy share mWaitDialog. A new showWait closes the stored dialog first, and destroying the
 * activity closes whatever remains. setImmersionStatus lets a subclass restyle the status bar
 * separately from the default setup done in initView.
 */
package com.base.commcon.widget.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.commcon.R;
import com.base.commcon.widget.dlg.WaitDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.lib.base.mvp.page.BaseMVPActivity;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;
import com.lib.base.util.ToastUtil;

public abstract class LocalMVPActivity<P extends BasePresenter<V>, V extends IBaseView> extends BaseMVPActivity<P, V> {

    @Override
    protected void doSomethingBeforesetContentView() {
        super.doSomethingBeforesetContentView();
    }

    @Override
    protected void initView() {
        // Colours the bars with colorPrimary, keeps content clear of the system-window insets and
        // enables ImmersionBar's keyboard handling.
        ImmersionBar.with(this)
                .barColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .init();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a wait dialog that is still open when the activity is torn down.
        dismissWait();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private WaitDialog mWaitDialog;

    public void showWait() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call closes the previously stored dialog before replacing the reference.
                if (mWaitDialog != null) {
                    mWaitDialog.dismiss();
                }
                mWaitDialog = WaitDialog.showDialog(LocalMVPActivity.this);
            }
        });

    }

    public void dismissWait() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWaitDialog != null) {
                    mWaitDialog.dismiss();
                    mWaitDialog = null;
                }
            }
        });
    }

    public void showToast(final String msg) {
        // Null or empty messages are dropped before any work is posted, so callers need no check
        // of their own.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMidToast(LocalMVPActivity.this, msg);
            }
        });
    }


    /**
     * isNight is passed to statusBarDarkFont, so true requests dark status-bar text and icons.
     * alpha is the status-bar alpha, which ImmersionBar takes in the 0 to 1 range.
     */
    public void setImmersionStatus(boolean isNight, float alpha) {
        ImmersionBar.with(this)
                .statusBarAlpha(alpha)
                .statusBarDarkFont(isNight)
                .keyboardEnable(true)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {

                    }
                })
                .init();

    }

}
