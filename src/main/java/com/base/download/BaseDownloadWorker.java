package com.base.download;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.base.download.BaseDownloadStateFactory.State;
import com.base.download.abst.ADownloadDisplayHelper;
import com.base.download.abst.ADownloadWorker;
import com.base.download.kernel.BaseDownloadInfo;
import com.base.download.kernel.DownloadWorkerSupervisor;
import com.base.download.util.DownloadStringUtil;
import com.base.download.util.DownloadThreadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.lingala.zip4j.ZipFile;

/**
 * <默认下载器> Downloads the info's url with an HTTP(S) GET to saveDir/saveName (default: the last
 * part of the url). The bytes go to "saveName.tmp" first; a later start resumes from its length
 * with a Range request, and the file gets its own name only when complete. Every state change
 * goes to the info's callback and is broadcast with the info's notify action.
 */
public class BaseDownloadWorker extends ADownloadWorker<BaseDownloadInfo> {

    /** Told of every state of a download, on the thread that changes it (mostly a download thread). */
    public interface DownloadCallBack extends Parcelable {

        void onDownloadWait(String identification);

        /** totalSize is 0 when the server does not tell it. */
        void onDownloadStart(String identification, long totalSize);

        void onDownloadWorking(String identification, long downloadSize, long totalSize, int percentage);

        void onDownloadPausing(String identification);

        void onDownloadPaused(String identification);

        void onDownloadCanceling(String identification);

        void onDownloadCanceled(String identification);

        void onDownloadFailed(String identification);

        /** downloadTime: milliseconds from start to end; objInfo: the BaseDownloadInfo. */
        void onDownloadCompleted(String identification, String absolutePath, long downloadTime, Object objInfo);
    }

    private static final String TEMP_SUFFIX = ".tmp";
    private static final int TIMEOUT = 15000;
    /** Progress is reported at most this often (ms). */
    private static final long PROGRESS_INTERVAL = 300;
    /** Pause after each buffer while the speed is limited (ms), so at most about 400 KB/s. */
    private static final long LIMIT_SLEEP = 20;

    private static final int STOP_NONE = 0;
    private static final int STOP_PAUSE = 1;
    private static final int STOP_CANCEL = 2;

    private volatile int mStop = STOP_NONE;
    /** A final state (new after cancel, paused, failed, downloaded) has been reached; guarded by this. */
    private boolean mEnded;
    private long mBeginTime;
    private final Runnable mTask = this::download;

    public BaseDownloadWorker(Context context, BaseDownloadInfo downloadInfo) {
        super(context, downloadInfo);
    }

    @Override
    public boolean start() {
        if (!DownloadWorkerSupervisor.add(mDownloadInfo.getIdentification(), this)) {
            return false;
        }
        update(State.WAIT);
        DownloadThreadUtil.execute(mTask);
        return true;
    }

    @Override
    public boolean pause() {
        return stop(STOP_PAUSE);
    }

    /** Cancels the running download, or, when none runs, deletes what an earlier one left. */
    @Override
    public boolean cancle() {
        if (DownloadWorkerSupervisor.getDownloadWorkerById(mDownloadInfo.getIdentification()) == null) {
            mStop = STOP_CANCEL;
            end();
            return true;
        }
        return stop(STOP_CANCEL);
    }

    private synchronized boolean stop(int how) {
        if (mEnded || DownloadWorkerSupervisor.getDownloadWorkerById(mDownloadInfo.getIdentification()) != this) {
            return false;
        }
        mStop = how;
        if (DownloadThreadUtil.remove(mTask)) {
            end();
        } else {
            // the download thread sees mStop and ends the download
            update(how == STOP_PAUSE ? State.PAUSING : State.CANCELING);
        }
        return true;
    }

    /** Ends a download that was asked to stop. */
    private void end() {
        if (mStop == STOP_CANCEL) {
            getTempFile().delete();
            mDownloadInfo.setdSize(0);
            update(State.NEW);
        } else {
            update(State.PAUSED);
        }
    }

    private File getFile() {
        String name = mDownloadInfo.getSaveName();
        if (name == null) {
            name = DownloadStringUtil.getFileName(mDownloadInfo.getUrl(), true);
        }
        return new File(mDownloadInfo.getSaveDir(), name);
    }

