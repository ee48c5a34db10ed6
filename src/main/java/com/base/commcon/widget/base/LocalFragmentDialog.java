/*
 * Base dialog fragment that draws as a frameless, transparent, undimmed panel pinned to the bottom
 * of the screen, with its height supplied by each subclass. onCreate picks the frame style,
 * onStart sizes and places the window once the dialog exists, and onDestroyView closes any wait
 * dialog opened through showWait. The wait and toast helpers post through the host activity's UI
 * thread.
 */
package com.base.commcon.widget.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.base.commcon.R;
import com.base.commcon.widget.dlg.WaitDialog;
import com.lib.base.mvp.page.BaseFragmentDialog;
import com.lib.base.util.ToastUtil;

public abstract class LocalFragmentDialog extends BaseFragmentDialog {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // STYLE_NO_FRAME drops the default dialog frame, and the theme comes from createStyle so
        // subclasses can swap it.
        setStyle(STYLE_NO_FRAME, createStyle());
    }

    protected int createStyle() {
        return R.style.b_commcon_dialog_wait;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set here rather than in onCreate because the dialog and its window
        // exist by onStart.
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置一个透明背景了
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        lp.width = getWidth(); //设置宽度
        lp.height = getHeight(); //设置高度
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0f;//设置阴影透明度
        // The edited params take effect only once written back to the window; with the default
        // MATCH_PARENT width the panel spans the screen's bottom edge.
        window.setAttributes(lp);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissWait();
    }


    /**
     * Window height for the bottom panel, in pixels or a LayoutParams constant such as
     * WRAP_CONTENT.
     */
    protected abstract int getHeight();

    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    private WaitDialog mWaitDialog;

    public void showWait() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWaitDialog != null) {
                    mWaitDialog.dismiss();
                }
                mWaitDialog = WaitDialog.showDialog(getActivity());
            }
        });

    }

    public void dismissWait() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWaitDialog != null) {
                    mWaitDialog.dismiss();
                    mWaitDialog = null;
                }
            }
        });
    }

    public void showToast(final String msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMidToast(getActivity(), msg);
            }
        });
    }

}
