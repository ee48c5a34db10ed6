/*
 * Drives a six-panel identity-verification screen in which each panel is a FrameLayout and the
 * presenter chooses the visible one through the showAuthStepN methods. Taps are routed through
 * onClick to presenter actions, so this activity only reads input fields and renders results,
 * while validation, step tracking and network calls stay in AuthMainPresenter. Panel 3 collects
 * name, ID number, phone and SMS code. A successful submit yields a certifyId that showZimFace
 * hands to AliYunCertiHelp, and that helper's pass or fail result is passed back to the presenter.
 * The views looked up in initView are used by initListener and initData.
 */
package com.lormerex.ruanruan.ui.user.authentication;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.aliyun.AliYunCertiHelp;
import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalMVPActivity;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.auth.UserAuthsInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.bean.user.SmsCodeType;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.ui.live.anchor.LiveRoomAnchorActivity;
import com.lormerex.ruanruan.ui.user.widget.SendCodeTextView;
import com.lormerex.ruanruan.ui.webview.WebViewActivity;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;

public class AuthMainActivity extends LocalMVPActivity<AuthMainContract.Presenter, AuthMainContract.View> implements AuthMainContract.View, View.OnClickListener {
    /**
     * Shows the agreement sentence with two separately clickable titles, built in
     * setTvUserPrivacyAgreement.
     */
    private TextView mTvUserPrivacyAgreement;//用户隐私协议

