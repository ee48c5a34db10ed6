/*
 * Second step of changing the bound number. The user enters the new phone and a code sent to it as
 * type BINDING_TWO, then submits both to the callback's bindingTwo. Submit is enabled only while
 * the trimmed phone has 11 characters and the code has 6, rechecked after each edit of either
 * field.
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
public class BindingPhoneReplayTwoFragment extends BaseBindingFragment implements TextWatcher{


    private EditText etLoginPhone;
    private EditText etLoginPhoneCode;
    private SendCodeTextView btnLoginPohneCodeSend;
    private TextView btnLoginSubmit;

    public static BindingPhoneReplayTwoFragment getInstance() {
        return new BindingPhoneReplayTwoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_binding_replay_phone_code;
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
        // One watcher serves both fields, since submitEnable reads both each time.
        etLoginPhone.addTextChangedListener(this);
        etLoginPhoneCode.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // Base handling of btn_back comes first.
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_login_phone_code_send:
                if (mCallBack != null && mCallBack.get() != null){
                    // Trimmed here, before the presenter checks the number.
                    String phone = etLoginPhone.getText().toString().trim();
                    // On true the send button enters its sent state; on false the presenter has
                    // already shown an error.
                    if (mCallBack.get().sendCode(phone, SmsCodeType.BINDING_TWO)){
                        btnLoginPohneCodeSend.sendCode();
                    }
                }
                break;
            case R.id.btn_login_submit:
                // Holds the new phone number, which is passed to bindingTwo as phone.
                String password = etLoginPhone.getText().toString();
                String code = etLoginPhoneCode.getText().toString();
                if (mCallBack != null && mCallBack.get() != null){
                    mCallBack.get().bindingTwo(password,code);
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
        // Example: an 11-character trimmed phone with a 6-character code enables submit. Any other
        // phone length disables it without looking at the code.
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
        // Runs after every edit of either field, so the button state follows both inputs.
        submitEnable();
    }
}
