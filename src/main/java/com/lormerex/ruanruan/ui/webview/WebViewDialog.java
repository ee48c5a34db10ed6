/*
 * Shows a web fragment inside a dialog and dismisses the dialog when an Event.LbPaySuccess is
 * posted. getInstance stores the bundle as the dialog's arguments, shows the dialog and returns
 * it. initView then passes those same arguments to a new WebViewFragment placed in the child
 * fragment manager. The dialog is registered with the event bus from onCreate until onDestroy.
 */
package com.lormerex.ruanruan.ui.webview;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalFragmentDialog;
import com.base.commcon.widget.dlg.InputDialog;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.ScreenUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewDialog extends LocalFragmentDialog {
    public static WebViewDialog getInstance(AppCompatActivity activity, Bundle bundle) {
        WebViewDialog instance = new WebViewDialog();
        instance.setArguments(bundle);
        // The tag is InputDialog's class name, so a lookup by that tag can find this dialog as
        // well.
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
        UiUtil.toFragment(getChildFragmentManager(), R.id.fragment, fragment);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getHeight() {
        int h = getArguments().getInt("height");
        // A nonzero "height" argument is used as given. A zero or missing value, since getInt
        // returns 0 for a missing key, falls back to 70% of the screen height, so a 2000 px screen
        // gives 1400.
        return h != 0 ? h : (int) (ScreenUtil.getCurrentScreenHeight(getContext()) * 7d / 10d);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Event.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Event.unregister(this);
    }

    /**
     * Runs on the main thread because dismiss changes the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lbPaySuccess(Event.LbPaySuccess event) {
        dismiss();
    }
}
