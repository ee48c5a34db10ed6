package com.ixmelia.versionupdate.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.ixmelia.versionupdate.v2.builder.UIData;

/**
 * Supplies the dialog shown while the APK downloads; updateUI is called with every new percentage.
 * A view with id versionchecklib_loading_dialog_cancel cancels the download.
 */
public interface CustomDownloadingDialogListener {
    Dialog getCustomDownloadingDialog(Context context, int progress, UIData versionBundle);

    void updateUI(Dialog dialog, int progress, UIData versionBundle);
}
