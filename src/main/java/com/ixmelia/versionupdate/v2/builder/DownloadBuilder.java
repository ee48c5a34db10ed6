/*
 * Keeps all dialog and state changes on the main thread while one worker thread downloads.
 * executeMission stores the context and either opens the version dialog or calls startDownload.
 * startDownload replaces any running Mission, opens the downloading dialog and starts the thread.
 * The thread reports through MAIN.post to onProgress and onFinished. Those act only while the
 * reporting Mission is still the one held in mission, so results of a cancelled or replaced
 * download are dropped. onFinished then installs the file or opens the failed dialog, whose retry
 * starts the cycle again.
 */
package com.ixmelia.versionupdate.v2.builder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.ixmelia.versionupdate.R;
import com.ixmelia.versionupdate.callback.OnCancelListener;
import com.ixmelia.versionupdate.v2.callback.CustomDownloadFailedListener;
import com.ixmelia.versionupdate.v2.callback.CustomDownloadingDialogListener;
import com.ixmelia.versionupdate.v2.callback.CustomVersionDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One update mission: shows the version dialog, downloads the APK over HTTP while the downloading
 * dialog shows progress, shows the failed dialog on error and hands the file to the installer.
 * The dialogs come from the custom listeners; their buttons are found by the versionchecklib_* ids.
 * Settings and listeners are read when they are needed, so they may still change after
 * executeMission.
 */
public class DownloadBuilder {
    private static final String APK_MIME = "application/vnd.android.package-archive";
    /** Authority of the app's FileProvider (the one MediaSelectPresenter uses). */
    private static final String FILE_PROVIDER = "com.base.commcon.fileprovider";
    /**
     * Worker results are posted here, so the dialogs and the mission field are only touched on the
     * main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final UIData uiData;
    /**
     * Set by executeMission and used by every later step, so executeMission must run before any
     * download starts.
     */
    private Context context;
    private boolean directDownload;
    private boolean showDownloadingDialog = true;
    private boolean showDownloadFailDialog = true;
    /** Downloads run in-process without a notification or foreground service; kept as set. */
    private boolean showNotification;
    private boolean runOnForegroundService;
    private CustomVersionDialogListener customVersionDialogListener;
    private CustomDownloadingDialogListener customDownloadingDialogListener;
    private CustomDownloadFailedListener customDownloadFailedListener;
    private OnCancelListener onCancelListener;
    /** The running download, touched on the main thread only. */
    private Mission mission;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    /** Skips the version dialog and starts downloading at once. */
    public DownloadBuilder setDirectDownload(boolean directDownload) {
        this.directDownload = directDownload;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean showDownloadFailDialog) {
        this.showDownloadFailDialog = showDownloadFailDialog;
        return this;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadBuilder setRunOnForegroundService(boolean runOnForegroundService) {
        this.runOnForegroundService = runOnForegroundService;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.customVersionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setCustomDownloadingDialogListener(CustomDownloadingDialogListener listener) {
        this.customDownloadingDialogListener = listener;
        return this;
    }

    public DownloadBuilder setCustomDownloadFailedListener(CustomDownloadFailedListener listener) {
        this.customDownloadFailedListener = listener;
        return this;
    }

    /** Called when a dialog of this mission is cancelled by the user. */
    public DownloadBuilder setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    /** Shows the version dialog, or downloads directly when setDirectDownload(true). */
    public void executeMission(Context context) {
        this.context = context;
        // With directDownload the version dialog and its listener are never used.
        if (directDownload) {
            startDownload();
            return;
        }
        final Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
        // Commit dismisses rather than cancels, so notifyCancel is not called when the user
        // accepts; Back and the cancel view both go through cancel and reach notifyCancel.
        bind(dialog, R.id.versionchecklib_version_dialog_commit, v -> {
            dialog.dismiss();
            startDownload();
        });
        bind(dialog, R.id.versionchecklib_version_dialog_cancel, v -> dialog.cancel());
        dialog.setOnCancelListener(d -> notifyCancel());
        dialog.show();
    }

    /** Stops the running download and closes its dialog; the cancel listener is not called. */
    public void cancelMission() {
        if (mission != null) {
            // The worker checks this flag before each read and deletes its partial file when it
            // stops.
            mission.cancelled = true;
            // Dismiss, not cancel, keeps the downloading dialog's cancel listener from running, so
            // no cancel is reported; clearing mission makes onProgress and onFinished ignore
            // anything the old thread still posts.
            if (mission.dialog != null) {
                mission.dialog.dismiss();
            }
            mission = null;
        }
    }

    private void startDownload() {
        // A retry or repeated call first stops the previous Mission, so at most one download
        // reports to the dialogs.
        cancelMission();
        Dialog dialog = null;
        // Without a listener, or after setShowDownloadingDialog(false), the download runs with no
        // dialog; Mission.dialog stays null and progress updates are skipped.
        if (showDownloadingDialog && customDownloadingDialogListener != null) {
            dialog = customDownloadingDialogListener.getCustomDownloadingDialog(context, 0, uiData);
            final Dialog d = dialog;
            bind(d, R.id.versionchecklib_loading_dialog_cancel, v -> d.cancel());
            d.setOnCancelListener(x -> {
                cancelMission();
                notifyCancel();
            });
            d.show();
            // The first updateUI shows 0% before the worker reports anything.
            customDownloadingDialogListener.updateUI(d, 0, uiData);
        }
        // getExternalCacheDir returns null when shared storage is unavailable, in which case the
        // internal cache is used.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        mission = new Mission(new File(dir, "versionupdate"), dialog);
        new Thread(mission, "version-download").start();
    }

    private void onProgress(Mission m, int progress) {
        // The identity check drops progress from a Mission that was cancelled or replaced by a
        // retry.
        if (mission == m && m.dialog != null) {
            customDownloadingDialogListener.updateUI(m.dialog, progress, uiData);
        }
    }

    private void onFinished(Mission m, File apk) {
        // Only the Mission currently held may close dialogs, install or show the failed dialog.
        if (mission != m) {
            return;
        }
        // Cleared first, so the finished Mission counts as stale and a later cancelMission finds
        // nothing to stop.
        mission = null;
        if (m.dialog != null) {
            m.dialog.dismiss();
        }
        // A null apk means the download failed; without the failed dialog nothing more happens and
        // no cancel is reported.
        if (apk != null) {
            install(apk);
        } else if (showDownloadFailDialog && customDownloadFailedListener != null) {
            final Dialog dialog = customDownloadFailedListener.getCustomDownloadFailed(context, uiData);
            bind(dialog, R.id.versionchecklib_failed_dialog_retry, v -> {
                dialog.dismiss();
                startDownload();
            });
            bind(dialog, R.id.versionchecklib_failed_dialog_cancel, v -> dialog.cancel());
            dialog.setOnCancelListener(d -> notifyCancel());
            dialog.show();
        }
    }

    private void install(File apk) {
        Uri uri;
        // From Android N on, the file is shared through a content URI of the FileProvider; older
        // versions take a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(context, FILE_PROVIDER, apk);
            } catch (IllegalArgumentException e) {
                // The provider is not declared in this build's manifest.
                uri = Uri.fromFile(apk);
            }
        } else {
            uri = Uri.fromFile(apk);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_MIME);
        // NEW_TASK allows starting from a context that is not an activity; the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private void notifyCancel() {
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }

