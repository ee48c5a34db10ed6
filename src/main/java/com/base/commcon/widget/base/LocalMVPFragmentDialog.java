/*
 * Base MVP dialog fragment that shows as a frameless, transparent, undimmed bottom panel and can
 * wrap a subclass-supplied content view in a page-load helper. onCreate applies the dlg_defualt
 * style, onStart sizes and anchors the window once it exists, and initView builds mLoadSeverImp
 * only when getPageContentView returns a view. The wait dialog is shared by showWait, dismissWait
 * and onDestroyView. Like the toasts, it is posted through the host activity's UI thread.
 */
package com.base.commcon.widget.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.base.commcon.R;
import com.base.commcon.widget.dlg.WaitDialog;
import com.base.commcon.widget.pageload.LoadViewImp;
import com.lib.base.mvp.page.BaseMVPFragmentDialog;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;
import com.lib.base.util.ToastUtil;
import com.lib.base.widget.pageload.LoadCallBack;
import com.lib.base.widget.pageload.LoadSeverImp;

public abstract class LocalMVPFragmentDialog<P extends BasePresenter<V>, V extends IBaseView>
        extends BaseMVPFragmentDialog<P, V> implements LoadCallBack {


    protected LoadSeverImp mLoadSeverImp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // Frame-less style with a fixed theme; there is no createStyle hook here, so changing the
        // theme means overriding onCreate.
        setStyle(STYLE_NO_FRAME, R.style.dlg_defualt);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the dialog window exists by then; the attributes are edited in
        // place and then written back with setAttributes.
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置一个透明背景了
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        lp.width = getWidth(); //设置宽度
        lp.height = getHeight(); //设置高度
        // With the default MATCH_PARENT width from getWidth, the panel spans the screen and sits
        // on its bottom edge.
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0f;//设置阴影透明度
        window.setAttributes(lp);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissWait();
    }

    /**
     * Window height in pixels or a LayoutParams constant such as WRAP_CONTENT; the width defaults
     * to MATCH_PARENT.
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
        // Null or empty messages are dropped.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMidToast(getActivity(), msg);
            }
        });
    }


    @Override
    public void onPageReload(View view) {

    }

    @Override
    protected void initView() {
        View contentView = getPageContentView();

        if (contentView != null) {
            // This fragment is the LoadCallBack, so reload events reach onPageReload.
            mLoadSeverImp = new LoadSeverImp(new LoadViewImp(getContext(), contentView), this);
        }
    }

    protected View getPageContentView() {
        return null;
    }

}
