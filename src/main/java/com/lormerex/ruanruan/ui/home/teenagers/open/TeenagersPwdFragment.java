/*
 * First password step: on confirm, the entries of the base class's mInputContent are joined into
 * one string. TeenagersPwdConfirmFragment is then pushed with that string onto the back stack in
 * the same container. No check happens here; the next page compares both entries.
 */
package com.lormerex.ruanruan.ui.home.teenagers.open;

import com.base.commcon.util.UiUtil;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.home.teenagers.base.BaseTeenagersPwdFragment;

public class TeenagersPwdFragment extends BaseTeenagersPwdFragment {

    public static TeenagersPwdFragment getInstance() {
        return new TeenagersPwdFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teenagers_pwd;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void confirmClick() {
        String s = "";
        for (int i = 0; i < mInputContent.size(); i++) {
            s += String.valueOf(mInputContent.get(i));
        }
        UiUtil.toFragmentBackStack(getActivity().getSupportFragmentManager(),
                R.id.fragment,
                TeenagersPwdConfirmFragment.getInstance(s),
                true);
    }

    @Override
    public void btnBackClick() {
        // Pops this page off the back stack, showing the explanation page again.
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
