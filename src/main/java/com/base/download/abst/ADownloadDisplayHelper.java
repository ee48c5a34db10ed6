package com.base.download.abst;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.base.download.intf.IDownloadView;
import com.base.download.kernel.BaseDownloadInfo;

/**
 * <下载显示> Shows a download view in each state (see BaseDownloadInfo.display). While registered,
 * it receives the workers' broadcasts for getAction() (the info's notify action) and hands the
 * info of the view's own download (checkDownloadState) to the view's setDownloadInfo.
 */
public abstract class ADownloadDisplayHelper<T extends BaseDownloadInfo> {

    /** Intent extra holding the BaseDownloadInfo of a download broadcast. */
    public static final String EXTRA_DOWNLOAD_INFO = "download_info";

    protected final IDownloadView<T> mIDownloadView;
    private boolean mRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseDownloadInfo info = intent.getParcelableExtra(EXTRA_DOWNLOAD_INFO);
            if (info != null && mIDownloadView.checkDownloadState(info)) {
                mIDownloadView.setDownloadInfo(info);
            }
        }
    };

    public ADownloadDisplayHelper(IDownloadView<T> iDownloadView) {
        mIDownloadView = iDownloadView;
    }

    public void registerDownloadReceiver() {
        if (mRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter(getAction());
        if (Build.VERSION.SDK_INT >= 33) {
            mIDownloadView.getContext().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mIDownloadView.getContext().registerReceiver(mReceiver, filter);
        }
        mRegistered = true;
    }

    public void unregisterDownloadReceiver() {
        if (mRegistered) {
            mIDownloadView.getContext().unregisterReceiver(mReceiver);
            mRegistered = false;
        }
    }

    /** The broadcast action to listen to; the same as the info's notify action. */
    public abstract String getAction();

    public abstract void setDownloadInfo(T downloadInfo);

    public abstract T getDownloadInfo();

    public abstract void onDownloadNoneDisplay();

    public abstract void onDownloadNewDisplay();

    public abstract void onDownloadWaitDisplay();

    public abstract void onDownloadConnectDisplay();

    public abstract void onDownloadingDisplay();

    public abstract void onDownloadPausingDisplay();

    public abstract void onDownloadPausedDisplay();

    public abstract void onDownloadFailedDisplay();

    public abstract void onDownloadedDisplay();

    public abstract void onDownloadCancelingDisplay();
}
