/*
 * Collects a phone number and password and forwards them, along with navigation requests, to the
 * login callback held by the base fragment. initView binds the views, initData pre-fills the phone
 * from the "phone" argument, and onClick maps each button to one callback method, doing nothing
 * when the callback or its referent is gone.
 */
package com.lormerex.ruanruan.ui.user.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.user.widget.LoginPwdView;

public class LoginPhonePwdFragment extends BaseLoginFragment{
    
    private EditText etLoginPhone;
    private LoginPwdView mLoginPwdView;
    private TextView btnLoginPohneCode;
    private TextView btnLoginSubmit;
    private TextView btnRegisterPhonePwd;
    private TextView btnRetrievePhonePwd;
    
    /**
     * Returns a fresh fragment with no arguments, so the phone field starts empty unless a "phone"
     * argument is set afterwards.
     */
    public static LoginPhonePwdFragment getInstance(){
        return new LoginPhonePwdFragment();
    }

    @Override
    protected void initView() {
        btnLoginPohneCode = mContentView.findViewById(R.id.btn_login_pohne_code);
        etLoginPhone = mContentView.findViewById(R.id.et_login_phone);
        mLoginPwdView = mContentView.findViewById(R.id.login_pwd_view);
        btnLoginSubmit = mContentView.findViewById(R.id.btn_login_submit);
        btnRegisterPhonePwd = mContentView.findViewById(R.id.btn_register_phone_pwd);
        btnRetrievePhonePwd = mContentView.findViewById(R.id.btn_retrieve_phone_pwd);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle args = getArguments();
        // Pre-fills only when a "phone" string was passed; a missing key leaves the field as laid
        // out.
        if(args != null && args.getString("phone") != null) {
            etLoginPhone.setText(args.getString("phone"));
        }
    }

    @Override
    protected void initListener() {
        btnLoginPohneCode.setOnClickListener(this);
        btnLoginSubmit.setOnClickListener(this);
        btnRegisterPhonePwd.setOnClickListener(this);
        btnRetrievePhonePwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The raw field values are passed on unchecked; format checks happen in the callback,
            // which in LoginPresenter rejects a bad phone or password with a toast.
            case R.id.btn_login_submit: {
                String phone = etLoginPhone.getText().toString();
                String pwd = mLoginPwdView.getText();
                if (mCallBack != null && mCallBack.get() != null) {
                    mCallBack.get().loginPhonePwd(phone, pwd);
                }
                break;
            }
            // Carries the typed phone over to code login so it need not be typed again; an empty
            // field passes an empty string.
            case R.id.btn_login_pohne_code:
                if(mCallBack !=null && mCallBack.get() != null) {
                    mCallBack.get().toLoginPhoneCode(!TextUtils.isEmpty(etLoginPhone.getText().toString()) ?
                            etLoginPhone.getText().toString() : "");
                }
                break;
            case R.id.btn_register_phone_pwd:
                if(mCallBack!=null && mCallBack.get() != null) {
                    mCallBack.get().toRegisterPhonePwd();
                }
                break;
            case R.id.btn_retrieve_phone_pwd:
                if(mCallBack!=null && mCallBack.get() != null) {
                    mCallBack.get().toRetrievePhonePwd();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_phone_pwd;
    }
}
