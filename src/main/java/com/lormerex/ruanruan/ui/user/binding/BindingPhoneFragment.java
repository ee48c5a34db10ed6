/*
 * Shows the currently bound number, masked through StringUtil.replacePhone, with a submit button
 * that starts the number change through the callback's replay. The number comes from the tel
 * argument set in getInstance.
 */
package com.lormerex.ruanruan.ui.user.binding;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lormerex.ruanruan.R;
import com.lib.base.util.StringUtil;

/**
 * 重新绑定界面
 */
public class BindingPhoneFragment extends BaseBindingFragment{


    private TextView btnLoginSubmit;
    private TextView mTvPhone;


    /**
     * The number travels in the arguments bundle under "tel", which initData reads back.
     */
    public static BindingPhoneFragment getInstance(String tel) {
        BindingPhoneFragment fragment = new BindingPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tel",tel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_binding_phone;
    }

    @Override
    protected void initView() {
        mTvPhone = (TextView) mContentView.findViewById(R.id.tv_phone);
        btnLoginSubmit = (TextView) mContentView.findViewById(R.id.btn_login_submit);
    }

    @Override
    protected void initData() {
        super.initData();
        String tel = getArguments().getString("tel");
        mTvPhone.setText(StringUtil.replacePhone(tel));
    }

    @Override
    protected void initListener() {
        btnLoginSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick is not called here, so btn_back, which the base class wires to this
        // listener, is handled below and calls finsh rather than back.
        switch (v.getId()){
            case R.id.btn_login_submit:
                if (mCallBack != null && mCallBack.get() != null){
                    mCallBack.get().replay();
                }
                break;
            case R.id.btn_back:
                if (mCallBack != null && mCallBack.get() != null){
                    mCallBack.get().finsh();
                }
                break;
        }
    }
}