    private File getTempFile() {
        return new File(getFile().getPath() + TEMP_SUFFIX);
    }

    private void download() {
        if (mStop != STOP_NONE) {
            end();
            return;
        }
        mBeginTime = System.currentTimeMillis();
        update(State.CONNECTING);
        BaseDownloadInfo info = mDownloadInfo;
        File file = getFile();
        File temp = getTempFile();
        HttpURLConnection connection = null;
        try {
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            long done = temp.length();
            connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                if (code == 416) {
                    // the part file does not fit the file on the server: start over next time
                    temp.delete();
                }
                throw new IOException("HTTP " + code + " for " + info.getUrl());
            }
            int length = connection.getContentLength();
            info.setdSize(done);
            info.setfSize(length < 0 ? 0 : done + length);
            if (info.getCallBack() != null) {
                info.getCallBack().onDownloadStart(info.getIdentification(), info.getfSize());
            }
            update(State.DOWNLOADING);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp, done > 0)) {
                byte[] buffer = new byte[8192];
                long reported = System.currentTimeMillis();
                int read;
                while (mStop == STOP_NONE && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    info.setdSize(info.getdSize() + read);
                    if (System.currentTimeMillis() - reported >= PROGRESS_INTERVAL) {
                        reported = System.currentTimeMillis();
                        update(State.DOWNLOADING);
                    }
                    if (DownloadWorkerSupervisor.getNeedLimitSeed()) {
                        Thread.sleep(LIMIT_SLEEP);
                    }
                }
            }
            if (mStop != STOP_NONE) {
                end();
                return;
            }
            if (info.getfSize() > 0 && info.getdSize() < info.getfSize()) {
                throw new IOException("connection closed at " + info.getdSize() + " of " + info.getfSize());
            }
            info.setfSize(info.getdSize());
            file.delete();
            if (!temp.renameTo(file)) {
                throw new IOException("cannot rename " + temp);
            }
            if (info.isNeedUnzip()) {
                // "a/b.zip" unpacks into "a/b"
                String path = file.getPath();
                new ZipFile(file).extractAll(path.endsWith(".zip") ? path.substring(0, path.length() - 4) : file.getParent());
            }
            update(State.DOWNLOADED);
        } catch (Exception e) {
            e.printStackTrace();
            if (mStop != STOP_NONE) {
                end();
            } else {
                update(State.FAILED);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Sets the state, tells the callback and broadcasts the info; nothing after a final state. */
    private void update(State state) {
        String id = mDownloadInfo.getIdentification();
        synchronized (this) {
            if (mEnded) {
                return;
            }
            if (state == State.NEW || state == State.PAUSED || state == State.FAILED || state == State.DOWNLOADED) {
                mEnded = true;
                if (DownloadWorkerSupervisor.getDownloadWorkerById(id) == this) {
                    DownloadWorkerSupervisor.remove(id);
                }
            }
            mDownloadInfo.setState(BaseDownloadStateFactory.getDownloadState(state));
        }
        DownloadCallBack callBack = mDownloadInfo.getCallBack();
        if (callBack != null) {
            long d = mDownloadInfo.getdSize();
            long f = mDownloadInfo.getfSize();
            switch (state) {
                case WAIT: callBack.onDownloadWait(id); break;
                case DOWNLOADING: callBack.onDownloadWorking(id, d, f, f > 0 ? (int) (d * 100 / f) : 0); break;
                case PAUSING: callBack.onDownloadPausing(id); break;
                case PAUSED: callBack.onDownloadPaused(id); break;
                case CANCELING: callBack.onDownloadCanceling(id); break;
                case NEW: callBack.onDownloadCanceled(id); break;
                case FAILED: callBack.onDownloadFailed(id); break;
                case DOWNLOADED:
                    callBack.onDownloadCompleted(id, getFile().getAbsolutePath(),
                        System.currentTimeMillis() - mBeginTime, mDownloadInfo);
                    break;
                default: break;
            }
        }
        String action = mDownloadInfo.getNotiifiAction();
        if (mContext != null && action != null) {
            Intent intent = new Intent(action).setPackage(mContext.getPackageName());
            intent.putExtra(ADownloadDisplayHelper.EXTRA_DOWNLOAD_INFO, mDownloadInfo);
            mContext.sendBroadcast(intent);
        }
    }
}
