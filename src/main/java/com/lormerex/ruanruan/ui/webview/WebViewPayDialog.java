/*
 * Shows a web fragment in a fixed-height dialog and allows only one at a time through a static
 * flag. getInstance sets the flag when it shows a dialog, and onDestroyView clears it, so calls
 * made in between return null. The dialog is the fragment's callback: a close request dismisses
 * it, and title or colour requests are ignored.
 */
package com.lormerex.ruanruan.ui.webview;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalFragmentDialog;
import com.base.commcon.widget.dlg.InputDialog;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.webview.WebNavBackgroundColorInfo;

public class WebViewPayDialog extends LocalFragmentDialog implements WebViewCallBack {
    /**
     * Shared by all instances; true from the moment a dialog is shown until its view is destroyed.
     */
    private static boolean isShow;

    public static WebViewPayDialog getInstance(AppCompatActivity activity, Bundle bundle) {
        // Callers must handle null, which means an earlier dialog's view has not been destroyed
        // yet.
        if (isShow)
            return null;
        isShow = true;
        WebViewPayDialog instance = new WebViewPayDialog();
        instance.setArguments(bundle);
        instance.show(activity.getSupportFragmentManager(), InputDialog.class.getName());
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void initView() {
        WebViewFragment fragment = WebViewFragment.getInstance(getArguments());
        fragment.setCallBack(this);
        UiUtil.toFragment(getChildFragmentManager(), R.id.fragment, fragment);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getHeight() {
        // The dp460 dimension, converted to pixels and truncated; any height argument is ignored.
        return (int) getResources().getDimension(R.dimen.dp460);
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setNavBackgroundColor(WebNavBackgroundColorInfo bgcolor) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag here lets the next getInstance call show a new dialog.
        isShow = false;
    }

}
