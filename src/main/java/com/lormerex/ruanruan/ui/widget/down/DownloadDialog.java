/*
 * Fixed-size, centred dialog that shows download progress for the live resource and reports back
 * to the caller. The presenter starts the download from initData and sends progress through
 * showSourcePro. It finishes with shoComple on completion, or with showski after the button is
 * tapped. Both of those call CallBack.downComp and then dismiss.
 */
package com.lormerex.ruanruan.ui.widget.down;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.widget.base.LocalMVPFragmentDialog;
import com.lormerex.ruanruan.R;
import com.lib.base.util.StringUtil;

import java.lang.ref.WeakReference;

public class DownloadDialog extends LocalMVPFragmentDialog<DownloadContract.Presenter, DownloadContract.View> implements DownloadContract.View, View.OnClickListener {

    private FrameLayout mVgDown;
    private TextView mBtnSure, mTvDownPro;
    private ProgressBar mPbDown;

    /**
     * Held weakly so the dialog does not keep the caller alive. Once the caller has been
     * collected, completion only dismisses.
     */
    private WeakReference<CallBack> mCallback;

    public interface CallBack {
        void downComp();
    }

    public static DownloadDialog getInstance(AppCompatActivity activity, CallBack callBack) {
        Bundle bundle = new Bundle();
        DownloadDialog dialog = new DownloadDialog(callBack);
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), DownloadDialog.class.getName());
        return dialog;
    }

    /**
     * The framework uses this constructor when it recreates the fragment. mCallback stays null
     * then, so completion only dismisses.
     */
    public DownloadDialog() {
    }

    public DownloadDialog(CallBack callBack) {
        mCallback = new WeakReference<>(callBack);
    }


    @Override
    protected void initView() {
        mVgDown = mContentView.findViewById(R.id.vg_down);
        mTvDownPro = mContentView.findViewById(R.id.tv_down_pro);
        mPbDown = mContentView.findViewById(R.id.pb_down);
        mBtnSure = mContentView.findViewById(R.id.btn_sure);
    }

    @Override
    protected void initData() {
        mBtnSure.setOnClickListener(this);
        // Starting the download here means it begins as soon as the dialog's data setup runs.
        mPresenter.initData();
    }

    @Override
    protected DownloadContract.Presenter getPresenter() {
        return new DownloadPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_down;
    }

    @Override
    protected DownloadContract.View getMvpView() {
        return this;
    }

    @Override
    public void onClick(android.view.View v) {
        int id = v.getId();
        // The only wired button cancels. The presenter then calls showski, which still reports
        // downComp to the caller.
        if (id == R.id.btn_sure) {
            mPresenter.downCancel();
        }
    }

    @Override
    protected int getHeight() {
        // getDimension returns pixels as a float, and the cast drops the fraction.
        return (int) (getContext().getResources().getDimension(R.dimen.dp356));
    }

    @Override
    protected int getWidth() {
        return (int) (getContext().getResources().getDimension(R.dimen.dp330));
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }


    @Override
    public void showSourcePro(float progress) {
        // progress arrives as a percentage. For example, a fraction of 0.425 arrives as 42.5: the
        // text is formatted by StringUtil and the bar is set to 42 after truncation.
        mTvDownPro.setText("已下载 " + StringUtil.getPercentString2Point(progress) + "%");
        mPbDown.setProgress((int) progress);
    }

    @Override
    public void shoComple() {
        // Notifies the caller before dismissing. showski does the same, so the callback alone does
        // not tell completion from cancel.
        if (mCallback != null && mCallback.get() != null) {
            mCallback.get().downComp();
        }
        dismiss();
    }

    @Override
    public void showski() {
        if (mCallback != null && mCallback.get() != null) {
            mCallback.get().downComp();
        }
        dismiss();
    }
}