    private TextView tvBack;
    private FrameLayout flStep1;
    private FrameLayout flStep2;
    private FrameLayout flStep3;
    private FrameLayout flStep4;
    private FrameLayout flStep5;
    private FrameLayout flStep6;
    private TextView tvStep1Next;
    private TextView tvStep2Agree;
    private TextView tvStep2Next;
    private ImageView ivStep3Agree;
    private TextView tvStep3Next;
    private TextView tvStep4FailReason;
    private TextView tvStep4Repeat;
    private EditText etStep3Name;
    private EditText etStep3IdNum;
    private EditText etStep3TelNum;
    private EditText etStep3Code;
    /**
     * Step 3 code button; its sendCode state starts only after the presenter accepts the phone
     * number, and it is reset once face verification begins.
     */
    private SendCodeTextView tvStepGetCode;
    private TextView mTvStep6Succee;//认证成功

    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, AuthMainActivity.class));
    }

    /**
     * Carries an existing verification record so that iniData can open directly on the rejected or
     * under-review panel; the extra key is the class name, which is the same key the presenter
     * reads.
     */
    public static void toActivity(Context context, UserAuthsInfo info) {
        Intent it = new Intent(context, AuthMainActivity.class);
        it.putExtra(UserAuthsInfo.class.getName(), info);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_main;
    }

    @Override
    protected AuthMainContract.View getMvpView() {
        return this;
    }

    @Override
    protected AuthMainContract.Presenter getPresenter() {
        return new AuthMainPresenter();
    }

    @Override
    public void hineAllStepViewGroup() {
        flStep1.setVisibility(View.GONE);
        flStep2.setVisibility(View.GONE);
        flStep3.setVisibility(View.GONE);
        flStep4.setVisibility(View.GONE);
        flStep5.setVisibility(View.GONE);
        flStep6.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvUserPrivacyAgreement = findViewById(R.id.tv_user_privacy_agreement);
        tvBack = findViewById(R.id.tv_auth_main_back);
        flStep1 = findViewById(R.id.fl_auth_main_step1);
        flStep2 = findViewById(R.id.fl_auth_main_step2);
        flStep3 = findViewById(R.id.fl_auth_main_step3);
        flStep4 = findViewById(R.id.fl_auth_main_step4);
        flStep5 = findViewById(R.id.fl_auth_main_step5);

        tvStep1Next = findViewById(R.id.tv_auth_main_step1_next);
        tvStep2Agree = findViewById(R.id.tv_auth_main_step2_agree);
        tvStep2Next = findViewById(R.id.tv_auth_main_step2_next);
        ivStep3Agree = findViewById(R.id.tv_auth_main_step3_agree);
        etStep3Name = findViewById(R.id.et_auth_main_step3_name);
        etStep3IdNum = findViewById(R.id.et_auth_main_step3_id_num);
        etStep3TelNum = findViewById(R.id.et_auth_main_step3_tel_num);
        etStep3Code = findViewById(R.id.et_auth_main_step3_code_num);
        tvStepGetCode = findViewById(R.id.tv_auth_main_step3_get_code);
        tvStep3Next = findViewById(R.id.tv_auth_main_step3_commit);
        tvStep4FailReason = findViewById(R.id.tv_auth_main_step4_fail_reason);
        tvStep4Repeat = findViewById(R.id.tv_auth_main_step4_auth_repeat);
        flStep6 = (FrameLayout) findViewById(R.id.fl_auth_main_step6);
        mTvStep6Succee = (TextView) findViewById(R.id.tv_auth_main_step4_auth_succee);


        // Loads the anchor privacy page into step 2's content container as a WebViewFragment, so
        // step 2 shows that page above its agree and Next controls.
        String url = DataManager.getInstance().getInitDataModel().getTPrivacyAnchorUrl();

        Bundle b = WebViewFragment.createBundle(url, url);
        UiUtil.toStateLossFragment(getSupportFragmentManager(), R.id.fragment_auth_main_step2_content, WebViewFragment.getInstance(b));
    }

    @Override
    protected void initListener() {
        tvBack.setOnClickListener(this);
        tvStep1Next.setOnClickListener(this);
        tvStep2Agree.setOnClickListener(this);
        tvStep2Next.setOnClickListener(this);
        // After the listener, which would make it clickable: it goes on only once agreed.
        tvStep2Next.setClickable(false);
        ivStep3Agree.setOnClickListener(this);
        tvStepGetCode.setOnClickListener(this);
        tvStep3Next.setOnClickListener(this);
        tvStep4Repeat.setOnClickListener(this);
        mTvStep6Succee.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTvUserPrivacyAgreement();
        // The agreement text is built first, then the presenter reads the intent and picks the
        // opening panel.
        mPresenter.iniData(getIntent());
    }

    @Override
    public void showAuthStep1() {
        hineAllStepViewGroup();
        flStep1.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAuthStep2() {
        hineAllStepViewGroup();
        flStep2.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAuthStep3() {
        hineAllStepViewGroup();
        flStep3.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAuthStep4(String reason) {
        hineAllStepViewGroup();
        flStep4.setVisibility(View.VISIBLE);
        tvStep4FailReason.setText(reason);
    }

    @Override
    public void showAuthStep5() {
        hineAllStepViewGroup();
        flStep5.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAuthStep6() {
        hineAllStepViewGroup();
        flStep6.setVisibility(View.VISIBLE);
    }

    @Override
    public void setStep2Agree(boolean isAgree) {
        // The same check and uncheck icons are used for step 3's ImageView, so both agreement
        // toggles look alike.
        Drawable drawable = getResources().getDrawable(isAgree ? R.mipmap.icon_auth_check : R.mipmap.icon_auth_uncheck);
        // setCompoundDrawables draws with the drawable's own bounds, which start empty, so without
        // this the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须要设置
        tvStep2Agree.setCompoundDrawables(drawable, null, null, null);
        // Next is clickable only while agreed, and its background switches to match, so step 3
        // cannot be reached from step 2 without agreeing.
        if (isAgree) {
            tvStep2Next.setClickable(true);
            tvStep2Next.setBackgroundResource(R.drawable.bg_click);
        } else {
            tvStep2Next.setClickable(false);
            tvStep2Next.setBackgroundResource(R.drawable.bg_auth_uncheck_next);
        }
    }

    @Override
    public void setStep3Agree(boolean isAgree) {
        ivStep3Agree.setImageResource(isAgree ? R.mipmap.icon_auth_check : R.mipmap.icon_auth_uncheck);
    }

    @Override
    public void closeActivity() {
        this.finish();
    }

    @Override
    public void showZimFace(String certifyId) {
        // The code button is reset here because the SMS step has finished once the server has
        // returned a certifyId.
        tvStepGetCode.reset();
        // Neither callback hides the wait dialog opened at submit; verifySuccess and verifyFaild
        // handle that.
        AliYunCertiHelp.certificate(this, certifyId, new AliYunCertiHelp.ICertificateCallback() {
            @Override
            public void pass(int code, String msg) {
                mPresenter.verifySuccess(msg);
            }

            @Override
            public void fail(int code, String msg) {
                mPresenter.verifyFaild(msg);
            }
        });
    }

    @Override
    public void showLiveRoomAnchor(LiveInInfo liveInInfo) {
        LiveRoomAnchorActivity.toActivity(this, liveInInfo);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_auth_main_back:
                mPresenter.backAction();
                break;
            case R.id.tv_auth_main_step1_next:
                mPresenter.showStep2();
                break;
            case R.id.tv_auth_main_step2_agree:
                mPresenter.Step2AgreeClick();
                break;
            case R.id.tv_auth_main_step2_next:
                mPresenter.showStep3();
                break;
            case R.id.tv_auth_main_step3_agree:
                mPresenter.Step3AgreeClick();
                break;
            case R.id.tv_auth_main_step3_commit:
                // The raw field text is passed as typed, and the presenter does all validation;
                // the device meta info from AliYunCertiHelp goes along with the request.
                String name = etStep3Name.getText().toString();
                String idNum = etStep3IdNum.getText().toString();
                String telNum = etStep3TelNum.getText().toString();
                String code = etStep3Code.getText().toString();
                mPresenter.step3CommitClick(name, idNum, telNum, code, AliYunCertiHelp.getMetaInfos(this));
                break;
            case R.id.tv_auth_main_step3_get_code:
                // The countdown starts only when sendCode accepts the number: "12345678901" (11
                // digits starting with 1) sends a code, while "1234" only shows a toast.
                telNum = etStep3TelNum.getText().toString();
                if (mPresenter.sendCode(telNum, SmsCodeType.BINDING_ZFB)) {
                    tvStepGetCode.sendCode();
                }
                break;
            case R.id.tv_auth_main_step4_auth_repeat:
                // Retrying after a rejection goes back to the agreement panel rather than straight
                // to the form.
                mPresenter.showStep2();
                break;

            case R.id.tv_auth_main_step4_auth_succee:// 认证成功、跳转页面
                // The presenter opens the anchor live room whether or not its request succeeds.
                mPresenter.toLiveClick();
                break;
            default:
                break;
        }
    }


    /**
     * Attached to the first bracketed title and opens the anchor privacy URL in a separate
     * WebViewActivity.
     */
    private ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) { //控件点击时的回调
            //跳进webView展示隐私政策页
            String url = DataManager.getInstance().getInitDataModel().getTPrivacyAnchorUrl();
            WebViewActivity.getInstance(AuthMainActivity.this, WebViewFragment.createBundle(url, url));
        }

        /*绘制链接文本颜色*/
        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link colour and underline, and the next two lines then
            // override both.
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.btn_bg_text_color));//设置文字颜色
            ds.setUnderlineText(false);//去除下划线
        }
    };

    /**
     * Attached to the second bracketed title and opens the general privacy URL instead of the
     * anchor one.
     */
    private ClickableSpan userClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) { //控件点击时的回调
            //跳进webView展示隐私政策页
            String url = DataManager.getInstance().getInitDataModel().getTPrivacyUrl();
            WebViewActivity.getInstance(AuthMainActivity.this, WebViewFragment.createBundle(url, url));
        }

        /*绘制链接文本颜色*/
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.btn_bg_text_color));//设置文字颜色
            ds.setUnderlineText(false);//去除下划线
        }
    };

    private void setTvUserPrivacyAgreement() {
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append("我已阅读并同意《梦直播用户协议》《用户隐私协议》");
        // A transparent highlight hides the selection tint a tapped span would otherwise leave on
        // the text.
        mTvUserPrivacyAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent)); //better to support click
        // The offsets are character positions in the literal above: the first title covers 7 to 16
        // (9 characters) and the second covers 16 to 24 (8 characters), so editing the text means
        // recomputing these offsets.
        style.setSpan(clickableSpan, 7, 16, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvUserPrivacyAgreement.setText(style);
        style.setSpan(userClickableSpan, 16, 24, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not dispatch touches to the
        // ClickableSpans.
        mTvUserPrivacyAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvUserPrivacyAgreement.setText(style);
    }
}
