/*
 * Base MVP fragment that can wrap a subclass-supplied content view in a page-load helper, and that
 * offers a tracked wait dialog and toasts on the host activity's UI thread. initView builds
 * mLoadSeverImp only when getPageContentView returns a view, passing this fragment as its
 * LoadCallBack. Subclasses that keep the null default get no helper and must null-check the field.
 * onDestroyView closes any wait dialog still open.
 */
package com.base.commcon.widget.base;

import android.text.TextUtils;
import android.view.View;

import com.base.commcon.widget.dlg.WaitDialog;
import com.base.commcon.widget.pageload.LoadViewImp;
import com.lib.base.mvp.page.BaseMVPFragment;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;
import com.lib.base.util.ToastUtil;
import com.lib.base.widget.pageload.LoadCallBack;
import com.lib.base.widget.pageload.LoadSeverImp;

public abstract class LocalMVPFragment<P extends BasePresenter<V>, V extends IBaseView> extends BaseMVPFragment<P, V> implements LoadCallBack {

    @Override
    public void onDestroyView() {
        super.onDestroyView();


        dismissWait();
    }


    protected LoadSeverImp mLoadSeverImp;

    /**
     * Hook for subclasses: return the view to manage with page-load states, or null to skip that
     * setup.
     */
    protected View getPageContentView() {
        return null;
    }

    @Override
    protected void initView() {

        View contentView = getPageContentView();

        if (contentView != null) {
            mLoadSeverImp = new LoadSeverImp(new LoadViewImp(getContext(), contentView), this);
        }
    }


    /**
     * Protected here, so subclasses can read the current wait dialog directly.
     */
    protected WaitDialog mWaitDialog;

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

    @Override
    public void onDestroy() {
        super.onDestroy();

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
        // Null or empty messages are ignored without touching the activity.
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

    /**
     * Empty default LoadCallBack handler; subclasses that use the page-load helper override it.
     */
    @Override
    public void onPageReload(View view) {

    }

}
