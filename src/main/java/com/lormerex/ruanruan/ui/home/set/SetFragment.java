/*
 * Runs the settings page: each row either opens a sibling screen directly or hands the tap to
 * SetPresenter, which reports back through the SetContract.View methods implemented here. initView
 * looks up the views, initData creates the ShareModel and then asks the presenter to load, and
 * initListener wires every row and both switches. The permission, help and about pages replace
 * this fragment in the host's R.id.fragment container and go onto the back stack, so back from
 * them returns here. The ShareModel is used for result forwarding, logout and cleanup in
 * onDestroy.
 */
package com.lormerex.ruanruan.ui.home.set;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalMVPFragment;
import com.base.share.ShareModel;
import com.base.share.provide.ShareChannelType;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.AppInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.home.teenagers.open.TeenagersActivity;
import com.lormerex.ruanruan.ui.user.login.LoginActivity;
import com.lormerex.ruanruan.ui.user.login.ModifyPwdActivity;
import com.lormerex.ruanruan.ui.webview.WebViewActivity;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;
import com.lib.base.application.ActivitysManager;
import com.lib.base.util.StringUtil;
import com.lib.base.widget.SwitchButton;
import com.ixmelia.versionupdate.VersionUpdateUtils;

public class SetFragment extends LocalMVPFragment<SetContract.Presenter, SetContract.View> implements SetContract.View, View.OnClickListener {
    private TextView mBtnBack;
    private SwitchButton mSmSetJoinMsg;
    private FrameLayout mVgSetJoinMsg;
    private FrameLayout mVgSetMyControl;
    private FrameLayout mVgSetBlack;
    private FrameLayout mVgSetPwdUpdate;
    private FrameLayout mVgSetSourceClear;
    private TextView mTvSetSourceSize;
    private FrameLayout mVgSetUpdapteVersion;
    private TextView mTvSetUpdapteVersion;
    private TextView mTvSetUpdapteVersionCheck;
    private ImageView mIvSetUpdapteVersionReddot;
    private TextView mTvSetSourceDownEmpty;
    private FrameLayout mVgSetSourceDown;
    private TextView mTvSetSourceDowning;
    private TextView mTvSetSourceDown;
    private FrameLayout mVgSetHelp;
    private FrameLayout mVgSetAbout;
    private FrameLayout mVgSetTeenagers;
    private FrameLayout mVgSetPower;
    private TextView mBtnSetLoginOut;
    private SwitchButton mSmSetNotification;

    public static SetFragment getInstance() {
        return new SetFragment();
    }

    @Override
    protected SetContract.Presenter getPresenter() {
        return new SetPresenter();
    }

    @Override
    protected SetContract.View getMvpView() {
        return this;
    }


