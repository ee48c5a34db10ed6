/*
 * Base MVP custom view that adds a tracked wait dialog and a toast helper, posting both through
 * the activity that hosts the view. Every helper first checks that getContext() is an Activity and
 * silently does nothing otherwise, for example when the view was inflated with a wrapping context.
 * Detaching the view from its window closes any wait dialog still open.
 */
package com.base.commcon.widget.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.base.commcon.widget.dlg.WaitDialog;
import com.lib.base.mvp.page.BaseMVPView;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;
import com.lib.base.util.ToastUtil;

public abstract class LocalMVPView<P extends BasePresenter<V>, V extends IBaseView> extends BaseMVPView<P, V> {

    public LocalMVPView(Context context) {
        super(context);
    }

    public LocalMVPView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalMVPView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs on detach, so a dialog opened by this view does not outlive it on screen.
        dismissWait();
    }

    private WaitDialog mWaitDialog;

    public void showWait() {
        // The cast inside the runnable is covered by this check, so showWait cannot throw
        // ClassCastException.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWaitDialog != null) {
                        mWaitDialog.dismiss();
                    }
                    mWaitDialog = WaitDialog.showDialog((Activity) getContext());
                }
            });
        }

    }

    public void dismissWait() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWaitDialog != null) {
                        mWaitDialog.dismiss();
                        mWaitDialog = null;
                    }
                }
            });
        }
    }


    public void showToast(final String msg) {
        // Empty or null messages return before the context check.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showMidToast((Activity) getContext(), msg);
                }
            });
        }
    }


}
