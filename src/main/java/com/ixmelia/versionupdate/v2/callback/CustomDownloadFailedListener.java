package com.ixmelia.versionupdate.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.ixmelia.versionupdate.v2.builder.UIData;

/**
 * Supplies the dialog shown when the download fails. A view with id
 * versionchecklib_failed_dialog_retry downloads again, one with id
 * versionchecklib_failed_dialog_cancel cancels.
 */
public interface CustomDownloadFailedListener {
    Dialog getCustomDownloadFailed(Context context, UIData versionBundle);
}