    @Override
    protected void initView() {
        mVgSetJoinMsg = (FrameLayout) mContentView.findViewById(R.id.vg_set_join_msg);
        mBtnBack = (TextView) mContentView.findViewById(R.id.btn_back);
        mSmSetJoinMsg = (SwitchButton) mContentView.findViewById(R.id.sm_set_join_msg);
        mSmSetNotification = (SwitchButton) mContentView.findViewById(R.id.sm_set_notification);
        mVgSetMyControl = (FrameLayout) mContentView.findViewById(R.id.vg_set_my_control);
        mVgSetBlack = (FrameLayout) mContentView.findViewById(R.id.vg_set_black);
        mVgSetPwdUpdate = (FrameLayout) mContentView.findViewById(R.id.vg_set_pwd_update);
        mVgSetPower = (FrameLayout) mContentView.findViewById(R.id.vg_set_permission);
        mVgSetTeenagers = (FrameLayout) mContentView.findViewById(R.id.vg_set_teenagers);
        mVgSetSourceClear = (FrameLayout) mContentView.findViewById(R.id.vg_set_source_clear);
        mTvSetSourceSize = (TextView) mContentView.findViewById(R.id.tv_set_source_size);
        mVgSetUpdapteVersion = (FrameLayout) mContentView.findViewById(R.id.vg_set_updapte_version);
        mTvSetUpdapteVersion = (TextView) mContentView.findViewById(R.id.tv_set_updapte_version);
        mTvSetUpdapteVersionCheck = (TextView) mContentView.findViewById(R.id.tv_set_updapte_version_check);
        mIvSetUpdapteVersionReddot = (ImageView) mContentView.findViewById(R.id.iv_set_updapte_version_reddot);
        mTvSetSourceDownEmpty = (TextView) mContentView.findViewById(R.id.tv_set_source_down_empty);
        mVgSetSourceDown = (FrameLayout) mContentView.findViewById(R.id.vg_set_source_down);
        mTvSetSourceDowning = (TextView) mContentView.findViewById(R.id.tv_set_source_downing);
        mTvSetSourceDown = (TextView) mContentView.findViewById(R.id.tv_set_source_down);
        mVgSetHelp = (FrameLayout) mContentView.findViewById(R.id.vg_set_help);
        mVgSetAbout = (FrameLayout) mContentView.findViewById(R.id.vg_set_about);
        mBtnSetLoginOut = (TextView) mContentView.findViewById(R.id.btn_set_login_out);
    }

    @Override
    protected void initData() {
        mBtnBack.setText("设置");
        // Created before the presenter loads, since showLogin and onActivityResult both call into
        // it.
        mShareModel = new ShareModel();
        mPresenter.initData();
    }

