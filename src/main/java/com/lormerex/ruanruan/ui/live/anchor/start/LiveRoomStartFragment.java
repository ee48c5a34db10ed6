/*
 * Drives the anchor's pre-live setup screen: cover, title, location label, family code, sharing,
 * beauty mode and the start button. Clicks are routed by view id, and most are forwarded to
 * LiveRoomStartPresenter. The presenter calls back through the View methods implemented here.
 * Setup runs in order: getInstance stores the LiveParmInfo in the arguments, and initData passes
 * that bundle to the presenter and creates the ShareModel. When the room is ready,
 * toLiveRoomAnchor forwards the LiveInInfo to the host registered with setCallback.
 */
package com.lormerex.ruanruan.ui.live.anchor.start;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.application.LiveApplication;
import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.media.photo.cfg.MediaConfig;
import com.base.commcon.media.photo.ui.MediaSelectActivity;
import com.base.commcon.util.MyKeyBoardUtil;
import com.base.commcon.widget.base.LocalMVPFragment;
import com.base.commcon.widget.dlg.HintDialog;
import com.base.commcon.widget.dlg.InputCallback;
import com.base.commcon.widget.dlg.InputDialog;
import com.base.image.glide.GlideManager;
import com.base.permission.PermissionCallback;
import com.base.permission.PermissionCfg;
import com.base.permission.PermissionsHelp;
import com.base.share.ShareModel;
import com.base.share.provide.ShareChannelType;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.live.FamilyInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.bean.live.LiveParmInfo;
import com.lormerex.ruanruan.data.cfg.DataCache;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.live.anchor.LiveRoomAnchorCallBack;
import com.lormerex.ruanruan.ui.widget.down.DownloadDialog;
import com.lib.base.util.SharedPreUtil;
import com.lib.base.util.StringUtil;
import com.lib.base.util.UIUtil;
import com.lib.base.widget.list.ClickImageView;
import com.netease.lava.base.util.StringUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class LiveRoomStartFragment extends LocalMVPFragment<LiveRoomStartContract.Presenter, LiveRoomStartContract.View> implements LiveRoomStartContract.View, View.OnClickListener {

    private RelativeLayout root;
    private ClickImageView tvLiveRoomClose;
    private TextView btnLiveRoomStartLocation;
    private ImageView ivLiveRoomStartCamera;
    private FrameLayout btnLiveRoomStartCoverAdd;
    private ImageView ivLiveRoomCover;
    private ImageView btnLiveRoomStartTitleRefresh;
    private EditText etLiveRoomStartTitle;
    private ImageView ivShareWx, ivSharePyq, ivShareQq;
    private TextView etLiveRoomStartFamilyCode;
    private TextView btnLiveRoomStartAddFamily;
    private LinearLayout btnLiveRoomStartBeauty;
    private TextView btnLiveRoomStart;
    private TextView liveRoomCoverTipsTv;
    private LinearLayout vgLiveRoomStartFamily;
    private View shadowView;
    private RelativeLayout topRl;
    private TextView btnLiveRoomStartLocationTips;
    private TextView tvLiveRoomCoverSh;

    /**
     * The parameters are stored under the LiveParmInfo class name, and the whole bundle later
     * reaches the presenter's initData unchanged.
     */
    public static LiveRoomStartFragment getInstance(LiveParmInfo anchorStatusInfo) {
        LiveRoomStartFragment fragment = new LiveRoomStartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(LiveParmInfo.class.getName(), anchorStatusInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected LiveRoomStartContract.Presenter getPresenter() {
        return new LiveRoomStartPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_start;
    }

    @Override
    protected LiveRoomStartContract.View getMvpView() {
        return this;
    }

    @Override
    protected void initView() {
        root = mContentView.findViewById(R.id.rl_live_room_start_root);
        tvLiveRoomClose = mContentView.findViewById(R.id.tv_live_room_close);
        btnLiveRoomStartLocation = mContentView.findViewById(R.id.btn_live_room_start_location);
        tvLiveRoomCoverSh = mContentView.findViewById(R.id.tv_live_room_cover_sh);
        btnLiveRoomStartLocationTips = mContentView.findViewById(R.id.btn_live_room_start_location_tips);
        ivLiveRoomStartCamera = mContentView.findViewById(R.id.iv_live_room_start_camera);
        btnLiveRoomStartCoverAdd = mContentView.findViewById(R.id.btn_live_room_start_cover_add);
        ivLiveRoomCover = mContentView.findViewById(R.id.iv_live_room_cover);
        btnLiveRoomStartTitleRefresh = mContentView.findViewById(R.id.btn_live_room_start_title_refresh);
        etLiveRoomStartTitle = mContentView.findViewById(R.id.et_live_room_start_title);
        ivShareWx = mContentView.findViewById(R.id.iv_share_wx);
        ivSharePyq = mContentView.findViewById(R.id.iv_share_pyq);
        ivShareQq = mContentView.findViewById(R.id.iv_share_qq);
        etLiveRoomStartFamilyCode = mContentView.findViewById(R.id.et_live_room_start_family_code);
        btnLiveRoomStartAddFamily = mContentView.findViewById(R.id.btn_live_room_start_add_family);
        btnLiveRoomStartBeauty = mContentView.findViewById(R.id.btn_live_room_start_beauty);
        btnLiveRoomStart = mContentView.findViewById(R.id.btn_live_room_start);
        liveRoomCoverTipsTv = mContentView.findViewById(R.id.iv_live_room_cover_tips_tv);
        vgLiveRoomStartFamily = mContentView.findViewById(R.id.vg_live_room_start_family);
        shadowView = mContentView.findViewById(R.id.live_room_start_shadow_view);
        topRl = mContentView.findViewById(R.id.live_room_start_top_rl);
    }

    @Override
    protected void initData() {
        // The presenter receives the arguments before mShareModel exists. The share and
        // onActivityResult paths below need mShareModel, so they must not run before this method
        // has finished.
        mPresenter.initData(getArguments());
        mShareModel = new ShareModel();
    }

    @Override
    protected void initListener() {
        root.setOnClickListener(this);
        tvLiveRoomClose.setOnClickListener(this);
        btnLiveRoomStartLocation.setOnClickListener(this);
        ivLiveRoomStartCamera.setOnClickListener(this);
        btnLiveRoomStartCoverAdd.setOnClickListener(this);
        btnLiveRoomStartTitleRefresh.setOnClickListener(this);
        ivShareWx.setOnClickListener(this);
        ivSharePyq.setOnClickListener(this);
        ivShareQq.setOnClickListener(this);
        btnLiveRoomStartAddFamily.setOnClickListener(this);
        btnLiveRoomStartBeauty.setOnClickListener(this);
        btnLiveRoomStart.setOnClickListener(this);
        btnLiveRoomStartLocation.setOnClickListener(this);
        shadowView.setOnClickListener(this);
        etLiveRoomStartFamilyCode.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Branches that end in return skip the rest of the
        // method, although nothing else follows the chain anyway.
        int i = view.getId();
        if (i == R.id.rl_live_room_start_root) {
            MyKeyBoardUtil.hideSoftInput(getActivity());

        } else if (i == R.id.tv_live_room_close) {
            getActivity().finish();

        } else if (i == R.id.live_room_start_shadow_view) {
            etLiveRoomStartFamilyCode.clearFocus();
            UIUtil.keyboardHide(getActivity());

        } else if (i == R.id.btn_live_room_start_location) {
            // Chooses an action from the label text. An empty label does nothing. A label equal to
            // the fixed literal re-enables location and asks for fine-location permission. Any
            // other text asks for confirmation before disabling location.
            String info = btnLiveRoomStartLocation.getText().toString();
            if (info.equals("")) {
                return;
            } else if (info.equals("关闭定位")) {
                // The preference is saved as allowed before the permission result arrives.
                // getUserAllowLocation therefore returns true even if the request is then denied.
                SharedPreUtil.put(getActivity(), "start_live_allow_location", true);
                new PermissionsHelp().requestPermission(getActivity(), 101, new PermissionCallback() {
                    @Override
                    public void success() {
                        // The label shows the cached c value when it is non-blank. Otherwise the
                        // location button is hidden. Both paths also hide the tips view.
                        if (StringUtils.isNotBlank(DataCache.mReqCacheInfo.c)) {
                            showLocation(DataCache.mReqCacheInfo.c);
                            hideLocationHint();
                        } else {
                            showLocationHint();
                            hideLocationHint();
                        }
                    }

                    @Override
                    public void denyPermission(String[] permissions) {
                        Toast.makeText(getContext(), "申请权限失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void denyNotRemindPermission(String[] permission) {
                        Toast.makeText(getContext(), "请通过相关权限", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= 9) {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= 8) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName", getContext().getPackageName());
                        }
                        startActivityForResult(intent, 101);
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION);
            } else {
                // Disabling needs confirmation. Only the confirm button stores false under the
                // same preference key and tells the presenter to close location. Cancel leaves
                // everything unchanged.
                HintDialog.showDialog(getActivity())
                        .binData(getString(R.string.location_close_hint), "取消", getString(R.string.sure), new HintDialog.HintCallBack() {
                            @Override
                            public void sure() {
                                SharedPreUtil.put(getActivity(), "start_live_allow_location", false);
                                mPresenter.locationClose();
                            }

                            @Override
                            public void cancle() {
                            }
                        });
            }

        } else if (i == R.id.iv_live_room_start_camera) {
            // Switching the camera is not handled here. The event is posted on the default
            // EventBus, and whichever subscriber owns the camera reacts to it.
            EventBus.getDefault().post(new Event.SwitchCamera());
            return;
        } else if (i == R.id.btn_live_room_start_cover_add) {
            // The chosen image comes back through onActivityResult with MediaConfig.RESULT_CODE,
            // and from there it goes to coverSelected.
            MediaSelectActivity.getInstance(this, MediaConfig.Type.Image.getIntValue(), true, 1, null);
            return;
        } else if (i == R.id.btn_live_room_start_title_refresh) {
            mPresenter.titleRefresh();
            return;
        } else if (i == R.id.iv_share_wx) {
            mPresenter.share(ShareChannelType.WX);
            return;
        } else if (i == R.id.iv_share_pyq) {
            mPresenter.share(ShareChannelType.PYQ);
            return;
        } else if (i == R.id.iv_share_qq) {
            mPresenter.share(ShareChannelType.QQ);
            return;
        } else if (i == R.id.iv_share_sina) {
            mPresenter.share(ShareChannelType.SINA);
            return;
        } else if (i == R.id.btn_live_room_start_add_family) {
            // The code is passed exactly as shown, even when empty. Validation and lookup are left
            // to the presenter, which answers through showFamilyHint.
            String familyCode = etLiveRoomStartFamilyCode.getText().toString();
            mPresenter.addFamily(familyCode);
            return;
        } else if (i == R.id.btn_live_room_start_beauty) {
            mPresenter.beautyClick();
            return;
        } else if (i == R.id.btn_live_room_start) {
            // The start request carries the title as currently typed. An untouched field sends
            // whatever setTitle last placed there.
            String title = etLiveRoomStartTitle.getText().toString();
            mPresenter.start(title);
            return;
        } else if (i == R.id.et_live_room_start_family_code) {
            // The family code view is not typed into directly. A tap opens a number-only input
            // dialog, and mFamilyInputCallBack copies the confirmed text back into the view.
            InputDialog.getInstance((AppCompatActivity) getActivity(), "请输入家族邀请码", "", "确定", 4, "0123456789", InputType.TYPE_CLASS_NUMBER).setCallBack(mFamilyInputCallBack);
        }

    }

    private InputCallback mFamilyInputCallBack = new InputCallback() {
        @Override
        public void input(String text) {
            etLiveRoomStartFamilyCode.setText(text);
        }
    };

    @Override
    public void showCover(String url) {
        // The cover is loaded with rounded corners whose radius is the dp6 dimension converted to
        // pixels.
        GlideManager.getImageLoad().loadRoundImage(getActivity(), ivLiveRoomCover, url, (int) getActivity().getResources().getDimension(R.dimen.dp6));
    }

    /**
     * Remembers whether the cover tip should be visible, so beautyHide restores it only if it was
     * showing. It starts as true.
     */
    private boolean isCoverTipsShow = true;

    @Override
    public void showCoverTips(String text) {
        isCoverTipsShow = true;
        liveRoomCoverTipsTv.setText(text);
        liveRoomCoverTipsTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCoverTips() {
        // Posted to the UI thread so the presenter can call it from a background thread. It needs
        // the fragment to still be attached, because getActivity is used directly.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isCoverTipsShow = false;
                liveRoomCoverTipsTv.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setTitle(String title) {
        etLiveRoomStartTitle.setText(title);
    }

    /**
     * Same role as isCoverTipsShow for the family group, except it starts as false. The group is
     * therefore restored only after showFamily has been called.
     */
    private boolean isFamilyShow;

    @Override
    public void showFamily() {
        isFamilyShow = true;
        vgLiveRoomStartFamily.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFamily() {
        isFamilyShow = false;
        vgLiveRoomStartFamily.setVisibility(View.GONE);
    }


    @Override
    public boolean getUserAllowLocation() {
        // Defaults to true when the key was never written, so location starts enabled. The key is
        // written only by the location button branches in onClick.
        return SharedPreUtil.getBoolean(getActivity(), "start_live_allow_location", true);
    }

    @Override
    public void locationClose() {
        // Makes the button visible and sets its text from a string resource. onClick reads this
        // text to decide which action the next tap takes.
        btnLiveRoomStartLocation.setVisibility(View.VISIBLE);
        btnLiveRoomStartLocation.setText(R.string.location_close);
    }

    @Override
    public void showLocationHint() {
        btnLiveRoomStartLocation.setVisibility(View.GONE);
    }

    @Override
    public void hideLocationHint() {
        // Posted to the UI thread for the same reason as hideCoverTips.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btnLiveRoomStartLocationTips.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showLocation(String address) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty or missing address still leaves a non-empty label, so the next tap
                // opens the disable confirmation instead of doing nothing.
                btnLiveRoomStartLocation.setText(StringUtil.isEmpty(address) ? "未知定位" : address);
            }
        });
    }

    @Override
    public void showCoverStatue(boolean isCover) {
        tvLiveRoomCoverSh.setVisibility(isCover ? View.VISIBLE : View.GONE);
    }

    /**
     * Held weakly so this fragment does not keep the host alive. It stays null until setCallback
     * is called, and until then toLiveRoomAnchor does nothing.
     */
    private WeakReference<LiveRoomAnchorCallBack> mCallback;

    @Override
    public void toLiveRoomAnchor(LiveInInfo liveInInfo) {
        if (mCallback != null) {
            if (mCallback.get() != null) {
                mCallback.get().showLiveRoom(liveInInfo);
            }
        }
    }

    @Override
    public void showFamilyHint(FamilyInfo familyInfo) {
        // Asks for confirmation using the family's name. Only the confirm button sends the
        // family's fid to the presenter.
        HintDialog.showDialog(getContext())
                .binData("你要加入的家族" + familyInfo.fName + "吗?", "取消", "确认", new HintDialog.HintCallBack() {
                    @Override
                    public void sure() {
                        mPresenter.joinFamily(familyInfo.fid);
                    }

                    @Override
                    public void cancle() {
                    }
                });
    }

    @Override
    public void share(ShareChannelType type, String title, String desc, String h5) {
        // With no separate icon, the page URL is passed in the image position as well as the link
        // position of shareUrl.
        mShareModel.shareUrl(getActivity(), type, h5, h5, title, desc);
    }

    @Override
    public void share(ShareChannelType type, String title, String desc, String h5, String icon) {
        mShareModel.shareUrl(getActivity(), type, icon, h5, title, desc);
    }

    @Override
    public void beautyShow() {
        // INVISIBLE keeps the views' layout space, so the camera area underneath does not shift
        // while beauty settings are shown.
        liveRoomCoverTipsTv.setVisibility(View.INVISIBLE);
        topRl.setVisibility(View.INVISIBLE);
        vgLiveRoomStartFamily.setVisibility(View.INVISIBLE);
    }

    @Override
    public void beautyHide() {
        // The top bar always returns. The cover tip and the family group return only if their
        // flags say they were showing before beautyShow.
        if (isCoverTipsShow) {
            liveRoomCoverTipsTv.setVisibility(View.VISIBLE);
        }
        topRl.setVisibility(View.VISIBLE);
        if (isFamilyShow) {
            vgLiveRoomStartFamily.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showSourDown() {
        // Once the download finishes, mDownCallBack reads the title at that moment and passes it
        // to the presenter's comp.
        DownloadDialog.getInstance((AppCompatActivity) getActivity(), mDownCallBack);
    }

    private DownloadDialog.CallBack mDownCallBack = new DownloadDialog.CallBack() {
        @Override
        public void downComp() {
            String title = etLiveRoomStartTitle.getText().toString();
            mPresenter.comp(title);
        }
    };

    @Override
    public void showKeyBord(boolean isShow) {
        // Only the keyboard-closed event is handled: the shadow overlay is removed and the family
        // code field loses focus. A shown event changes nothing.
        if (!isShow) {
            Log.e("软件盘事件", isShow ? "show" : "hide");
            shadowView.setVisibility(View.GONE);
            etLiveRoomStartFamilyCode.clearFocus();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A media selection result goes to the presenter and returns early, so ShareModel never
        // sees it. A non-null data Intent is expected here.
        if (resultCode == MediaConfig.RESULT_CODE) {
            MediaBean mediaBean = data.getParcelableExtra(MediaConfig.MEDIA_SELECTED);
            mPresenter.coverSelected(mediaBean);
            return;
        } else {
            // Request code 101 comes back from the settings page. If the permission list returned
            // for the two location permissions does not have size 2, the label is refreshed from
            // the cached c value or hidden, and the tips view is hidden.
            if (requestCode == 101) {
                if (PermissionCfg.hasPermission(LiveApplication.context(), new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}).size() != 2) {
                    if (StringUtils.isNotBlank(DataCache.mReqCacheInfo.c))
                        showLocation(DataCache.mReqCacheInfo.c);
                    else
                        showLocationHint();
                    hideLocationHint();
                }
            }
        }
        // Every result other than a media selection is also forwarded to ShareModel, so a share
        // flow that returns through an activity result can complete.
        mShareModel.onActivityResult(getContext(), requestCode, resultCode, data);
    }

    private ShareModel mShareModel;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mShareModel != null) {
            // Releases the share model with the current context and clears the field.
            mShareModel.destory(getContext());
            mShareModel = null;
        }
    }

    /**
     * Called by the host to receive toLiveRoomAnchor. Calling it again replaces the previous host.
     */
    public void setCallback(LiveRoomAnchorCallBack callback) {
        this.mCallback = new WeakReference<>(callback);
    }
}
