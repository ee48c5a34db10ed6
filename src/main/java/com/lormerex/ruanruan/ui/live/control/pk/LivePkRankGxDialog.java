/*
 * Shows the PK contribution ranking as a bottom-anchored dialog that hosts a web page whose
 * address comes from the app's init data. getInstance passes the given user in the arguments, and
 * initView reads it back and hands it, with that address, to a WebViewFragment placed in the
 * dialog's container. A static flag lets only one of these dialogs exist at a time.
 */
package com.lormerex.ruanruan.ui.live.control.pk;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalFragmentDialog;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;
import com.lib.base.util.ScreenUtil;

public class LivePkRankGxDialog extends LocalFragmentDialog {

    /**
     * Returns null, and shows nothing, while the flag says a dialog already exists, so callers
     * must check for null. The flag is set before show() so that a second call made before this
     * fragment's onCreate is also rejected.
     */
    public static LivePkRankGxDialog getInstance(AppCompatActivity activity, UserInfo userInfo) {
        if (isShow) {
            return null;
        }
        Bundle args = new Bundle();
        args.putParcelable(UserInfo.class.getName(), userInfo);
        LivePkRankGxDialog fragment = new LivePkRankGxDialog();
        fragment.setArguments(args);
        isShow = true;
        fragment.show(activity.getSupportFragmentManager(), LivePkRankGxDialog.class.getName());
        return fragment;
    }

    /**
     * Static, so it is shared by all instances. It is set before show and in onCreate and cleared
     * in onDestroy, so it covers the whole fragment lifetime.
     */
    private static boolean isShow;

    private TextView mTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_live_room_user_list_gx;
    }

    @Override
    protected void initView() {
        // Reads the user under the same key (the UserInfo class name) that getInstance used to
        // store it.
        UserInfo userInfo = getArguments().getParcelable(UserInfo.class.getName());
        String rlPk = DataManager.getInstance().getInitDataModel().getRlPk();
        // The same address is passed as both arguments of createBundle, and the page is attached
        // through the child fragment manager so it lives and dies with this dialog.
        UiUtil.toFragment(getChildFragmentManager(), R.id.fragment,
                WebViewFragment.getInstance(WebViewFragment.createBundle(rlPk, rlPk, userInfo)));
        mTitle = mContentView.findViewById(R.id.title);
    }

    @Override
    protected void initData() {
        mTitle.setText("PK贡献榜");
    }

    @Override
    protected int getHeight() {
        // Three quarters of the current screen height, truncated to int; for example 2001 px gives
        // 1500.
        return (int) (ScreenUtil.getCurrentScreenHeight(getContext()) * 0.75);
    }

    @Override
    protected int getWidth() {
        return ScreenUtil.getCurrentScreenWidth(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShow = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag here is what allows getInstance to show the dialog again.
        isShow = false;
    }
}
