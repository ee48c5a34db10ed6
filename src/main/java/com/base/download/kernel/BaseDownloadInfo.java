package com.base.download.kernel;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.download.BaseDownloadClickHelper;
import com.base.download.BaseDownloadStateFactory;
import com.base.download.BaseDownloadWorker;
import com.base.download.abst.ADownloadDisplayHelper;
import com.base.download.intf.IDownloadState;

/**
 * <下载信息> One download: where from (url), where to (saveDir + saveName), its state and sizes, the
 * callback told of every state change and the broadcast action its worker sends it with. It is
 * Parcelable so that it travels in those broadcasts; a subclass that adds fields parcels them
 * itself.
 */
public class BaseDownloadInfo implements Parcelable {

    private String identification;
    private String url;
    private String saveDir;
    private String saveName;
    private String notiifiAction;
    private int versionCode;
    /** bytes downloaded */
    private long dSize;
    /** full size in bytes, 0 while unknown */
    private long fSize;
    private boolean needUnzip;
    private IDownloadState state = BaseDownloadStateFactory.getDownloadState(BaseDownloadStateFactory.State.NEW);
    private BaseDownloadWorker.DownloadCallBack callBack;

    public BaseDownloadInfo() {
    }

    protected BaseDownloadInfo(Parcel in) {
        identification = in.readString();
        url = in.readString();
        saveDir = in.readString();
        saveName = in.readString();
        notiifiAction = in.readString();
        versionCode = in.readInt();
        dSize = in.readLong();
        fSize = in.readLong();
        needUnzip = in.readInt() != 0;
        state = BaseDownloadStateFactory.getDownloadState(BaseDownloadStateFactory.State.valueOf(in.readString()));
        callBack = in.readParcelable(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identification);
        dest.writeString(url);
        dest.writeString(saveDir);
        dest.writeString(saveName);
        dest.writeString(notiifiAction);
        dest.writeInt(versionCode);
        dest.writeLong(dSize);
        dest.writeLong(fSize);
        dest.writeInt(needUnzip ? 1 : 0);
        dest.writeString(state.getState().name());
        dest.writeParcelable(callBack, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseDownloadInfo> CREATOR = new Creator<BaseDownloadInfo>() {
        @Override
        public BaseDownloadInfo createFromParcel(Parcel source) {
            return new BaseDownloadInfo(source);
        }

        @Override
        public BaseDownloadInfo[] newArray(int size) {
            return new BaseDownloadInfo[size];
        }
    };

    /** Shows the current state through the helper's hook for it. */
    public void display(ADownloadDisplayHelper<?> helper) {
        state.display(helper);
    }

    /** Hands a tap to the helper's hook for the current state. */
    public void onClick(BaseDownloadClickHelper<?> helper) {
        state.onClick(helper);
    }

    /**
     * Class name of the worker to download this info with; null uses BaseDownloadWorker.
     * Subclasses that need their own worker return its name.
     */
    public String getDownloadWorkerClassName() {
        return null;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public String getSaveName() {
        return saveName;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public String getNotiifiAction() {
        return notiifiAction;
    }

    public void setNotiifiAction(String notiifiAction) {
        this.notiifiAction = notiifiAction;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public long getdSize() {
        return dSize;
    }

    public void setdSize(long dSize) {
        this.dSize = dSize;
    }

    public long getfSize() {
        return fSize;
    }

    public void setfSize(long fSize) {
        this.fSize = fSize;
    }

    public boolean isNeedUnzip() {
        return needUnzip;
    }

    public void setNeedUnzip(boolean needUnzip) {
        this.needUnzip = needUnzip;
    }

    public IDownloadState getState() {
        return state;
    }

    public void setState(IDownloadState state) {
        this.state = state;
    }

    public BaseDownloadWorker.DownloadCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(BaseDownloadWorker.DownloadCallBack callBack) {
        this.callBack = callBack;
    }
}
