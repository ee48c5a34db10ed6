/*
 * Password-reset form for a phone number, SMS code and new password, built on BaseLoginFragment,
 * which forwards the real work to its callback. Sending a code uses SmsCodeType.RETRIEVE, and
 * submitting calls retrieve with phone, code and password. A "phone" argument, when present,
 * pre-fills the number. The eye icon's selected state records whether the password is shown in
 * plain text.
 */
package com.lormerex.ruanruan.ui.user.login;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.SmsCodeType;
import com.lormerex.ruanruan.ui.user.widget.LoginPwdView;
import com.lormerex.ruanruan.ui.user.widget.SendCodeTextView;

public class RetrievePhonePwdFragment extends BaseLoginFragment {
    private EditText etLoginPhone;
    private EditText etLoginPhoneCode;
    private SendCodeTextView btnLoginPhoneCodeSend;
    private LoginPwdView mLoginPwdView;
    private ImageView ivLoginPhonePwdShowOrHide;
    private TextView btnLoginSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_retrieve_phone_pwd;
    }

    @Override
    protected void initView() {
        etLoginPhone = mContentView.findViewById(R.id.et_login_phone);
        etLoginPhoneCode = mContentView.findViewById(R.id.et_login_phone_code);
        btnLoginPhoneCodeSend = mContentView.findViewById(R.id.btn_login_phone_code_send);
        mLoginPwdView = mContentView.findViewById(R.id.login_pwd_view);
        ivLoginPhonePwdShowOrHide = mContentView.findViewById(R.id.iv_login_phone_pwd_show_or_hide);
        btnLoginSubmit = mContentView.findViewById(R.id.btn_login_submit);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle arguments = getArguments();
        // Only a non-null "phone" string is copied into the field. Otherwise the field is left
        // untouched.
        if (arguments != null && arguments.getString("phone") != null) {
            etLoginPhone.setText(arguments.getString("phone"));
        }
    }

    @Override
    protected void initListener() {
        btnLoginPhoneCodeSend.setOnClickListener(this);
        ivLoginPhonePwdShowOrHide.setOnClickListener(this);
        btnLoginSubmit.setOnClickListener(this);
        // The password widget is given this fragment as its click target, so its clicks reach
        // onClick below.
        mLoginPwdView.setClick(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_login_phone_code_send) {
            // If the callback holder or its content is null, the send click is ignored.
            if (mCallBack != null && mCallBack.get() != null) {
                String phone = etLoginPhone.getText().toString();
                // The button's own sendCode runs only when the callback returns true, so a refused
                // request leaves the button as it was.
                if(mCallBack.get().sendCode(phone, SmsCodeType.RETRIEVE)){
                    btnLoginPhoneCodeSend.sendCode();
                }
            }

        } else if (id == R.id.btn_login_submit) {
            // Unlike registration, the fields are read only after the callback check passes.
            if (mCallBack != null && mCallBack.get() != null) {
                String phone = etLoginPhone.getText().toString();
                String code = etLoginPhoneCode.getText().toString();
                String pwd = mLoginPwdView.getText();
                mCallBack.get().retrieve(phone, code, pwd);
            }

        } else if (id == R.id.iv_login_phone_pwd_show_or_hide) {
            // A selected icon means plain text is visible. Example: when the icon is selected, the
            // field is masked again and the icon becomes unselected.
            boolean show = mLoginPwdView.mIvLoginPhonePwdShowOrHide.isSelected();//是否显示密码
            if (show) {//隐藏密码
                mLoginPwdView.mEtLoginPhonePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {//显示明文
                mLoginPwdView.mEtLoginPhonePwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            //移动光标
            mLoginPwdView.mEtLoginPhonePwd.setSelection(mLoginPwdView.mEtLoginPhonePwd.getText().length());
            // The caret was placed after the last character above. The state flips last so it
            // matches the transformation that was just applied.
            mLoginPwdView.mIvLoginPhonePwdShowOrHide.setSelected(!show);
        }
    }
}
