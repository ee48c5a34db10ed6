/*
 * Holds the view it serves and the info of one download. The state objects from
 * BaseDownloadStateFactory call the matching on...Click method, which forwards to
 * DownloadInServiceHelper. Every action passes the info last given to setDownloadInfo, or null if
 * none was given. Subclasses may override single states.
 */
package com.base.download;

import com.base.download.intf.IDownloadView;
import com.base.download.kernel.BaseDownloadInfo;

/**
 * <下载按钮点击> What a tap on a download view does in each state (see BaseDownloadInfo.onClick):
 * new/none starts the download, waiting/connecting/downloading pauses it, paused/failed resumes
 * it; the other states do nothing. Starting binds the download service first.
 */
public abstract class BaseDownloadClickHelper<T extends BaseDownloadInfo> {

    protected final IDownloadView<T> mIDownloadView;
    protected T mDownloadInfo;

    public BaseDownloadClickHelper(IDownloadView<T> iDownloadView) {
        mIDownloadView = iDownloadView;
    }

    public T getDownloadInfo() {
        return mDownloadInfo;
    }

    public void setDownloadInfo(T downloadInfo) {
        mDownloadInfo = downloadInfo;
    }

    /**
     * Start and resume go ahead only when binding the service succeeds; the pause paths skip
     * binding.
     */
    private boolean bind() {
        return DownloadInServiceHelper.bindDownloadService(mIDownloadView.getContext());
    }

    private void startDownload() {
        if (bind()) {
            DownloadInServiceHelper.startDownloadTask(getDownloadInfo());
        }
    }

    private void continueDownload() {
        if (bind()) {
            DownloadInServiceHelper.continueDownload(getDownloadInfo());
        }
    }

    public void onDownloadNewClick() {
        startDownload();
    }

    public void onDownloadNoneClick() {
        startDownload();
    }

    /**
     * The waiting, connecting and downloading states all pause the task.
     */
    public void onDownloadWaitClick() {
        DownloadInServiceHelper.pauseDownloadTask(getDownloadInfo());
    }

    public void onDownloadConnectingClick() {
        DownloadInServiceHelper.pauseDownloadTask(getDownloadInfo());
    }

    public void onDownloadingClick() {
        DownloadInServiceHelper.pauseDownloadTask(getDownloadInfo());
    }

    /**
     * While pausing, when downloaded and while canceling, a tap does nothing.
     */
    public void onDownloadPausingClick() {
    }

    public void onDownloadPausedClick() {
        continueDownload();
    }

    public void onDownloadFailedClick() {
        continueDownload();
    }

    public void onDownloadedClick() {
    }

    public void onDownloadCancelingClick() {
    }
}
