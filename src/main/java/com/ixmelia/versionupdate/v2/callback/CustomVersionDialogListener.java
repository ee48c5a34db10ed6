package com.ixmelia.versionupdate.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.ixmelia.versionupdate.v2.builder.UIData;

/**
 * Supplies the dialog that offers the update. A view with id versionchecklib_version_dialog_commit
 * starts the download, one with id versionchecklib_version_dialog_cancel cancels.
 */
public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
