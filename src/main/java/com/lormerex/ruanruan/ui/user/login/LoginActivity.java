/*
 * Hosts the whole login flow in one container, R.id.fragment, and acts as the MVP view for
 * LoginPresenter. initView places LoginFragment first. Each navigation method then swaps in
 * another BaseLoginFragment subclass, wired to the presenter's fragment callback by
 * createFragment. Phone login can go through the JVerification one-key page: showVerifyUi
 * configures and opens it, and loginAuth picks token login, code login or backing out from the
 * result code. Third-party sign-in goes through the presenter's ShareModel, which also receives
 * onActivityResult.
 */
package com.lormerex.ruanruan.ui.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalMVPActivity;
import com.base.commcon.widget.dlg.HintDialog;
import com.base.share.ShareModel;
import com.base.share.provide.ShareChannelType;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.source.SourceManager;
import com.lormerex.ruanruan.ui.home.MainActivity;
import com.lormerex.ruanruan.ui.user.edit.UserProfileActivity;
import com.lormerex.ruanruan.ui.webview.WebViewActivity;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;
import com.lib.base.util.ScreenUtil;

public class LoginActivity  extends LocalMVPActivity<LoginContract.Presenter, LoginContract.View> implements LoginContract.View {

    /**
     * Set when the user taps the custom "code login" text on the one-key page. The 6002 branch in
     * loginAuth reads it, so closing that page after choosing code login does not also pop the
     * code-login screen.
     */
    private boolean isPhoneClick;

