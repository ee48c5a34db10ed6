/*
 * Runs an app update flow on AllenVersionChecker. One shared instance builds a download-only
 * mission from a URL and content text, then plugs in three custom dialogs: the version prompt,
 * download progress and download failure. The type passed in is stored and captured by each dialog
 * factory. Type 1 replaces every cancel control with an exit control, and makes the first Back
 * press finish all activities on ActivitysManager's stack and end the process. When the user
 * cancels, the builder is run again as a direct download with no dialogs and no notification.
 */
package com.ixmelia.versionupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lib.base.application.ActivitysManager;
import com.ixmelia.versionupdate.callback.OnCancelListener;
import com.ixmelia.versionupdate.v2.AllenVersionChecker;
import com.ixmelia.versionupdate.v2.builder.DownloadBuilder;
import com.ixmelia.versionupdate.v2.builder.UIData;
import com.ixmelia.versionupdate.v2.callback.CustomDownloadFailedListener;
import com.ixmelia.versionupdate.v2.callback.CustomDownloadingDialogListener;
import com.ixmelia.versionupdate.v2.callback.CustomVersionDialogListener;

/**
 * 版本更新的工具类，单例模式
 */
public class VersionUpdateUtils {
    public Context context;
    /**
     * Starts true and becomes false the first time the custom version dialog is built.
     */
    public boolean isFirst = true;
    /**
     * A value of 1 selects exit-only mode in every dialog; any other value, including the default
     * 2, keeps the cancel controls. Each showUpdateDialog call overwrites it.
     */
    public int updateType = 2;
    /**
     * Holds the builder from the latest showUpdateDialog call; the cancel listener reads this
     * field at cancel time, not a local copy.
     */
    private DownloadBuilder builder;

    /**
     * Marked volatile so the double-checked locking in getInstance never lets another thread see a
     * partly built instance.
     */
    private static volatile VersionUpdateUtils instance;

    public static VersionUpdateUtils getInstance() {
        if (instance == null) {
            synchronized (VersionUpdateUtils.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and taking the lock.
                if (null == instance) {
                    instance = new VersionUpdateUtils();
                }
            }
        }
        return instance;
    }

