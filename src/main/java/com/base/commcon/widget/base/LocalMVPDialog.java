/*
 * Base MVP dialog that stores its context as the owning activity and uses it to post wait-dialog
 * and toast work onto the UI thread. showWait, dismissWait and the overridden dismiss share one
 * wait-dialog reference. Closing this dialog therefore also closes the spinner it opened, and a
 * second showWait replaces the first.
 */
package com.base.commcon.widget.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.base.commcon.widget.dlg.WaitDialog;
import com.lib.base.mvp.page.BaseMVPDialog;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;
import com.lib.base.util.ToastUtil;

public abstract class LocalMVPDialog<P extends BasePresenter<V>, V extends IBaseView> extends BaseMVPDialog<P, V> {
    protected Activity mActivity;


    public LocalMVPDialog(Context context) {
        super(context);
        // A non-Activity context fails this cast with ClassCastException, so each of the three
        // constructors requires an activity.
        mActivity = (Activity) context;

    }

    public LocalMVPDialog(Context context, int themeResId) {
        super(context, themeResId);
        mActivity = (Activity) context;
    }

    protected LocalMVPDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mActivity = (Activity) context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Called after super.dismiss, so the wait dialog goes away together with this dialog.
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

    public void showToast(final String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The toast gets the dialog's own context, while the wait dialog is built on
                // mActivity.
                ToastUtil.showMidToast(getContext(), msg);
            }
        });
    }

}
