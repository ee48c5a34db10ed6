/*
 * Download callback attached to each sticker record; only completion does real work. On completion
 * it unzips the archive beside itself, writes the record's version code and deletes the zip. It
 * then finds the sticker whose "beauty_<mytzid>" key equals the download identification, points
 * its localPath at the file named in the unpacked config, and posts a StickersSelect event with
 * that sticker's index. The Parcelable hooks carry no fields, so an instance rebuilt from a parcel
 * is the same as a new one.
 */
package com.lormerex.ruanruan.ui.live.control.beauty.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.download.BaseDownloadWorker;
import com.base.download.kernel.BaseDownloadInfo;
import com.lormerex.ruanruan.data.bean.beauty.MytzInfo;
import com.lormerex.ruanruan.data.bean.resource.ResourceCfgInfo;
import com.lormerex.ruanruan.data.cfg.FileCfg;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.tools.util.MLog;
import com.lormerex.ruanruan.tools.util.ZipUtil;
import com.lib.base.util.JsonUtil;
import com.lib.base.util.Util;

import java.io.File;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;

import org.greenrobot.eventbus.EventBus;

public class BeautyStickersDownCallBackImpl implements BaseDownloadWorker.DownloadCallBack {

    @Override
    public void onDownloadStart(String identification, long totalSize) {
        update(identification);
    }

    @Override
    public void onDownloadWait(String identification) {
        update(identification);
    }

    @Override
    public void onDownloadCanceled(String identification) {
        del(identification);
    }

    @Override
    public void onDownloadPaused(String identification) {
        update(identification);
    }

    @Override
    public void onDownloadWorking(String identification, long downloadSize, long totalSize, int percentage) {
        update(identification);
    }

    @Override
    public void onDownloadPausing(String identification) {
        update(identification);
    }

    @Override
    public void onDownloadCanceling(String identification) {
        update(identification);
    }

    @Override
    public void onDownloadFailed(String identification) {
        update(identification);
    }

    @Override
    public void onDownloadCompleted(String identification, String absolutePath, long downloadTime, Object objInfo) {
        try {
            BaseDownloadInfo downloadInfo = (BaseDownloadInfo) objInfo;
            File file = new File(absolutePath);
            String fileName = file.getPath();
            // The folder to unpack into is the archive path without its zip name, e.g.
            // /stickers/cat.zip unpacks into /stickers/cat.
            if (fileName.endsWith(".zip")) {
                fileName = fileName.replace(".zip", "");
            }
            MLog.d("解压开始= "+absolutePath+"  线程=="+Thread.currentThread().getName());
            ZipUtil.unZip(new File(absolutePath), fileName);
            // Both files sit relative to the unpacked folder; nothing here writes the config file,
            // so it has to come out of the archive.
            String versionPath = FileCfg.getSourceVersionPath(fileName);//存放版本号
            String cfgFilePath = FileCfg.getSourceCfgPath(fileName);//存放配置信息
            String code = String.valueOf(downloadInfo.getVersionCode());
            Util.writeFile(versionPath, code, false);
            // The zip is deleted only after unpacking and writing the version, so a ZipException
            // leaves it in place.
            Util.delFile(absolutePath); //删除zip

            List<MytzInfo> mytzInfos = DataManager.getInstance().getInitDataModel().getMytzInfos();
            // With no sticker list loaded, the files stay unpacked but no localPath is set and no
            // event is posted.
            if (Util.isCollectionEmpty(mytzInfos)) return;
            for (int i = 0; i < mytzInfos.size(); i++) {
                MytzInfo lookMark = mytzInfos.get(i);
                String FILTER_IDENTIFICATION = "beauty_" + lookMark.mytzid;
                if (FILTER_IDENTIFICATION.equals(identification)) {
                    // The config is parsed only for the matching sticker; its file field names the
                    // entry in the unpacked folder, e.g. /stickers/cat with cat.png gives
                    // /stickers/cat/cat.png.
                    ResourceCfgInfo resourceCfgInfo = JsonUtil.parsData(Util.readFileContent(cfgFilePath), ResourceCfgInfo.class);
                    lookMark.localPath = fileName + File.separatorChar + resourceCfgInfo.file;
                    //下载成功了。更改localPath
                    EventBus.getDefault().post(new Event.StickersSelect(true, i, true));
                    break;
                }
            }

        } catch (ZipException e) {
            e.printStackTrace();
        }
    }

    private void update(String identification) {
    }

    private void del(String identification) {
    }


    public BeautyStickersDownCallBackImpl() {
    }

    protected BeautyStickersDownCallBackImpl(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel source) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Creator required by Parcelable; each parcel yields a new instance with no state.
     */
    public static final Parcelable.Creator<BeautyStickersDownCallBackImpl> CREATOR = new Parcelable.Creator<BeautyStickersDownCallBackImpl>() {
        @Override
        public BeautyStickersDownCallBackImpl createFromParcel(Parcel source) {
            return new BeautyStickersDownCallBackImpl(source);
        }

        @Override
        public BeautyStickersDownCallBackImpl[] newArray(int size) {
            return new BeautyStickersDownCallBackImpl[size];
        }
    };
}
