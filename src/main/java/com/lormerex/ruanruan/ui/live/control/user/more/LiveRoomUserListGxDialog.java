/*
 * Shows a sheet that is three quarters of the screen height and the full screen width. It hosts a
 * WebViewFragment on the gift URL from the init data model and passes it the user from the
 * arguments. A static flag keeps only one copy open at a time: getInstance sets it before show,
 * onCreate sets it again, and onDestroy clears it.
 */
package com.lormerex.ruanruan.ui.live.control.user.more;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalFragmentDialog;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;
import com.lib.base.util.ScreenUtil;

public class LiveRoomUserListGxDialog extends LocalFragmentDialog {

    /**
     * True from just before show to onDestroy. While it is set, getInstance returns null
     * instead of opening a second copy, so callers must check for null.
     */
    private static boolean isShow;

    public static LiveRoomUserListGxDialog getInstance(AppCompatActivity activity, UserInfo user) {
        if (isShow)
            return null;
        Bundle bundle = new Bundle();
        bundle.putParcelable(UserInfo.class.getName(), user);
        LiveRoomUserListGxDialog dialog = new LiveRoomUserListGxDialog();
        dialog.setArguments(bundle);
        // This is set before show because show only queues the transaction, and a second call
        // before the dialog attaches would otherwise open a duplicate.
        isShow = true;
        dialog.show(activity.getSupportFragmentManager(), LiveRoomUserListGxDialog.class.getName());
        return dialog;
    }


    @Override
    protected void initView() {
        // The arguments always come from getInstance, which stores the user under its class name.
        UserInfo userInfo = getArguments().getParcelable(UserInfo.class.getName());
        String url = DataManager.getInstance().getInitDataModel().getRuGiftUrl();
        // The web page is placed as a child fragment in R.id.fragment of this dialog's layout.
        UiUtil.toFragment(getChildFragmentManager(), R.id.fragment, WebViewFragment.getInstance(WebViewFragment.createBundle(url, url, userInfo)));
    }

    @Override
    protected void initData() {
    }


    @Override
    protected int getHeight() {
        // For example, a 2000-pixel-high screen gives 1500 pixels; the cast truncates any
        // fraction.
        return (int) (ScreenUtil.getCurrentScreenHeight(getContext()) * 0.75);
    }

    @Override
    protected int getWidth() {
        return ScreenUtil.getCurrentScreenWidth(getActivity());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This covers instances the fragment manager recreates, which skip getInstance.
        isShow = true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag lets the next getInstance open a new dialog; until onDestroy runs,
        // every call returns null.
        isShow = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_live_room_user_list_gx;
    }
}
