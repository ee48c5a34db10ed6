/*
 * Hosts SetFragment: getInstance starts this screen from any Context, and initView places the
 * fragment in the R.id.fragment container of the shared activity_fragment layout.
 */
package com.lormerex.ruanruan.ui.home.set;

import android.content.Context;
import android.content.Intent;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalActivity;
import com.lormerex.ruanruan.R;

public class SetActivity extends LocalActivity {
    public static void getInstance(Context context) {
        Intent intent = new Intent(context, SetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        // SetFragment later pushes its sub-pages into this same R.id.fragment container, so the
        // two ids must stay in step.
        UiUtil.toFragment(getSupportFragmentManager(), R.id.fragment, SetFragment.getInstance());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
