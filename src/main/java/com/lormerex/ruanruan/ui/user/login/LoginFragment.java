/*
 * Landing login screen offering phone login plus WeChat, QQ and Sina sign-in, all routed through
 * the inherited callback. initData repeats the base setup with a shorter agreement sentence
 * instead of calling super. onClick calls super first so the back button still works, then handles
 * its own buttons.
 */
package com.lormerex.ruanruan.ui.user.login;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.base.share.provide.ShareChannelType;
import com.lormerex.ruanruan.R;

public class LoginFragment extends BaseLoginFragment {

    private LinearLayout btnLoginPohne;
    private LinearLayout btnLoginWx;
    private ImageView btnLoginQq;
    private ImageView btnLoginSina;

    public static LoginFragment getInstance(){
        return new LoginFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView() {
        btnLoginPohne = mContentView.findViewById(R.id.btn_login_pohne);
        btnLoginWx = mContentView.findViewById(R.id.btn_login_wx);
        btnLoginQq = mContentView.findViewById(R.id.btn_login_qq);
        btnLoginSina = mContentView.findViewById(R.id.btn_login_sina);
    }

    @Override
    protected void initData() {
        // Replaces the base initData rather than extending it, because the sentence here drops the
        // trailing clause. The text is 24 chars long, so span end 24 is exactly its length.
        ivBack = mContentView.findViewById(R.id.btn_back);
        tvUserPrivacyAgreement = mContentView.findViewById(R.id.tv_user_privacy_agreement);
        if(ivBack != null){
            ivBack.setOnClickListener(this);
        }
        if(tvUserPrivacyAgreement != null){
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("登录即梦同意直播《用户注册协议》《用户隐私协议》");
            tvUserPrivacyAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
            builder.setSpan(clickableSpan, 8, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(userClickableSpan, 16, 24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvUserPrivacyAgreement.setMovementMethod(LinkMovementMethod.getInstance());
            tvUserPrivacyAgreement.setText(builder);
        }
    }

    @Override
    protected void initListener() {
        // All four buttons must exist in fragment_login, or this throws NullPointerException.
        btnLoginPohne.setOnClickListener(this);
        btnLoginWx.setOnClickListener(this);
        btnLoginQq.setOnClickListener(this);
        btnLoginSina.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        final int id = view.getId();
        if(id == R.id.btn_login_pohne){
            if(mCallBack != null && mCallBack.get() != null){
                boolean isVerify = false;
                // Any exception from the SDK check is printed and treated as one-key login being
                // unavailable, so false is passed on.
                try {
                    isVerify = JVerificationInterface.checkVerifyEnable(getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCallBack.get().toLoginPhone(isVerify);
            }
        }else{
            // Starts as WX so the variable always has a value; the three ids below choose the
            // channel.
            ShareChannelType shareChannelType = ShareChannelType.WX;
            if(id == R.id.btn_login_wx){
                shareChannelType = ShareChannelType.WX;
            }else if(id == R.id.btn_login_qq){
                shareChannelType = ShareChannelType.QQ;
            }else if(id == R.id.btn_login_sina){
                shareChannelType = ShareChannelType.SINA;
            }
            if(mCallBack != null && mCallBack.get() != null){
                mCallBack.get().loginThr(shareChannelType);
            }
        }
    }
}
