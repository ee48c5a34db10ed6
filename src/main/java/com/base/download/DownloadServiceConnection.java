package com.base.download;

import android.content.Context;

import com.base.download.kernel.BaseDownloadInfo;
import com.base.download.kernel.DownloadWorkerSupervisor;
import com.base.download.util.DownloadObjectUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <下载服务连接> The link to the download kernel (DownloadWorkerSupervisor), which runs in this
 * process: binding keeps the application context the workers use. Tasks come and go as maps
 * (DownloadObjectUtil); while unbound, calls do nothing and queries answer empty.
 */
public class DownloadServiceConnection {

    private static final DownloadServiceConnection INSTANCE = new DownloadServiceConnection();

    private volatile Context mContext;

    private DownloadServiceConnection() {
    }

    public static DownloadServiceConnection getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context) {
        mContext = context.getApplicationContext();
        return true;
    }

    public boolean isBind() {
        return mContext != null;
    }

    public void unBindDownloadService() {
        mContext = null;
    }

    public void addDownloadTask(Map map) {
        if (isBind()) {
            DownloadWorkerSupervisor.addNewDownloadTask(mContext, DownloadObjectUtil.map2DownloadInfo(map));
        }
    }

    public void pause(Map map) {
        if (isBind()) {
            DownloadWorkerSupervisor.pauseDownloadTask(mContext, DownloadObjectUtil.map2DownloadInfo(map));
        }
    }

    public void cancel(Map map) {
        if (isBind()) {
            DownloadWorkerSupervisor.cancelDownloadTask(mContext, DownloadObjectUtil.map2DownloadInfo(map));
        }
    }

    public boolean continueDownload(Map map) {
        return isBind() && DownloadWorkerSupervisor.continueDownload(mContext, DownloadObjectUtil.map2DownloadInfo(map));
    }

    /** The map of the running or waiting download with this identification, else null. */
    public Map getDownloadInfo(String identification) {
        return isBind() ? DownloadObjectUtil.object2Map(DownloadWorkerSupervisor.getDownloadInfo(identification)) : null;
    }

    /** identification to map, for every running or waiting download. */
    public Map getDownloadInfos() {
        Map<String, Map> infos = new HashMap<>();
        if (isBind()) {
            for (Map.Entry<String, BaseDownloadInfo> item : DownloadWorkerSupervisor.getDownloadInfos().entrySet()) {
                infos.put(item.getKey(), DownloadObjectUtil.object2Map(item.getValue()));
            }
        }
        return infos;
    }

    public int getTaskCount() {
        return isBind() ? DownloadWorkerSupervisor.getTaskCount() : 0;
    }

    public void clearAllDownloadTask() {
        if (isBind()) {
            DownloadWorkerSupervisor.clearAllDownloadTask();
        }
    }

    public void setLimitSpeed(boolean limit) {
        DownloadWorkerSupervisor.setNeedLimitSeed(limit);
    }
}
