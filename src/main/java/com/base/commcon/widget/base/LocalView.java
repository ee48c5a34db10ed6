package com.base.commcon.widget.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.base.commcon.widget.dlg.WaitDialog;

/**
 * Custom view base without a presenter. The constructor inflates getLayoutId() into this
 * FrameLayout as mContentView and then runs initView, initData and initListener, before the
 * subclass constructor body and field initialisers. Its wait dialog and toasts work only when the
 * view's context is an Activity.
 */
public abstract class LocalView extends FrameLayout {

    protected View mContentView;
    private WaitDialog mWaitDialog;

    public LocalView(Context context) {
        this(context, null);
    }

    public LocalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
        addView(mContentView);
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching from the window closes a wait dialog this view opened.
        dismissWait();
    }

    public void showWait() {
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

    /**
     * Shows msg as a short toast in the middle of the screen; null or empty messages are dropped.
     */
    public void showToast(final String msg) {
        if (TextUtils.isEmpty(msg) || !(getContext() instanceof Activity)) {
            return;
        }
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
}