    public static void toActivity(Context context){
        context.startActivity(new Intent(context, LoginActivity.class));
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity.
     */
    public static void toActivityNewTAsk(Context context){
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    protected LoginContract.Presenter getPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected LoginContract.View getMvpView() {
        return this;
    }

    @Override
    protected void initView() {
        // Uses UiUtil.toFragment for the first screen, while the later screens go through
        // toFragmentStack.
        UiUtil.toFragment(getSupportFragmentManager(), R.id.fragment, createFragment(LoginFragment.class, null));
    }

    @Override
    protected void initData() {
        SourceManager.getInstance().loadAllSource();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Builds the fragment by reflection through its no-arg constructor and hands it the
     * presenter's callback, so mPresenter must already exist. On IllegalAccessException or
     * InstantiationException the trace is printed and null is returned.
     */
    private BaseLoginFragment createFragment(Class clazz, Bundle bundle){
        BaseLoginFragment fragment = null;
        try {
            fragment = (BaseLoginFragment) clazz.newInstance();
            fragment.setCallBack(mPresenter.getFragmentCallBack());
            fragment.setArguments(bundle);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public void toLoginPhonePwd(Bundle bundle) {
        // Pops at most one entry before pushing, so switching between password and code login
        // replaces the top screen. For example, a stack of [Code] followed by toLoginPhonePwd ends
        // as [Pwd]. popBackStack is asynchronous and is queued ahead of the push.
        if(getSupportFragmentManager().getBackStackEntryCount() > 0){
            getSupportFragmentManager().popBackStack();
        }
        UiUtil.toFragmentStack(getSupportFragmentManager(), R.id.fragment, createFragment(LoginPhonePwdFragment.class, bundle));
    }

    @Override
    public void toLoginPhoneCode(Bundle bundle) {
        if(getSupportFragmentManager().getBackStackEntryCount() > 0){
            getSupportFragmentManager().popBackStack();
        }
        UiUtil.toFragmentStack(getSupportFragmentManager(), R.id.fragment, createFragment(LoginPhoneCodeFragment.class, bundle));
    }

    @Override
    public void toRegisterPhonePwd(Bundle bundle) {
        // Register and retrieve push on top without popping, so back returns to the login screen
        // underneath.
        UiUtil.toFragmentStack(getSupportFragmentManager(), R.id.fragment, createFragment(RegisterPhonePwdFragment.class, bundle));
    }

    @Override
    public void toRetrievePhonePwd(Bundle bundle) {
        UiUtil.toFragmentStack(getSupportFragmentManager(), R.id.fragment, createFragment(RetrievePhonePwdFragment.class, bundle));
    }

    @Override
    public void loginThre(ShareModel shareModel, ShareChannelType channelType) {
        // The OAuth result comes back through onActivityResult, which forwards it to the
        // presenter's ShareModel.
        shareModel.oauth(this, channelType);
    }

    @Override
    public void back(BaseLoginFragment fragment) {
        // The fragment argument is ignored; only the top entry is popped.
        getSupportFragmentManager().popBackStack();
    }


    @Override
    public Activity getmContext() {
        return this;
    }

    @Override
    public void back() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void privacyAgreement() {
        // Opens the registration-agreement URL from the init data, passed as both arguments of
        // createBundle. userPrivacyAgreement below does the same with the privacy URL.
        String privacyUrl = DataManager.getInstance().getInitDataModel().getTPrivacyRegisterUrl();
        WebViewActivity.getInstance(this, WebViewFragment.createBundle(privacyUrl, privacyUrl));
    }


    @Override
    public void userPrivacyAgreement() {
        String privacyUrl = DataManager.getInstance().getInitDataModel().getTPrivacyUrl();
        WebViewActivity.getInstance(this, WebViewFragment.createBundle(privacyUrl, privacyUrl));
    }

    @Override
    public void showProfile() {
        UserProfileActivity.toActivity(this);
        // finish() drops this activity, so back from the next screen does not return to login.
        // showMain does the same.
        finish();
    }

    @Override
    public void showMain() {
        MainActivity.toActivity(this);
        finish();
    }

    @Override
    public void showError(final String msg) {
        // Inflating views and showing a Toast need the main thread, so this method can be called
        // from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = LayoutInflater.from(LoginActivity.this).inflate(R.layout.view_login_error, null);
                TextView tvInputError = view.findViewById(R.id.tv_input_error);
                tvInputError.setText(msg);
                Toast toast = new Toast(LoginActivity.this);
                // Bottom-centred, lifted by the dp70 dimension.
                toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, (int) getResources().getDimension(R.dimen.dp70));
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(view);
                toast.show();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share model, whatever its request code.
        mPresenter.getShareModel().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void showVerifyUi() {
        // The wait indicator shown here is dismissed in every branch of loginAuth's result.
        showWait();
        isPhoneClick = false;
        TextView tvChange = new TextView(this);
        tvChange.setText("账号验证码登录");
        tvChange.setTextColor(Color.parseColor("#1AA993"));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Placed 434 dp down the page, below the one-key button, which is configured at offset 364
        // with height 52.
        layoutParams.setMargins(0, ScreenUtil.dip2px(this, 434), 0,0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvChange.setLayoutParams(layoutParams);
        String privacyUrl = DataManager.getInstance().getInitDataModel().getTPrivacyUrl();
        String privacyRegisterUrl = DataManager.getInstance().getInitDataModel().getTPrivacyRegisterUrl();
        // The registration URL is the first privacy item and the privacy URL the second, matching
        // the order of the spans in BaseLoginFragment. The privacy checkbox is hidden and its
        // state set to true.
        JVerifyUIConfig uiConfig = new JVerifyUIConfig.Builder()
                .setStatusBarTransparent(true)
                .setAuthBGImgPath("@mipmap/bg_login")
                .setNavColor(0)
                .setNavText("")
                .setNavTextColor(0)
                .setNavReturnImgPath("@mipmap/icon_back")
                .setNavReturnBtnWidth(8)
                .setNavReturnBtnHeight(14)
                .setNavReturnBtnOffsetX(27)
                .setLogoWidth(92)
                .setLogoHeight(92)
                .setLogoHidden(false)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0xFFFFFFFF)
                .setLogBtnHeight(52)
                .setLogBtnWidth(210)
                .setLogBtnImgPath("@drawable/btn_bg")
                .setAppPrivacyOne("梦直播《用户注册协议》", privacyRegisterUrl)
                .setAppPrivacyTwo("梦直播《用户隐私协议》", privacyUrl)
                .setAppPrivacyColor( 0xFF5B606E, 0xFF1AA993)
                .setUncheckedImgPath("umcsdk_uncheck_image")
                .setCheckedImgPath("umcsdk_check_image")
                .setLogoOffsetY(129)
                .setLogoImgPath("@mipmap/ic_launcher")
                .setNumFieldOffsetY(277)
                .setSloganOffsetY(244)
                .setLogBtnOffsetY(364)
                .setNumberSize(30)
                .setNumberColor(0xFFFFFFFF)
                .setNumberTextBold(true)
                .setSloganTextSize(14)
                .setSloganTextColor(0xFF5B606E)
                .setPrivacyCheckboxHidden(true)
                .setPrivacyState( true)
                .setNavTransparent(false)
                .addCustomView(tvChange, true, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        // The flag is set before navigating so the later 6002 result sees it.
                        isPhoneClick = true;
                        toLoginPhoneCode(null);
                    }
                })
                .build();
        // The UI config must be set before loginAuth, which opens the page with it.
        JVerificationInterface.setCustomUIWithConfig(uiConfig);
        loginAuth();
    }

    private void loginAuth(){
        JVerificationInterface.loginAuth(this, true, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                // 6000: content is passed on as the one-key login token. 6001: the presenter
                // routes to code login. 6002: pops back unless the user picked code login.
                // 6006 and any other code: the presenter routes to code login.
                if(code == 6000){
                    // Each branch dismisses the wait before acting, so the indicator never
                    // outlives the auth attempt.
                    dismissWait();
                    mPresenter.LoginPhoneOneKey(content);
                }else if(code == 6001){
                    dismissWait();
                    mPresenter.toLoginPhoneCode();
                }else if(code == 6002){
                    dismissWait();
                    if(!isPhoneClick){
                        back();
                    }
                }else if(code == 6006){
                    dismissWait();
                    mPresenter.toLoginPhoneCode();
                }else{
                    dismissWait();
                    mPresenter.toLoginPhoneCode();
                }
            }
        }, new AuthPageEventListener() {
            // Auth-page events are received but ignored.
            @Override
            public void onEvent(int i, String s) {
            }
        });
    }

    @Override
    public void showRegistered(String phone, final Bundle bundle) {
        // On confirm, two back-stack entries are popped and password login opens with the given
        // bundle. Cancel does nothing here.
        HintDialog.showDialog(this).binData("您已注册过梦直播 请使用该手机号直接登录吧", "取消", "立即登录", new HintDialog.HintCallBack() {
            @Override
            public void sure() {
                getSupportFragmentManager().popBackStack();
                getSupportFragmentManager().popBackStack();
                toLoginPhonePwd(bundle);
            }

            @Override
            public void cancle() {
            }
        });
    }
}
