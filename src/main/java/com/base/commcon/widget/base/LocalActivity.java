/*
 * Base activity that styles the system bars through ImmersionBar when its view is set up, and lets
 * subclasses show one blocking wait dialog and a toast. showWait and dismissWait both post to the
 * UI thread and share the single mWaitDialog reference. A later showWait therefore replaces the
 * tracked dialog, and onDestroy closes whatever is still open.
 */
package com.base.commcon.widget.base;

import com.base.commcon.R;
import com.base.commcon.widget.dlg.WaitDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.base.mvp.page.BaseActivity;
import com.lib.base.util.ToastUtil;

public abstract class LocalActivity extends BaseActivity {

    @Override
    protected void doSomethingBeforesetContentView() {
        super.doSomethingBeforeInitView();
    }

    @Override
    protected void initView() {
        // Colours the bars with colorPrimary, keeps content inside the system-window insets and
        // turns on ImmersionBar's soft-keyboard handling.
        ImmersionBar.with(this)
                .barColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        dismissWait();
    }


    private WaitDialog mWaitDialog;

    public void showWait() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closes any dialog already open so only one is tracked and closed by dismissWait.
                if (mWaitDialog != null) {
                    mWaitDialog.dismiss();
                }
                mWaitDialog = WaitDialog.showDialog(LocalActivity.this);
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


    public void showToast(String msg) {
        ToastUtil.showMidToast(this, msg);
    }

}
