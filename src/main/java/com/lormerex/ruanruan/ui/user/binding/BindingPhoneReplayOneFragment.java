/*
 * First step of changing the bound number. It tells the user to receive a code on the current
 * number tel, requests a BINDING_ONE code for that number, and passes the entered code to the
 * callback's bindingOne. The number comes from the tel argument set in getInstance, and the user
 * cannot edit it on this screen.
 */
package com.lormerex.ruanruan.ui.user.binding;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.SmsCodeType;
import com.lormerex.ruanruan.ui.user.widget.SendCodeTextView;
import com.lib.base.util.StringUtil;

/**
 * 绑定手机界面
 */
public class BindingPhoneReplayOneFragment extends BaseBindingFragment{


    private EditText etLoginPhoneCode;
    private SendCodeTextView btnLoginPohneCodeSend;
    private TextView btnLoginSubmit;

    private TextView mTvBindingPhoneCode;

    /**
     * The current number is stored under "tel" and read again both for the hint text and for each
     * code request.
     */
    public static BindingPhoneReplayOneFragment getInstance(String tel) {
        BindingPhoneReplayOneFragment fragment = new BindingPhoneReplayOneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tel",tel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_binding_input_code;
    }

    @Override
    protected void initView() {
        mTvBindingPhoneCode = (TextView) mContentView.findViewById(R.id.tv_binding_phone_code);
        etLoginPhoneCode = (EditText) mContentView.findViewById(R.id.et_login_phone_code);
        btnLoginPohneCodeSend = (SendCodeTextView) mContentView.findViewById(R.id.btn_login_phone_code_send);
        btnLoginSubmit = (TextView) mContentView.findViewById(R.id.btn_login_submit);

    }

    @Override
    protected void initData() {
        super.initData();
        String tel = getArguments().getString("tel");
        // The number is shown masked through StringUtil.replacePhone.
        mTvBindingPhoneCode.setText("请使用当前绑定的手机号 "+ StringUtil.replacePhone(tel)+" 接收验证码");
    }

    @Override
    protected void initListener() {
        btnLoginPohneCodeSend.setOnClickListener(this);
        btnLoginSubmit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Lets the base class route btn_back to the callback's back.
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_login_phone_code_send:
                if (mCallBack != null && mCallBack.get() != null){
                    // The code always goes to the stored current number, never to user input.
                    String tel = getArguments().getString("tel");
                    if (mCallBack.get().sendCode(tel, SmsCodeType.BINDING_ONE)){
                        btnLoginPohneCodeSend.sendCode();
                    }
                }
                break;
            case R.id.btn_login_submit:
                // The code is passed on as typed; the presenter runs inputVerifyCode on it before
                // any request.
                String code = etLoginPhoneCode.getText().toString();
                if (mCallBack != null && mCallBack.get() != null){
                    mCallBack.get().bindingOne(code);
                }
                break;
        }
    }

    private void submitEnable() {
        int codeLength = etLoginPhoneCode.getText().length();
        if (codeLength == 6){
            btnLoginSubmit.setEnabled(true);
        }else {
            btnLoginSubmit.setEnabled(false);
        }
    }

}
