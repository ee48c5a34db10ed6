/*
 * Base dialog that lets subclasses put a wait dialog over themselves and post toasts, running
 * every UI call through the owning activity's runOnUiThread. Each constructor casts the context to
 * Activity and stores it in mActivity, which all three helpers use. showWait, dismissWait and
 * dismiss share one wait-dialog reference, so dismissing this dialog also closes any spinner it
 * opened.
 */
package com.base.commcon.widget.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.base.commcon.widget.dlg.WaitDialog;
import com.lib.base.mvp.page.BaseDialog;
import com.lib.base.util.ToastUtil;

public abstract class LocalDialog extends BaseDialog {
    protected Activity mActivity;

    public LocalDialog(Context context) {
        super(context);
        // The cast throws ClassCastException for a non-activity context, so only an Activity may
        // be passed here or to the other constructors.
        mActivity = (Activity) context;

    }

    public LocalDialog(Context context, int themeResId) {
        super(context, themeResId);
        mActivity = (Activity) context;
    }

    protected LocalDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mActivity = (Activity) context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the dialog itself is closed, so no wait dialog stays on screen behind it.
        dismissWait();
    }

    private WaitDialog mWaitDialog;

    public void showWait() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWaitDialog != null) {
                    mWaitDialog.dismiss();
                }
                mWaitDialog = WaitDialog.showDialog(mActivity);
            }
        });

    }

    public void dismissWait() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWaitDialog != null) {
                    mWaitDialog.dismiss();
                    mWaitDialog = null;
                }
            }
        });
    }

    public void showToast(String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMidToast(getOwnerActivity(), msg);
            }
        });
    }

}
