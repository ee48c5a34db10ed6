/*
 * Hosts the teenager-mode setup flow: toActivity starts it with no extras, and initView fills its
 * single R.id.fragment container with the explanation page, which the later password pages replace
 * in that same container.
 */
package com.lormerex.ruanruan.ui.home.teenagers.open;

import android.content.Context;
import android.content.Intent;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalActivity;
import com.lormerex.ruanruan.R;

public class TeenagersActivity extends LocalActivity {

    public static void toActivity(Context context) {
        Intent intent = new Intent(context, TeenagersActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        UiUtil.toFragment(getSupportFragmentManager(), R.id.fragment, TeenagersExplainFragment.getInstance());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

}
