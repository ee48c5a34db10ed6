/*
 * Dialog offering two actions, starting a live room or publishing a video, plus a close button. It
 * creates its presenter, routes clicks to it, and carries out the presenter's navigation
 * callbacks. Before opening the anchor room it asks for camera and microphone permissions. If the
 * user refuses them permanently, it offers a hint dialog that opens the app's system settings
 * page.
 */
package com.lormerex.ruanruan.ui.home.start;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.permission.PermissionDialog;
import com.base.commcon.widget.base.LocalMVPFragmentDialog;
import com.base.commcon.widget.dlg.HintDialog;
import com.base.permission.PermissionCallback;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.auth.UserAuthsInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.ui.home.dynamic.pulish.DynamicPulishActivity;
import com.lormerex.ruanruan.ui.live.anchor.LiveRoomAnchorActivity;
import com.lormerex.ruanruan.ui.user.authentication.AuthMainActivity;
import com.lib.base.widget.list.ClickImageView;

public class LiveRoomStartDialog extends LocalMVPFragmentDialog<LiveRoomStartContract.Presenter, LiveRoomStartContract.View> implements LiveRoomStartContract.View, View.OnClickListener{

    private TextView btnHomeLiveRoomStart, btnHomePublicVideo;
    private ClickImageView btnClose;

    /**
     * Creates the dialog and shows it at once on the activity's support fragment manager, tagged
     * with the class name, so callers get an instance that is already showing.
     */
    public static LiveRoomStartDialog getInstance(AppCompatActivity activity) {
        LiveRoomStartDialog dialog = new LiveRoomStartDialog();
        dialog.show(activity.getSupportFragmentManager(), LiveRoomStartDialog.class.getName());
        return dialog;
    }

    @Override
    public void onClick(android.view.View v) {
        int id = v.getId();
        // Start and publish hand off to the presenter; close only dismisses.
        if (id == R.id.btn_home_live_room_start) {
            mPresenter.roomStart();
        } else if (id == R.id.btn_home_public_video) {
            mPresenter.publicVideo();
        } else if (id == R.id.btn_close) {
            dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_live_room_start;
    }

    @Override
    protected int getHeight() {
        // The height is fixed by the dp185 dimension resource.
        return (int) getResources().getDimension(R.dimen.dp185);
    }

    @Override
    protected LiveRoomStartContract.Presenter getPresenter() {
        // Each call builds a new presenter.
        return new LiveRoomStartPresenter();
    }

    @Override
    protected LiveRoomStartContract.View getMvpView() {
        return this;
    }

    @Override
    protected void initView() {
        btnHomeLiveRoomStart = (TextView) mContentView.findViewById(R.id.btn_home_live_room_start);
        btnHomePublicVideo = (TextView) mContentView.findViewById(R.id.btn_home_public_video);
        btnClose = (ClickImageView) mContentView.findViewById(R.id.btn_close);
    }

    @Override
    protected void initData() {
        // Relies on initView having found the buttons already, otherwise these calls fail on null.
        btnHomeLiveRoomStart.setOnClickListener(this);
        btnHomePublicVideo.setOnClickListener(this);
        btnClose.setOnClickListener(this);
    }

    @Override
    public void showLiveRoomAnchor(final LiveInInfo info) {
        // Casts the dialog's context to AppCompatActivity. On success, the callback opens the
        // anchor room with the same info and closes this dialog.
        PermissionDialog dialog = PermissionDialog.getInstance((AppCompatActivity) getContext(), new PermissionCallback() {
            @Override
            public void success() {
                LiveRoomAnchorActivity.toActivity(getContext(), info);
                dismiss();
            }

            @Override
            public void denyPermission(String[] permission) {

            }

            @Override
            public void denyNotRemindPermission(String[] permission) {
                // Stops a second hint dialog from stacking on one that is still visible.
                if (mHintDialog != null && mHintDialog.isShowing()) {
                    return;
                }
                mHintDialog = HintDialog.showDialog(getActivity());
                mHintDialog.binData("进入设置页面开启权限", "取消", "确认", mHintCallBack);
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        // No dialog means the permissions are already granted
        if (dialog != null) {
            return;
        }
        // Reached when permissions need no request, so the anchor room opens at once.
        LiveRoomAnchorActivity.toActivity(getContext(), info);
        dismiss();
    }

    @Override
    public void showDynamicPulish() {
        DynamicPulishActivity.toActivity(getActivity());
        dismiss();
    }

    @Override
    public void showAuthing(UserAuthsInfo info) {
        // The info may be null when the presenter sees status 0.
        AuthMainActivity.toActivity(getContext(), info);
    }

    @Override
    public void showAuthFaild(UserAuthsInfo info) {
        // Opens the same authentication screen as showAuthing and passes along the failed info.
        AuthMainActivity.toActivity(getContext(), info);
    }

    /**
     * Kept so denyNotRemindPermission can check whether a hint is already on screen.
     */
    private HintDialog mHintDialog;
    private HintDialog.HintCallBack mHintCallBack = new HintDialog.HintCallBack() {
        @Override
        public void sure() {
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // On API 9 and above, the intent targets this app's details page in system
                // settings through a package URI.
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
                }
                // Started from the host activity with request code 101; any exception, such as no
                // matching settings activity, is printed and swallowed.
                getActivity().startActivityForResult(intent, 101);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void cancle() {

        }
    };
}
