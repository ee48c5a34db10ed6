/*
 * Shows an about screen with the app name, a fixed version string and six agreement rows. initView
 * looks up the views in mContentView, initData fills in the texts and initListener routes every
 * row and the back button to onClick, so the three must run in that order for the fields to be
 * non-null. Each row reads a URL from the init data held by DataManager and opens it in
 * WebViewActivity. The back button pops the host activity's fragment back stack.
 */
package com.lormerex.ruanruan.ui.home.set;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.base.commcon.widget.base.LocalFragment;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.ui.webview.WebViewActivity;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 关于我们
 */
public class AboutOurFragment extends LocalFragment implements View.OnClickListener{
    private TextView mBtnBack;
    private FrameLayout mVgUserRegistrationAgreement;
    private FrameLayout mVgUserPrivacyProtocol;
    private FrameLayout mVgAnchorAgreement;
    private FrameLayout mVgPlatformManagementSpecification;
    private FrameLayout mVgCivilizationLive;
    private FrameLayout mVgCommunityConventions;
    private TextView mTvAppName;
    private TextView mTvAppVersionName;
    public static AboutOurFragment getInstance() {
        return new AboutOurFragment();
    }
    @Override
    protected void initView() {
        // Makes the status bar fully transparent with light icons while this fragment is shown.
        ImmersionBar.with(this).statusBarAlpha(0f).statusBarDarkFont(false);
        mBtnBack = mContentView.findViewById(R.id.btn_back);
        mTvAppName = mContentView.findViewById(R.id.tv_app_name);
        mTvAppVersionName = mContentView.findViewById(R.id.tv_app_version_name);
        mTvAppName = mContentView.findViewById(R.id.tv_app_name);
        mTvAppVersionName = mContentView.findViewById(R.id.tv_app_version_name);
        mVgAnchorAgreement = mContentView.findViewById(R.id.vg_anchor_agreement);
        mVgCivilizationLive = mContentView.findViewById(R.id.vg_civilization_live);
        mVgCommunityConventions = mContentView.findViewById(R.id.vg_community_conventions);
        mVgPlatformManagementSpecification = mContentView.findViewById(R.id.vg_platform_management_specification);
        mVgUserRegistrationAgreement = mContentView.findViewById(R.id.vg_user_registration_agreement);
        mVgUserPrivacyProtocol = mContentView.findViewById(R.id.vg_user_privacy_protocol);
    }

    @Override
    protected void initData() {
        mBtnBack.setText("关于我们");
        mTvAppName.setText(R.string.app_name);
        // The version is a fixed literal and is not read from the installed package.
        mTvAppVersionName.setText("1.0.0.0");
    }

    @Override
    protected void initListener() {
        mVgAnchorAgreement.setOnClickListener(this);
        mVgCivilizationLive.setOnClickListener(this);
        mVgCommunityConventions.setOnClickListener(this);
        mVgPlatformManagementSpecification.setOnClickListener(this);
        mVgUserRegistrationAgreement.setOnClickListener(this);
        mVgUserPrivacyProtocol.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id not listed here does nothing.
        int id = v.getId();
        if (R.id.btn_back == id) {
            // Pops the activity's back stack instead of finishing the activity; getActivity() must
            // be attached when a click arrives.
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (R.id.vg_anchor_agreement == id) {
            // Uses the same getter as the platform management row, so both rows open one page.
            String url = DataManager.getInstance().getInitDataModel().getTAdminUrl();
            // The URL is passed as both createBundle arguments, and the page opens in a new
            // activity rather than inside this fragment.
            WebViewActivity.getInstance(getContext(),WebViewFragment.createBundle(url,url));
        } else if (R.id.vg_civilization_live == id) {
            String url = DataManager.getInstance().getInitDataModel().getTWmgyUrl();
            WebViewActivity.getInstance(getContext(),WebViewFragment.createBundle(url,url));
        } else if (R.id.vg_community_conventions == id) {
            String url = DataManager.getInstance().getInitDataModel().getTShqgyUrl();
            WebViewActivity.getInstance(getContext(),WebViewFragment.createBundle(url,url));
        } else if (R.id.vg_platform_management_specification == id) {
            String url = DataManager.getInstance().getInitDataModel().getTAdminUrl();
            WebViewActivity.getInstance(getContext(),WebViewFragment.createBundle(url,url));
        } else if (R.id.vg_user_registration_agreement == id) {
            String url = DataManager.getInstance().getInitDataModel().getTPrivacyRegisterUrl();
            WebViewActivity.getInstance(getContext(),WebViewFragment.createBundle(url,url));
        } else if (R.id.vg_user_privacy_protocol == id) {
            String url = DataManager.getInstance().getInitDataModel().getTPrivacyUrl();
            WebViewActivity.getInstance(getContext(),WebViewFragment.createBundle(url,url));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_our;
    }
}
