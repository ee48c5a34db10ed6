/*
 * Contract for a view bound to one download: it holds and reports that download's info and state,
 * checks a given info against itself, and can pause or cancel the download.
 */
package com.base.download.intf;

import android.content.Context;

import com.base.download.BaseDownloadStateFactory;
import com.base.download.kernel.BaseDownloadInfo;

/**
 * <p>
 * Desc: the interface of download view ;
 */
public interface IDownloadView<T extends BaseDownloadInfo> {

    boolean checkDownloadState(BaseDownloadInfo downInfo);

    void setDownloadInfo(BaseDownloadInfo baseDownloadInfo);

    T getDownloadInfo();

    void pause();

    void cancel();

    Context getContext();

    BaseDownloadStateFactory.State getState();
}
