/*
 * Splash screen that shows an ad image with a per-second countdown and a skip button, and on first
 * launch shows a consent dialog followed by a phone-state permission request. Lifecycle events and
 * clicks go to GuiPresenter, which answers through the GuiContract.View methods. The screen closes
 * when the presenter asks for login, profile or main, since each of those calls finish, or when
 * consent is refused. The countdown runs by mHandler re-posting message 1001 for as long as the
 * presenter says time remains.
 */
package com.lormerex.ruanruan.ui.gui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;

import com.base.commcon.permission.PermissionDialog;
import com.base.commcon.widget.base.LocalMVPActivity;
import com.base.image.glide.GlideManager;
import com.base.permission.PermissionCallback;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.application.LocalApplication;
import com.lormerex.ruanruan.data.bean.ad.AdInfo;
import com.lormerex.ruanruan.data.cfg.DataCache;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.ui.home.MainActivity;
import com.lormerex.ruanruan.ui.home.teenagers.details.TeenagersDetailsActivity;
import com.lormerex.ruanruan.ui.user.edit.UserProfileActivity;
import com.lormerex.ruanruan.ui.user.login.LoginActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.base.util.SharedPreUtil;
import com.netease.lava.base.util.StringUtils;

public class GuiActivity extends LocalMVPActivity<GuiContract.Presenter, GuiContract.View> implements GuiContract.View {
    private LinearLayout mBtnGuiSkip;
    private TextView mTvGuiTimeDown;
    private ImageView mIvGuiAd;
    private boolean isFirst = true;
    /**
     * Each message calls downTime and, while it returns true, schedules the next tick one second
     * later. A single message started by showAd therefore keeps the loop going until the presenter
     * stops it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mPresenter.downTime()) {
                mHandler.sendEmptyMessageDelayed(1001, 1000);
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible again, so the flag limits presenter
        // setup and the one-tap login pre-fetch to the first start of this instance. The pre-fetch
        // waits up to 5000 ms and its result code is only logged.
        if (isFirst) {
            isFirst = false;
            mPresenter.initData();
            JVerificationInterface.preLogin(GuiActivity.this, 5000, new PreLoginListener() {
                @Override
                public void onResult(int code, String message) {
                    Log.e("极光推送预取号", "code" + code);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.m_gui_activity;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).transparentStatusBar().navigationBarColor(R.color.white).init();
        mBtnGuiSkip = findViewById(R.id.btn_gui_skip);
        mTvGuiTimeDown = findViewById(R.id.tv_gui_time_down);
        mIvGuiAd = findViewById(R.id.iv_gui_ad);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mBtnGuiSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.skip();
            }
        });

        mIvGuiAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.adClick();
            }
        });
    }

    @Override
    protected GuiContract.View getMvpView() {
        return this;
    }

    @Override
    protected GuiContract.Presenter getPresenter() {
        return new GuiPresenter();
    }

    @Override
    public void showAd(String imageUrl) {
        // Starts the countdown loop; the first tick arrives one second after the ad is shown.
        mHandler.sendEmptyMessageDelayed(1001, 1000);
        // A blank or null URL falls back to the bundled splash image.
        GlideManager.getImageLoad().loadImage(this, mIvGuiAd, !StringUtils.isNotBlank(imageUrl) ? R.mipmap.bg_gui : imageUrl);
    }

    @Override
    public void showPermission() {
        // A null return from PermissionDialog.getInstance is reported to the presenter as success
        // straight away; otherwise the outcome arrives through mPermissionCallback.
        if (PermissionDialog.getInstance(this, mPermissionCallback, "android.permission.READ_PHONE_STATE") == null) {
            mPresenter.permissionSuccess();
        }
    }

    @Override
    public void showTimeDown(int time) {
        mTvGuiTimeDown.setVisibility(View.VISIBLE);
        mTvGuiTimeDown.setText(String.valueOf(time));
    }

    @Override
    public void showGuiHint() {
        GuiHintDialog.getInstance(getSupportFragmentManager()).setCallBack(mGuiHintCallBack);
    }

    @Override
    public void showMain() {
        // A stored non-blank teenagers password sends the user to the teenagers screen instead of
        // the main screen.
        if (!StringUtils.isBlank(SharedPreUtil.getString(this, "share_teenagers_pwd"))) {
            TeenagersDetailsActivity.toActivity(this);
        } else {
            MainActivity.toActivity(GuiActivity.this);
        }
        finish();
    }

    @Override
    public void showLogin() {
        LoginActivity.toActivity(GuiActivity.this);
        finish();
    }

    @Override
    public void showProfile() {
        UserProfileActivity.toActivity(this);
        finish();
    }

    @Override
    public void showAdEvent(AdInfo adInfo) {
        DataManager.getInstance().getAdModel().adClick(this, adInfo);
    }


    private GuiHintDialog.GuiHintCallBack mGuiHintCallBack = new GuiHintDialog.GuiHintCallBack() {
        @Override
        public void agree() {
            // Agreeing saves consent so the dialog is skipped on later launches, then moves on to
            // the permission request; refusing closes the splash.
            mPresenter.guiHint();
            showPermission();
        }

        @Override
        public void refuse() {
            finish();
        }
    };

    private PermissionCallback mPermissionCallback = new PermissionCallback() {

        @Override
        public void success() {
            // The data cache is set up here only after the permission has been granted.
            DataCache.init(LocalApplication.context());
            mPresenter.permissionSuccess();
        }

        @Override
        public void denyPermission(String[] deniedPermission) {
            mPresenter.permissionFaild();
        }

        @Override
        public void denyNotRemindPermission(String[] deniedPermission) {
            mPresenter.permissionFaild();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the presenter is not called after the screen is destroyed.
        if (mHandler != null) {
            mHandler.removeMessages(1001);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user cannot leave the splash with the back key.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
