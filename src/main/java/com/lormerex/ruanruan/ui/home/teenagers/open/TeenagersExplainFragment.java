/*
 * Shows the teenager-mode explanation page and routes both text buttons through one onClick. Back
 * closes the whole host activity. Confirm swaps in the first password fragment on R.id.fragment
 * and adds that change to the back stack, so the password page can return here.
 */
package com.lormerex.ruanruan.ui.home.teenagers.open;

import android.view.View;
import android.widget.TextView;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalFragment;
import com.lormerex.ruanruan.R;

public class TeenagersExplainFragment extends LocalFragment implements View.OnClickListener {

    private TextView btnBack;
    private TextView btnConfirm;

    public static TeenagersExplainFragment getInstance() {
        return new TeenagersExplainFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teenagers_explain;
    }

    @Override
    protected void initView() {
        // initListener dereferences these fields, so this lookup has to run before it.
        btnBack = ((TextView) mContentView.findViewById(R.id.btn_back));
        btnConfirm = ((TextView) mContentView.findViewById(R.id.btn_confirm));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        btnBack.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            getActivity().finish();
        } else if (id == R.id.btn_confirm) {
            UiUtil.toFragmentBackStack(getActivity().getSupportFragmentManager(),
                    R.id.fragment,
                    TeenagersPwdFragment.getInstance(),
                    true);
        }
    }

}