    @Override
    protected void initListener() {
        mTvSetSourceDown.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mVgSetMyControl.setOnClickListener(this);
        mVgSetBlack.setOnClickListener(this);
        mVgSetPwdUpdate.setOnClickListener(this);
        mVgSetPower.setOnClickListener(this);
        mVgSetSourceClear.setOnClickListener(this);
        mVgSetTeenagers.setOnClickListener(this);
        mVgSetUpdapteVersion.setOnClickListener(this);
        mVgSetSourceDown.setOnClickListener(this);
        mVgSetHelp.setOnClickListener(this);
        mVgSetAbout.setOnClickListener(this);
        mBtnSetLoginOut.setOnClickListener(this);
        // Each switch change goes straight to the presenter with the new checked state; join
        // messages and notifications are reported through separate methods.
        mSmSetJoinMsg.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                mPresenter.joinMsg(isChecked);
            }
        });

        mSmSetNotification.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                mPresenter.notification(isChecked);
            }
        });
    }

    /**
     * Created in initData and released in onDestroy; onActivityResult forwards every result to it
     * so a flow started through it can finish.
     */
    private ShareModel mShareModel;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mShareModel.onActivityResult(getActivity(), requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_back) {
            // Back here finishes the whole host activity, unlike the sub-pages, which pop
            // themselves off the back stack.
            getActivity().finish();

        } else if (i == R.id.vg_set_my_control) {
            mPresenter.myControlClick();

        } else if (i == R.id.vg_set_black) {
            mPresenter.blackListClick();

        } else if (i == R.id.vg_set_pwd_update) {
            mPresenter.updatePwdClick();

        } else if (i == R.id.vg_set_permission) {
            // Added to the back stack in the same container, so PermissionAppFragment's back
            // button returns to this page.
            UiUtil.toFragmentBackStack(getActivity().getSupportFragmentManager(), R.id.fragment, PermissionAppFragment.getInstance());

        } else if (i == R.id.vg_set_teenagers) {
            TeenagersActivity.toActivity(getActivity());

        } else if (i == R.id.vg_set_source_clear) {
            mPresenter.sourceClearClick();

        } else if (i == R.id.vg_set_source_down) {
            mPresenter.sourceDownClick();

        } else if (i == R.id.vg_set_help) {
            UiUtil.toFragmentBackStack(getActivity().getSupportFragmentManager(), R.id.fragment, HelpFragment.getInstance());

        } else if (i == R.id.vg_set_about) {
            UiUtil.toFragmentBackStack(getActivity().getSupportFragmentManager(), R.id.fragment, AboutOurFragment.getInstance());

        } else if (i == R.id.btn_set_login_out) {
            mPresenter.loginoutClick();

        } else if (i == R.id.tv_set_source_down) {
            // This text view and the vg_set_source_down row both start the download.
            mPresenter.sourceDownClick();

        } else if (i == R.id.vg_set_updapte_version) {
            mPresenter.updateVersionClick();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before initData has created the share model.
        if (mShareModel != null) {
            mShareModel.destory(getActivity());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set;
    }


    @Override
    public void showModifyTelItem() {
        mVgSetPwdUpdate.setVisibility(View.VISIBLE);
    }

    @Override
    public void showModifyTel(UserInfo userInfo) {
        ModifyPwdActivity.toActivity(getContext(), userInfo);

    }

    @Override
    public void showLiveJoin(boolean isJoin) {
        mVgSetJoinMsg.setVisibility(View.VISIBLE);
        mSmSetJoinMsg.setChecked(isJoin);
    }

    @Override
    public void showLogin() {
        // Order: the QQ authorization is removed, the activities tracked by ActivitysManager are
        // finished, and then the login screen is started from this fragment's Context.
        mShareModel.deleteOauth(getActivity(), ShareChannelType.QQ);
        ActivitysManager.getActivitysManager().finishAllActivity();
        LoginActivity.toActivity(getContext());
    }

    @Override
    public void showMyControl(String mUrl) {
        // The URL is passed as both arguments of createBundle; the black-list page below does the
        // same.
        WebViewActivity.getInstance(getContext(), WebViewFragment.createBundle(mUrl, mUrl));

    }

    @Override
    public void showBlackList(String mUrl) {
        WebViewActivity.getInstance(getContext(), WebViewFragment.createBundle(mUrl, mUrl));

    }

    @Override
    public void showSourcePro(float v) {
        // Exact float comparison: only precisely 100 counts as done, so 99.99 still shows the
        // progress label with the percentage formatted by StringUtil.
        if (v != 100f) {
            mTvSetSourceDownEmpty.setVisibility(View.GONE);
            mTvSetSourceDowning.setVisibility(View.VISIBLE);
            mTvSetSourceDown.setVisibility(View.GONE);
            mTvSetSourceDowning.setText("资源更新中..." + StringUtil.getPercentString2Point(v) + "%");
        } else {
            mTvSetSourceDowning.setVisibility(View.GONE);
            mTvSetSourceDown.setVisibility(View.GONE);
            mTvSetSourceDownEmpty.setVisibility(View.VISIBLE);
            // Once done, the row's click listener is removed so further taps on it no longer start
            // a download, and the tv_set_source_down text stays hidden.
            mVgSetSourceDown.setOnClickListener(null);
        }
    }

    @Override
    public void showVersion(String newVersion, boolean isHasNew) {
        mTvSetUpdapteVersion.setText(newVersion);
        // The red dot is visible only when isHasNew is true; the version text is set in both
        // cases.
        mIvSetUpdapteVersionReddot.setVisibility(isHasNew ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCacheSize(String cacheSize) {
        mTvSetSourceSize.setText(cacheSize);
    }

    @Override
    public void showCacheSizeDe() {
        // A Handler built with no arguments posts to the calling thread's Looper; after 2000 ms
        // the size text is reset to "0.0B", replacing whatever showCacheSize set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvSetSourceSize.setText("0.0B");
            }
        }, 2000);
    }

    @Override
    public void showVersionDialog(AppInfo info) {
        // The dialog receives the download URL, update notes and update type straight from the
        // AppInfo; showing and handling it is left to VersionUpdateUtils.
        VersionUpdateUtils.getInstance().showUpdateDialog(getActivity(), info.appUrl,
                info.updateContent,
                info.updateType);
    }
}