    /**
     * url is the download address, and version becomes the text shown in tv_msg of the prompt and
     * downloading dialogs. updateType is assigned before the factories are called, so every dialog
     * captures this call's type.
     */
    public void showUpdateDialog(final Context context, String url, String version, int type) {
        this.updateType = type;
        builder = AllenVersionChecker
                .getInstance()
                .downloadOnly(UIData.create().setDownloadUrl(url).setContent(version));
        builder.setShowNotification(false);//设置为不显示后台下载的下载进度条
        builder.setRunOnForegroundService(false);
        builder.setCustomVersionDialogListener(createCustomDialogTwo(updateType));
        builder.setCustomDownloadingDialogListener(createCustomDownloadingDialog(context, updateType));
        builder.setCustomDownloadFailedListener(createCustomDownloadFailedDialog(updateType));
        builder.executeMission(context);   //开始执行下载任务
        //取消后不再弹窗，直接重新下载
        builder.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                builder.setDirectDownload(true);
                builder.setShowNotification(false);
                builder.setShowDownloadingDialog(false);
                builder.setShowDownloadFailDialog(false);
                builder.executeMission(context);
            }
        });
        this.context = context;
    }

    //自定义更新对话框
    private CustomVersionDialogListener createCustomDialogTwo(final int updateType) {
        // The checker calls this factory when it needs the prompt; the context it passes goes to
        // UpDateBaseDialog, which casts it to Activity.
        return (context, versionBundle) -> {
            UpDateBaseDialog baseDialog = new UpDateBaseDialog(context, R.style.MyDialog,
                    R.layout.custom_dialog_two_layout);
            TextView textView = (TextView) baseDialog.findViewById(R.id.tv_msg);
            TextView tvJcdh = baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
            TextView tvExit = baseDialog.findViewById(R.id.tv_dialog1_exit);
            // In type 1, exit replaces cancel, and clicking it finishes each tracked Activity and
            // then calls System.exit(0). The process ends instead of the app carrying on without
            // the update.
            if (updateType == 1){
                tvJcdh.setVisibility(View.GONE);
                tvExit.setVisibility(View.VISIBLE);
                tvExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (Activity activity : ActivitysManager.getActivityStack())
                        {
                            activity.finish();
                        }
                        System.exit(0);
                    }
                });
            }else {
                tvJcdh.setVisibility(View.VISIBLE);
                tvExit.setVisibility(View.GONE);
            }
            // Shows the version text given to showUpdateDialog; a null value becomes empty text.
            if (versionBundle.getContent() != null) {
                textView.setText(versionBundle.getContent());
            } else {
                textView.setText("");
            }
            isFirst = false;
            // On the first Back press (repeat count 0) it returns false, so the dialog's default
            // Back handling runs; in type 1 the app exits first. Held-down repeats and every other
            // key return true and are swallowed.
            baseDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        if (updateType == 1) {
                            for (Activity activity : ActivitysManager.getActivityStack())
                            {
                                activity.finish();
                            }
                            System.exit(0);
                        }
                        return false;
                    }

                    return true;
                }
            });
            return baseDialog;
        };
    }

    //自定义下载中的对话框
    private CustomDownloadingDialogListener createCustomDownloadingDialog(final Context context, int updateType) {
        // The outer context is captured for the cancel click in updateUI;
        // getCustomDownloadingDialog's own context parameter shadows it and is used only to build
        // the dialog.
        return new CustomDownloadingDialogListener() {
            @Override
            public Dialog getCustomDownloadingDialog(Context context, int progress, UIData versionBundle) {

                UpDateBaseDialog baseDialog = new UpDateBaseDialog(context, R.style.MyDialog,
                        R.layout.custom_download_layout);
                TextView textView = (TextView) baseDialog.findViewById(R.id.tv_msg);
                if (versionBundle.getContent() != null) {
                    textView.setText(versionBundle.getContent());
                } else {
                    textView.setText("");
                }
                baseDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            if (updateType == 1) {
                                for (Activity activity : ActivitysManager.getActivityStack())
                                {
                                    activity.finish();
                                }
                                System.exit(0);
                            }
                            return false;
                        }
                        return true;
                    }
                });
                return baseDialog;
            }

            // Runs on each progress update, so visibilities and click listeners are set again
            // every time instead of once when the dialog is built.
            @Override
            public void updateUI(final Dialog dialog, int progress, UIData versionBundle) {
                TextView tv_progress = (TextView) dialog.findViewById(R.id.tv_progress);
                ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.pb);

                TextView cancel = (TextView) dialog.findViewById(R.id.versionchecklib_loading_dialog_cancel);
                TextView tvExit = (TextView) dialog.findViewById(R.id.tv_loading_exit);
                TextView loading_cancel_tv = (TextView) dialog.findViewById(R.id.loading_cancel_tv);

                if (updateType == 1){
                    tvExit.setVisibility(View.VISIBLE);
                    loading_cancel_tv.setVisibility(View.GONE);
                    cancel.setVisibility(View.GONE);
                    tvExit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (Activity activity : ActivitysManager.getActivityStack())
                            {
                                activity.finish();
                            }
                            System.exit(0);
                        }
                    });
                }else {
                    tvExit.setVisibility(View.GONE);
                    loading_cancel_tv.setVisibility(View.VISIBLE);
                    cancel.setVisibility(View.VISIBLE);
                }


                // progress is treated as a percentage: 42 fills a bar with the default max of 100
                // to 42, and the label ends in 42%.
                progressBar.setProgress(progress);
                tv_progress.setText("已下载：" + progress + "%");

                //设置点击监听，取消下载
                loading_cancel_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancels the checker's missions for the showUpdateDialog context, then
                        // closes the dialog. In type 1 this control is hidden, so the download
                        // cannot be stopped from here.
                        AllenVersionChecker.getInstance().cancelAllMission(context);
                        dialog.dismiss();
                    }
                });
            }
        };
    }

    //自定义下载失败的对话框
    private CustomDownloadFailedListener createCustomDownloadFailedDialog(int updateType) {
        // The failure dialog follows the same type rule as the other dialogs; its cancel control
        // only has its visibility set here, with no click listener.
        return (context, versionBundle) -> {
            UpDateBaseDialog baseDialog = new UpDateBaseDialog(context, R.style.MyDialog,
                    R.layout.custom_download_failed_dialog);
            TextView cancel = (TextView) baseDialog.findViewById(R.id.versionchecklib_failed_dialog_cancel);
            TextView tvExit = (TextView) baseDialog.findViewById(R.id.tv_dialog_fail_exit);

            if (updateType == 1){
                tvExit.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
                tvExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (Activity activity : ActivitysManager.getActivityStack())
                        {
                            activity.finish();
                        }
                        System.exit(0);
                    }
                });
            }else {
                cancel.setVisibility(View.VISIBLE);
                tvExit.setVisibility(View.GONE);
            }

            // Same Back handling as the version prompt: the first press exits in type 1, and other
            // keys are swallowed.
            baseDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        if (updateType == 1) {
                            for (Activity activity : ActivitysManager.getActivityStack())
                            {
                                activity.finish();
                            }
                            System.exit(0);
                        }
                        return false;
                    }
                    return true;
                }
            });
            return baseDialog;
        };
    }
}
