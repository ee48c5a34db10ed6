package com.base.download.abst;

import android.content.Context;

import com.base.download.kernel.BaseDownloadInfo;

/**
 * <下载器> Runs the download of one info. A worker class named by the info's
 * getDownloadWorkerClassName() needs a public (Context, info class) constructor.
 */
public abstract class ADownloadWorker<T extends BaseDownloadInfo> {

    protected final Context mContext;
    protected final T mDownloadInfo;

    public ADownloadWorker(Context context, T downloadInfo) {
        mContext = context;
        mDownloadInfo = downloadInfo;
    }

    public T getBaseDownloadInfo() {
        return mDownloadInfo;
    }

    /** Queues the download; false when a download with the same identification is running. */
    public abstract boolean start();

    public abstract boolean pause();

    public abstract boolean cancle();
}