    /** Sets the click of the view with the given id, if the dialog's layout has one. */
    private static void bind(Dialog dialog, int id, View.OnClickListener listener) {
        View view = dialog.findViewById(id);
        // A layout without that id keeps its default behaviour, and Back still cancels the dialog.
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /** Downloads the APK on a worker thread into a file of its own and posts the results. */
    private final class Mission implements Runnable {
        final File dir;
        final Dialog dialog;
        /**
         * Written by cancelMission on the main thread and read by the worker, hence volatile.
         */
        volatile boolean cancelled;

        Mission(File dir, Dialog dialog) {
            this.dir = dir;
            this.dialog = dialog;
        }

        @Override
        public void run() {
            File file = null;
            HttpURLConnection conn = null;
            try {
                // The mkdirs result is not checked; if the folder cannot be made, createTempFile
                // throws and the failure path runs.
                dir.mkdirs();
                // Each Mission writes to a fresh temporary name, so a retry never appends to an
                // earlier partial file.
                file = File.createTempFile("update", ".apk", dir);
                conn = (HttpURLConnection) new URL(uiData.getDownloadUrl()).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                // Only 2xx codes pass: 200 / 100 is 2, while 304 / 100 is 3 and 404 / 100 is 4,
                // and those become an IOException that reports failure.
                if (conn.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + conn.getResponseCode());
                }
                // getContentLength is -1 when the server sends no length; then progress stays 0
                // and no update is posted.
                long total = conn.getContentLength();
                long done = 0;
                int last = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while (!cancelled && (n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        // Whole percent, e.g. 524288 of 2097152 bytes gives 25; done is a long, so
                        // done * 100 stays in range for real file sizes.
                        final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // Posting only when the percentage changes limits main-thread messages to
                        // about 100 per download.
                        if (progress != last) {
                            last = progress;
                            MAIN.post(() -> onProgress(this, progress));
                        }
                    }
                }
                // A cancelled download deletes its file and posts nothing, since cancelMission
                // already closed the dialog and cleared the mission slot.
                if (cancelled) {
                    file.delete();
                    return;
                }
                final File apk = file;
                MAIN.post(() -> onFinished(this, apk));
            } catch (IOException e) {
                // The failure is still posted after a cancel; onFinished drops it because mission
                // no longer points here.
                if (file != null) {
                    file.delete();
                }
                MAIN.post(() -> onFinished(this, null));
            } finally {
                // Runs on success, failure and cancel alike, releasing the connection.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
