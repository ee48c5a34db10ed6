/*
 * Static front end for the download service connection: every call goes to the
 * DownloadServiceConnection singleton. On the way in, DownloadObjectUtil turns BaseDownloadInfo
 * objects into maps; on the way out, it turns maps back into BaseDownloadInfo. Of the queries,
 * only getDownloadInfo checks the binding itself, returning null when unbound. The list methods
 * loop over the single-task calls, and stopping a list pauses each task.
 */
package com.base.download;

import android.content.Context;

import com.base.download.kernel.BaseDownloadInfo;
import com.base.download.util.DownloadObjectUtil;

import java.util.List;
import java.util.Map;

/**
 *
 * <下载类>  内部提供下载逻辑，Hashmap封装DownloadInfo
 */
public class DownloadInServiceHelper {
    /** <Bind Service> */
    public static boolean bindDownloadService(Context context) {
        // An existing binding is reused and reported as true. Otherwise init's boolean result is
        // passed back to the caller.
        if (DownloadServiceConnection.getInstance().isBind()) {
            return true;
        }
        return DownloadServiceConnection.getInstance().init(context);
    }

    /**
     * <开始一个下载任务>
     */
    public static void startDownloadTask(BaseDownloadInfo downloadInfo) {

        // The task is sent as the map built by object2Map, not as the info object itself.
        DownloadServiceConnection.getInstance()
            .addDownloadTask(DownloadObjectUtil.object2Map(downloadInfo));
    }

    /**
     * <同时开启多个下载任务>
     */
    public static void startDownloadTask(List<BaseDownloadInfo> downloadInfo) {
        // A null or empty list is a no-op; otherwise each element goes through the single-task
        // start in list order.
        if (downloadInfo == null || downloadInfo.isEmpty()) {
            return;
        }
        for (BaseDownloadInfo info : downloadInfo) {
            startDownloadTask(info);
        }
    }

    /**
     * <停止多个下载任务>
     */
    public static void stopDownloadTask(List<BaseDownloadInfo> downloadInfo) {
        if (downloadInfo == null || downloadInfo.isEmpty()) {
            return;
        }
        for (BaseDownloadInfo info : downloadInfo) {
            // Stopping reuses pause for every element, so no task in the list is cancelled here.
            pauseDownloadTask(info);
        }
    }

    /**
     * <暂停一个下载任务>
     */
    public static void pauseDownloadTask(BaseDownloadInfo info) {
        // Null entries are skipped, including ones inside a list passed to stopDownloadTask.
        if (info == null) {
            return;
        }

        DownloadServiceConnection.getInstance().pause(DownloadObjectUtil.object2Map(info));
    }

    /**
     * <取消一个下载任务>
     */
    public static void cancelDownloadTask(BaseDownloadInfo downloadInfo) {
        DownloadServiceConnection.getInstance().cancel(DownloadObjectUtil.object2Map(downloadInfo));
    }

    /**
     * <获取下载DownloadInfo>
     */
    public static BaseDownloadInfo getDownloadInfo(String downloadID) {
        if (!isBind()) {
            return null;
        }
        Map downloadMap = DownloadServiceConnection.getInstance().getDownloadInfo(downloadID);
        // When the service returns no map for the ID, null is returned instead of a converted
        // object.
        if (downloadMap == null) {
            return null;
        }
        return DownloadObjectUtil.map2DownloadInfo(downloadMap);
    }

    /**
     * <是否Bind Download Service>
     */
    public static boolean isBind() {
        return DownloadServiceConnection.getInstance().isBind();
    }

    /**
     * <清除所有DownloadInfo>
     */
    public static void clearAllDownloadTask() {
        DownloadServiceConnection.getInstance().clearAllDownloadTask();
    }

    /**
     * <获取所有下载任务的DownloadInfo>
     */
    public static Map getDownloadInfos() {
        return DownloadServiceConnection.getInstance().getDownloadInfos();
    }

    /**
     * <当前下载任务数(包括等待数)>
     */
    public static int getTaskCount() {
        return DownloadServiceConnection.getInstance().getTaskCount();
    }

    /**
     * <continueDownload 继续下载>
     */
    public static boolean continueDownload(BaseDownloadInfo downloadInfo) {
        return DownloadServiceConnection.getInstance()
            .continueDownload(DownloadObjectUtil.object2Map(downloadInfo));
    }

    /**
     * <配置是否限速>
     */
    public static void setLimitSpeed(boolean limit) {
        DownloadServiceConnection.getInstance().setLimitSpeed(limit);
    }

    /**
     * <释放Service>
     */
    public static void unBindDownloadService() {
        DownloadServiceConnection.getInstance().unBindDownloadService();
    }

}
