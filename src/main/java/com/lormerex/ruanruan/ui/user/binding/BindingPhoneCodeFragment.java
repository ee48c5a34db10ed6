/*
 * First-time phone binding screen. The user enters a phone number and an SMS code, can request a
 * code of type BINDING, and submits both to the callback's binding method. The submit button is
 * enabled only while the trimmed phone has 11 characters and the code has 6, rechecked after every
 * edit of either field.
 */
package com.lormerex.ruanruan.ui.user.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.SmsCodeType;
import com.lormerex.ruanruan.ui.user.widget.SendCodeTextView;

/**
 * 绑定手机界面
 */
public class BindingPhoneCodeFragment extends BaseBindingFragment implements TextWatcher{


    private EditText etLoginPhone;
    private EditText etLoginPhoneCode;
    private SendCodeTextView btnLoginPohneCodeSend;
    private TextView btnLoginSubmit;

    public static BindingPhoneCodeFragment getInstance() {
        return new BindingPhoneCodeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_binding_phone_code;
    }

    @Override
    protected void initView() {
        etLoginPhone = (EditText) mContentView.findViewById(R.id.et_login_phone);
        etLoginPhoneCode = (EditText) mContentView.findViewById(R.id.et_login_phone_code);
        btnLoginPohneCodeSend = (SendCodeTextView) mContentView.findViewById(R.id.btn_login_phone_code_send);
        btnLoginSubmit = (TextView) mContentView.findViewById(R.id.btn_login_submit);

    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initListener() {
        btnLoginPohneCodeSend.setOnClickListener(this);
        btnLoginSubmit.setOnClickListener(this);
        // One watcher serves both fields, because afterTextChanged re-reads both of them.
        etLoginPhone.addTextChangedListener(this);
        etLoginPhoneCode.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // Lets the base class handle btn_back before this screen's own buttons.
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_login_phone_code_send:
                if (mCallBack != null && mCallBack.get() != null){
                    String phone = etLoginPhone.getText().toString();
                    // sendCode returns false when the presenter rejects the number, and then the
                    // send button is left as it is.
                    if (mCallBack.get().sendCode(phone, SmsCodeType.BINDING)){
                        btnLoginPohneCodeSend.sendCode();
                    }

                }
                break;
            case R.id.btn_login_submit:
                // Despite its name, this holds the phone field's text, which becomes the phone
                // argument of binding.
                String password = etLoginPhone.getText().toString();
                String code = etLoginPhoneCode.getText().toString();
                if (mCallBack != null && mCallBack.get() != null){
                    mCallBack.get().binding(password,code);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    private void submitEnable() {
        String phone = etLoginPhone.getText().toString().trim();
        // Example: a trimmed phone of 10 characters disables submit at once. With 11 characters, a
        // 6-character code enables it, while a 5-character code keeps it disabled.
        if (phone.length() != 11){
            btnLoginSubmit.setEnabled(false);
            return;
        }
        String password = etLoginPhoneCode.getText().toString();
        if (password.length() == 6 && phone.length()==11) {
            btnLoginSubmit.setEnabled(true);
        } else {
            btnLoginSubmit.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        submitEnable();
    }
}
