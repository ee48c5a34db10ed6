package com.lormerex.ruanruan.data.manager.source;

import android.os.Parcel;

import com.base.commcon.application.LiveApplication;
import com.base.download.BaseDownloadWorker;
import com.base.download.kernel.BaseDownloadInfo;
import com.base.download.kernel.DownloadWorkerSupervisor;
import com.base.net.http.HttpTask;
import com.lormerex.ruanruan.data.bean.resource.ResourceCfgInfo;
import com.lormerex.ruanruan.data.bean.resource.ResoureResInfo;
import com.lormerex.ruanruan.data.cfg.FileCfg;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.JsonUtil;
import com.lib.base.util.Util;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's resource manager. loadAllSource() asks the server for the resource list
 * (api/common/Resource with rType and rCode 0: every resource) and downloads each resource whose
 * version.json is missing or older than its rVersion, with the com.base.download worker. A ".zip"
 * aUrl is a package that unpacks into FileCfg.getSourcePath(rType, rCode) and brings its
 * config.json; any other file is saved into that folder and gets a config.json naming it. Progress
 * is kept per SourcePositionType and posted as Event.DownloadProcess; getSourceDataModell()
 * answers lookups from the downloaded files.
 */
public class SourceManager {

    /** Types a live room needs before the anchor starts: animations, chat bubbles, level icons and the title word filter. */
    private static final int[] LIVE_TYPES = {SourceType.CHAT_BACKGROUND.getIntValue(), SourceType.MOUNT.getIntValue(),
            SourceType.GIFT.getIntValue(), SourceType.USER_LEVEL.getIntValue(), SourceType.ANCHOR_LEVEL.getIntValue(),
            SourceDataModel.TYPE_WORD_FILTER};

    private static volatile SourceManager manager;

    public static SourceManager getInstance() {
        if (manager == null) {
            synchronized (SourceManager.class) {
                if (manager == null) {
                    manager = new SourceManager();
                }
            }
        }
        return manager;
    }

    private final SourceDataModel mDataModel = new SourceDataModel();
    private final HttpTask mHttpTask = new HttpTask();
    /** The server's resources by download id; guarded by this. */
    private Map<String, SourceItem> mItems = new LinkedHashMap<>();
    private final Map<SourcePositionType, PositionDownload> mPositions = new EnumMap<>(SourcePositionType.class);

    private SourceManager() {
        mHttpTask.subscribe();
        for (SourcePositionType type : SourcePositionType.values()) {
            mPositions.put(type, new PositionDownload(type));
        }
    }

    public SourceDataModel getSourceDataModell() {
        return mDataModel;
    }

    public PositionDownload getPostionDownloads(SourcePositionType type) {
        return mPositions.get(type);
    }

    public PositionDownload getLivePostionDownload() {
        return getPostionDownloads(SourcePositionType.LIVE);
    }

