/*
 * SMS-code login screen with phone and code fields, a send-code button, submit, and a switch to
 * password login. initData calls super for the back button and agreement text, then fills the
 * phone field from the "phone" argument. Every tap goes to the weakly held callback, which does
 * the validation and the network calls.
 */
package com.lormerex.ruanruan.ui.user.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.SmsCodeType;
import com.lormerex.ruanruan.ui.user.widget.SendCodeTextView;

public class LoginPhoneCodeFragment extends BaseLoginFragment {

    private TextView btnLoginPohnePwd;
    private EditText etLoginPhone;
    private EditText etLoginPhoneCode;
    private SendCodeTextView btnLoginPohneCodeSend;
    private TextView btnLoginSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_phone_code;
    }

    @Override
    protected void initView() {
        btnLoginPohnePwd = mContentView.findViewById(R.id.btn_login_pohne_pwd);
        etLoginPhone = mContentView.findViewById(R.id.et_login_phone);
        etLoginPhoneCode = mContentView.findViewById(R.id.et_login_phone_code);
        btnLoginPohneCodeSend = mContentView.findViewById(R.id.btn_login_phone_code_send);
        btnLoginSubmit = mContentView.findViewById(R.id.btn_login_submit);
    }

    @Override
    protected void initData() {
        // super must run first so the shared back-button and agreement wiring is applied.
        super.initData();
        Bundle bundle = getArguments();
        // A null bundle, such as the one passed when the one-key page's code-login text is tapped,
        // or a missing "phone" key, leaves the field empty.
        if(bundle != null && bundle.getString("phone") != null){
            etLoginPhone.setText(bundle.getString("phone"));
        }
    }

    @Override
    protected void initListener() {
        btnLoginPohnePwd.setOnClickListener(this);
        btnLoginPohneCodeSend.setOnClickListener(this);
        btnLoginSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        final int id = view.getId();
        if(id == R.id.btn_login_pohne_pwd){
            if(mCallBack != null && mCallBack.get() != null){
                // Carries the entered phone over to password login. An empty field yields "".
                mCallBack.get().toLoginPhonePwd(!TextUtils.isEmpty(etLoginPhone.getText().toString()) ? etLoginPhone.getText().toString():"");
            }
        }else if(id == R.id.btn_login_phone_code_send){
            if(mCallBack != null && mCallBack.get() != null){
                final String phone = etLoginPhone.getText().toString();
                // Requests the code with SmsCodeType.REGISTER. The button's countdown starts only
                // when the callback accepts the request, so a rejected phone leaves the button
                // ready to tap again.
                if(mCallBack.get().sendCode(phone, SmsCodeType.REGISTER)){
                    btnLoginPohneCodeSend.sendCode();
                }
            }
        }else if(id == R.id.btn_login_submit){
            // Both fields are read as typed and passed on unchecked; any validation happens in the
            // callback.
            final String phone = etLoginPhone.getText().toString();
            final String smsCode = etLoginPhoneCode.getText().toString();
            if(mCallBack != null && mCallBack.get() != null){
                mCallBack.get().loginPhoneCode(phone, smsCode);
            }
        }
    }
}
