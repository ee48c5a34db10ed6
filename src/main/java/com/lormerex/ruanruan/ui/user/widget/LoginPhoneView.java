/*
 * Compound view for a password field with an eye icon that switches the text between masked and
 * plain. The base view inflates include_login_phone, initView finds the icon and the field, and
 * initData makes this view the icon's click listener. The icon's selected state records whether
 * the text is plain, and getText reads what the field holds now.
 */
package com.lormerex.ruanruan.ui.user.widget;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lormerex.ruanruan.R;
import com.lib.base.mvp.page.BaseView;

public class LoginPhoneView extends BaseView implements View.OnClickListener {
    private ImageView mIvLoginPhonePwdShowOrHide;
    private EditText mEtLoginPhonePwd;

    public LoginPhoneView(Context context) {
        super(context);
    }

    public LoginPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_login_phone;
    }

    @Override
    protected void initView() {
        mIvLoginPhonePwdShowOrHide = findViewById(R.id.iv_login_phone_pwd_show_or_hide);
        mEtLoginPhonePwd = findViewById(R.id.et_login_phone_pwd);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mIvLoginPhonePwdShowOrHide.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_login_phone_pwd_show_or_hide) {
            // Selected means the text is plain right now, so a click masks it; unselected means it
            // is masked, so a click shows it. The flag is flipped at the end to match.
            boolean isShow = mIvLoginPhonePwdShowOrHide.isSelected();
            if (isShow) {
                mEtLoginPhonePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                mEtLoginPhonePwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }

            //设置编辑框当前位置
            mEtLoginPhonePwd.setSelection(mEtLoginPhonePwd.getText().length());
            mIvLoginPhonePwdShowOrHide.setSelected(!isShow);
        }
    }

    public String getText() {
        return mEtLoginPhonePwd.getText().toString();
    }
}
