/*
 * Base fragment offering a single tracked wait dialog and a toast helper, both posted to the host
 * activity's UI thread. The wait dialog lives only as long as the fragment's view, because
 * onDestroyView closes it.
 */
package com.base.commcon.widget.base;

import com.base.commcon.widget.dlg.WaitDialog;
import com.lib.base.mvp.page.BaseFragment;
import com.lib.base.util.ToastUtil;

public abstract class LocalFragment extends BaseFragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissWait();
    }

    private WaitDialog mWaitDialog;

    public void showWait() {
        // Requires the fragment to be attached, since getActivity() supplies both the UI-thread
        // hop and the dialog's window context.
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
                // Clearing the field after dismiss makes a repeated call a no-op.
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
