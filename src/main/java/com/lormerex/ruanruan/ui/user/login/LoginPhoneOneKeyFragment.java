/*
 * Shows the device's own line number and a carrier notice for one-key phone login, and passes that
 * number on to the login callback. initView binds the views, initData fills them from the
 * telephony service and the fragment arguments, and onClick sends the two buttons' actions to the
 * callback held by the base fragment.
 */
package com.lormerex.ruanruan.ui.user.login;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lormerex.ruanruan.R;
import com.lib.base.util.StringUtil;
import com.lib.base.util.ToastUtil;

/**
 * 一键登录
 */

@Deprecated
public class LoginPhoneOneKeyFragment extends BaseLoginFragment{
    
    private TextView tvLoginPohne;
    private TextView btnLoginPohneOneKey;
    private TextView btnLoginPohnePwd;
    private TextView tvLoginOperator;

    @Override
    protected void initView() {
        tvLoginPohne = mContentView.findViewById(R.id.tv_login_pohne);
        btnLoginPohneOneKey = mContentView.findViewById(R.id.btn_login_pohne_one_key);
        btnLoginPohnePwd = mContentView.findViewById(R.id.btn_login_pohne_pwd);
        tvLoginOperator = mContentView.findViewById(R.id.tv_login_operator);
    }

    @Override
    protected void initData() {
        super.initData();
        TelephonyManager mTelephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // Shows the SIM's line number when the telephony service reports one, otherwise an empty
        // string, which later blocks the one-key button.
        tvLoginPohne.setText(!StringUtil.isEmpty(mTelephonyManager.getLine1Number()) ? mTelephonyManager.getLine1Number() : "");
        StringBuilder operatorHint = new StringBuilder();
        // The "operator" argument picks the carrier label: "CM", "CU" and "CT" each have their
        // own, and any other code gets the unknown-carrier label; with no arguments the hint is
        // only the service suffix.
        if(getArguments() != null) {
            switch (getArguments().getString("operator")) {
                case "CM":
                    operatorHint.append("中国移动");
                    break;
                case "CU":
                    operatorHint.append("中国联通");
                    break;
                case "CT":
                    operatorHint.append("中国电信");
                    break;
                default:
                    operatorHint.append("未知运营商");
                    break;
            }
        }
        operatorHint.append("提供认证服务");
        tvLoginOperator.setText(operatorHint.toString());
    }

    @Override
    protected void initListener() {
        btnLoginPohneOneKey.setOnClickListener(this);
        btnLoginPohnePwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login_pohne_one_key:
                // One-key login needs the number that initData filled in; it is sent together with
                // the fragment arguments, otherwise a toast says the number could not be read.
                if(!TextUtils.isEmpty(tvLoginPohne.getText().toString())) {
                    mCallBack.get().loginPhoneOneKey(tvLoginPohne.getText().toString(), getArguments());
                }else {
                    ToastUtil.showMidToast(getContext(), "无法获取手机号");
                }
                break;
            // Switches to code login with an empty phone, so that screen starts blank.
            case R.id.btn_login_pohne_pwd:
                if(mCallBack !=null && mCallBack.get() != null) {
                    mCallBack.get().toLoginPhoneCode("");
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_phone;
    }

}
