/*
 * Second password step: the first entry arrives in the "pwd" argument, and the new entry is
 * rebuilt from the base class's mInputContent list. Only an exact match opens the details screen,
 * stores the password under "share_teenagers_pwd" and finishes the setup activity. A mismatch
 * shows an error toast and leaves the page open for another try.
 */
package com.lormerex.ruanruan.ui.home.teenagers.open;

import android.os.Bundle;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.home.teenagers.base.BaseTeenagersPwdFragment;
import com.lormerex.ruanruan.ui.home.teenagers.details.TeenagersDetailsActivity;
import com.lib.base.util.SharedPreUtil;

public class TeenagersPwdConfirmFragment extends BaseTeenagersPwdFragment {

    private String mPwd;


    public static TeenagersPwdConfirmFragment getInstance(String pwd) {
        Bundle b = new Bundle();
        b.putString("pwd", pwd);
        TeenagersPwdConfirmFragment fragment = new TeenagersPwdConfirmFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // The value travels in the arguments Bundle set by getInstance, so it is read here rather
        // than kept from construction.
        mPwd = getArguments().getString("pwd");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teenagers_pwd_confirm;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void confirmClick() {
        String s = "";
        // Each element is appended through String.valueOf, e.g. entries 1, 2, 3, 4 give "1234",
        // the same way TeenagersPwdFragment built mPwd, so equal input compares equal.
        for (int i = 0; i < mInputContent.size(); i++) {
            s += String.valueOf(mInputContent.get(i));
        }
        if (mPwd.equals(s)) {
            TeenagersDetailsActivity.toActivity(getActivity());
            SharedPreUtil.put(getActivity(), "share_teenagers_pwd", mPwd);
            getActivity().finish();
        } else {
            showToast("密码输入错误");
        }
    }

    @Override
    public void btnBackClick() {
        // Popping the back stack returns to the first password entry.
        getActivity().getSupportFragmentManager().popBackStack();
    }

}
