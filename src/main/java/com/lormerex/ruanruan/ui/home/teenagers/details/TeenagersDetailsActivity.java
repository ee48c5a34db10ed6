/*
 * Hosts TeenagersDetailsFragment and handles back as a double-press exit. The first press shows a
 * hint toast and records its time. A second press within waitTime closes every activity through
 * ActivitysManager.
 */
package com.lormerex.ruanruan.ui.home.teenagers.details;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalActivity;
import com.lormerex.ruanruan.R;
import com.lib.base.application.ActivitysManager;
import com.lib.base.util.ToastUtil;

public class TeenagersDetailsActivity extends LocalActivity {
    /**
     * Window in milliseconds within which a second back press exits.
     */
    private long waitTime = 2000;
    /**
     * Time of the last press that showed the hint; starting at 0 means the first press always
     * shows it.
     */
    private long touchTime = 0;

    public static void toActivity(Context context) {
        Intent intent = new Intent(context, TeenagersDetailsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void initView() {
        UiUtil.toFragment(getSupportFragmentManager(), R.id.fragment, TeenagersDetailsFragment.getInstance());
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            long currentTime = System.currentTimeMillis();
            // Example: a press at 10000 shows the toast and records 10000; a press at 11500 is
            // 1500 ms later, under 2000, so it exits; a press at 12500 would show the toast again.
            if ((currentTime - touchTime) >= waitTime) {
                ToastUtil.showMidToast(this, "再按一次退出");
                touchTime = currentTime;
            } else {
                ActivitysManager.getActivitysManager().finishAllActivity();
            }
            // Back is consumed on both branches, so the default handling never finishes only this
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
