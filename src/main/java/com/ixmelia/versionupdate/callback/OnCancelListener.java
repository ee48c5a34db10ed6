package com.ixmelia.versionupdate.callback;

/**
 * Called when the user cancels one of the update dialogs (cancel button or Back).
 */
public interface OnCancelListener {
    void onCancel();
}