    /** Fetches the resource list and starts downloading whatever is missing or old; safe to call again. */
    public void loadAllSource() {
        mHttpTask.startTaskThred(HttpManager.getInstance().resource(0, 0), new Consumer<List<ResoureResInfo>>() {
            @Override
            public void accept(List<ResoureResInfo> list) throws Exception {
                setSources(list);
                getPostionDownloads(SourcePositionType.ALL).start();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    /** Items still downloading are kept as they are. */
    private synchronized void setSources(List<ResoureResInfo> list) {
        Map<String, SourceItem> items = new LinkedHashMap<>();
        if (list != null) {
            for (ResoureResInfo res : list) {
                String id = "source_" + res.rType + "_" + res.rCode;
                SourceItem item = mItems.get(id);
                if (item == null || !item.running) {
                    item = new SourceItem(id, res);
                }
                items.put(id, item);
            }
        }
        mItems = items;
    }

    private static boolean isUpToDate(ResoureResInfo res) {
        if (!Util.isFileExits(FileCfg.getSourceCfgPath(res.rType, res.rCode))) {
            return false;
        }
        try {
            return Integer.parseInt(Util.readFileContent(FileCfg.getSourceVersionPath(res.rType, res.rCode)).trim()) >= res.rVersion;
        } catch (Exception e) {
            return false;
        }
    }

    private void postProcess(SourceItem item) {
        for (PositionDownload position : mPositions.values()) {
            if (item.in(position.mType)) {
                position.post();
            }
        }
    }

    /** The downloads of one position. */
    public class PositionDownload {

        private final SourcePositionType mType;

        PositionDownload(SourcePositionType type) {
            mType = type;
        }

        /**
         * Share of the position's resources that is downloaded, 0 to 1 (running downloads count in
         * part); exactly 1 when nothing is left, also before the list has arrived.
         */
        public float surplus() {
            synchronized (SourceManager.this) {
                int total = 0;
                int done = 0;
                float part = 0;
                for (SourceItem item : mItems.values()) {
                    if (item.in(mType)) {
                        total++;
                        if (item.done) {
                            done++;
                        } else {
                            part += item.progress;
                        }
                    }
                }
                return done == total ? 1f : Math.min((done + part) / total, 0.99f);
            }
        }

        /** Starts every download of the position that is neither done nor running, then posts the progress. */
        public void start() {
            List<SourceItem> todo = new ArrayList<>();
            synchronized (SourceManager.this) {
                for (SourceItem item : mItems.values()) {
                    if (item.in(mType) && !item.done && !item.running) {
                        item.running = true;
                        item.progress = 0;
                        todo.add(item);
                    }
                }
            }
            for (SourceItem item : todo) {
                if (!DownloadWorkerSupervisor.addNewDownloadTask(LiveApplication.context(), item.createInfo())) {
                    item.running = false;
                }
            }
            post();
        }

        private void post() {
            int total = 0;
            int done = 0;
            synchronized (SourceManager.this) {
                for (SourceItem item : mItems.values()) {
                    if (item.in(mType)) {
                        total++;
                        done += item.done ? 1 : 0;
                    }
                }
            }
            EventBus.getDefault().post(new Event.DownloadProcess(mType, done, total, done == total));
        }
    }

    /** One resource of the list, and the callback of its download. */
    private class SourceItem implements BaseDownloadWorker.DownloadCallBack {

        final String mId;
        final ResoureResInfo mRes;
        volatile boolean done;
        volatile boolean running;
        volatile float progress;

        SourceItem(String id, ResoureResInfo res) {
            mId = id;
            mRes = res;
            done = isUpToDate(res);
        }

        boolean in(SourcePositionType type) {
            if (type == SourcePositionType.ALL) {
                return true;
            }
            for (int liveType : LIVE_TYPES) {
                if (liveType == mRes.rType) {
                    return true;
                }
            }
            return false;
        }

        private String urlPath() {
            String url = String.valueOf(mRes.aUrl);
            int query = url.indexOf('?');
            return query < 0 ? url : url.substring(0, query);
        }

        BaseDownloadInfo createInfo() {
            BaseDownloadInfo info = new BaseDownloadInfo();
            info.setIdentification(mId);
            info.setUrl(mRes.aUrl);
            info.setVersionCode(mRes.rVersion);
            if (urlPath().endsWith(".zip")) {
                // the worker unpacks SOURCE/<type>/<code>.zip into SOURCE/<type>/<code>
                info.setSaveDir(FileCfg.SOURCE + mRes.rType);
                info.setSaveName(mRes.rCode + ".zip");
                info.setNeedUnzip(true);
            } else {
                info.setSaveDir(FileCfg.getSourcePath(mRes.rType, mRes.rCode));
                info.setSaveName(urlPath().substring(urlPath().lastIndexOf('/') + 1));
            }
            info.setCallBack(this);
            return info;
        }

        @Override
        public void onDownloadWait(String identification) {
        }

        @Override
        public void onDownloadStart(String identification, long totalSize) {
        }

        @Override
        public void onDownloadWorking(String identification, long downloadSize, long totalSize, int percentage) {
            progress = percentage / 100f;
            postProcess(this);
        }

        @Override
        public void onDownloadPausing(String identification) {
        }

        @Override
        public void onDownloadPaused(String identification) {
            ended();
        }

        @Override
        public void onDownloadCanceling(String identification) {
        }

        @Override
        public void onDownloadCanceled(String identification) {
            ended();
        }

        @Override
        public void onDownloadFailed(String identification) {
            ended();
        }

        @Override
        public void onDownloadCompleted(String identification, String absolutePath, long downloadTime, Object objInfo) {
            BaseDownloadInfo info = (BaseDownloadInfo) objInfo;
            if (info.isNeedUnzip()) {
                Util.delFile(absolutePath);
            } else {
                ResourceCfgInfo cfg = new ResourceCfgInfo();
                cfg.ver = mRes.rVersion;
                cfg.file = info.getSaveName();
                Util.writeFile(FileCfg.getSourceCfgPath(mRes.rType, mRes.rCode), JsonUtil.objectToString(cfg), false);
            }
            Util.writeFile(FileCfg.getSourceVersionPath(mRes.rType, mRes.rCode), String.valueOf(mRes.rVersion), false);
            mDataModel.update(mRes.rType, mRes.rCode);
            done = true;
            running = false;
            postProcess(this);
        }

        /** Paused, cancelled or failed: the next start() tries again. */
        private void ended() {
            running = false;
            progress = 0;
            postProcess(this);
        }

        /** Lives only in this process; nothing is parcelled. */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
