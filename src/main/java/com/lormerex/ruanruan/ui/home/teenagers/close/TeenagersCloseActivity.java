/*
 * Hosts TeenagersCloseFragment in the shared single-fragment layout. It consumes the back key, so
 * this screen can only be left through the fragment's own buttons. Start it with toActivity.
 */
package com.lormerex.ruanruan.ui.home.teenagers.close;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalActivity;
import com.lormerex.ruanruan.R;

public class TeenagersCloseActivity extends LocalActivity {

    public static void toActivity(Context context) {
        Intent intent = new Intent(context, TeenagersCloseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void initView() {
        UiUtil.toFragment(getSupportFragmentManager(), R.id.fragment, TeenagersCloseFragment.getInstance());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true swallows every back press before the default handling can finish the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
