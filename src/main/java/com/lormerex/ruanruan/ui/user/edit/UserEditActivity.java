/*
 * Screen that hosts the profile editing fragment. getInstance starts it from any Context, and
 * initView puts a new UserEditFragment into the R.id.fragment container of activity_fragment;
 * initData and initListener add nothing.
 */
package com.lormerex.ruanruan.ui.user.edit;

import android.content.Context;
import android.content.Intent;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalActivity;
import com.lormerex.ruanruan.R;

public class UserEditActivity extends LocalActivity {

    public static void getInstance(Context context) {
        context.startActivity(new Intent(context, UserEditActivity.class));
    }

    @Override
    protected void initView() {
        UiUtil.toFragment(getSupportFragmentManager(), R.id.fragment, UserEditFragment.getInstance());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void initListener() {

    }
}
