/*
 * Starts file downloads through the base download library: downFile skips requests that are null,
 * already downloading or whose target file exists, and addNewDownloadTask asks
 * DownloadWorkerSupervisor for a worker and starts it. One shared instance is handed out by
 * getInstance.
 */
package com.lormerex.ruanruan.data.manager.down;

import android.content.Context;

import com.base.download.BaseDownloadStateFactory;
import com.base.download.BaseDownloadWorker;
import com.base.download.abst.ADownloadWorker;
import com.base.download.intf.IDownloadState;
import com.base.download.kernel.BaseDownloadInfo;
import com.base.download.kernel.DownloadWorkerSupervisor;
import com.lib.base.util.Util;

public class DownloadManager {


    /**
     * volatile so the double-checked lazy initialisation in getInstance publishes a fully built
     * object to other threads.
     */
    private static volatile DownloadManager manager;


    public static DownloadManager getInstance(){
        if (manager == null){
            synchronized (DownloadManager.class){
                if (manager == null){
                    manager = new DownloadManager();
                }
            }
        }
        return manager;
    }


    /**
     * Copies the arguments onto a new BaseDownloadInfo; a null state is skipped, so the info keeps
     * whatever state it already holds.
     */
    private static BaseDownloadInfo createFileDownload(String name, String url
            , String savePath, String saveName,boolean needUnzip,IDownloadState state
            ,BaseDownloadWorker.DownloadCallBack callBack){

        BaseDownloadInfo info = new BaseDownloadInfo();
        info.setIdentification(name);
        info.setUrl(url);
        info.setSaveDir(savePath);
        info.setSaveName(saveName);
        info.setNeedUnzip(needUnzip);
        if (state != null){
            info.setState(state);
        }
        info.setCallBack(callBack);
        return info;
    }

    /*文件下载*/
    public void downFile(Context context,BaseDownloadInfo download){

        if (download == null){
            return;
        }
        // The info must carry a non-null state because it is dereferenced twice here; a task
        // already in DOWNLOADING is not started a second time.
        if (download.getState().getState().getIntValue() == BaseDownloadStateFactory.State.DOWNLOADING.getIntValue()){
            return;
        }

        if (!isDownload(download)){
            return;
        }

        addNewDownloadTask(context, download);
    }

    /*是否需要下载*/
    private boolean isDownload(BaseDownloadInfo download){
        // A download is needed only when no file named saveName exists in saveDir, so an existing
        // file stops downFile before any worker is created.
        return !Util.isFileExits(download.getSaveDir(), download.getSaveName());
    }



    /**
     * 创建新的下载任务
     */
    public boolean addNewDownloadTask(Context context, BaseDownloadInfo download){

        if (download == null){
            return false;
        }

        // Returns false when the supervisor yields no worker; otherwise the result is whatever
        // start() reports.
        ADownloadWorker worker = DownloadWorkerSupervisor.createDownloadWorker(context,download);
        if (worker == null){
            return false;
        }
        return worker.start();
    }

}
