package com.base.download.intf;

import com.base.download.BaseDownloadClickHelper;
import com.base.download.BaseDownloadStateFactory;
import com.base.download.abst.ADownloadDisplayHelper;

/**
 * <下载状态> One state of a download (made by BaseDownloadStateFactory): it names its State and
 * sends a display or a click to the helper hook of that state.
 */
public interface IDownloadState {

    BaseDownloadStateFactory.State getState();

    void display(ADownloadDisplayHelper<?> helper);

    void onClick(BaseDownloadClickHelper<?> helper);
}
