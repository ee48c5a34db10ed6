package com.base.commcon.widget.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Loading dialog: a spinner on a transparent, dimmed window. Touching outside does not close it.
 */
public class WaitDialog extends Dialog {

    /**
     * Creates and shows a wait dialog that the back key can cancel. Call on the UI thread.
     */
    public static WaitDialog showDialog(Activity activity) {
        return showDialog(activity, true);
    }

    public static WaitDialog showDialog(Activity activity, boolean cancelable) {
        WaitDialog dialog = new WaitDialog(activity);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public WaitDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }
}
