/*
 * Hosts the publish screen's fragment and hides the soft keyboard when the user touches outside
 * the focused text field. initView sets up the system bars and keyboard handling, stores the
 * fragment container in mRoot, and places DynamicPulishFragment in it. mRoot is therefore set
 * before any touch reaches dispatchTouchEvent. On each ACTION_DOWN, isShouldHideInput checks
 * whether the focused view is an EditText and whether the touch falls outside its bounds. If so,
 * the keyboard is hidden and focus moves to the container.
 */
package com.lormerex.ruanruan.ui.home.dynamic.pulish;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentContainerView;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalActivity;
import com.lormerex.ruanruan.R;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 动态发布界面
 */
public class DynamicPulishActivity extends LocalActivity {
    private FragmentContainerView mRoot;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Only a press can hide the keyboard. Moves, releases and other actions fall through
            // to the default branch.
            case MotionEvent.ACTION_DOWN:
                View v = getCurrentFocus();
                if (isShouldHideInput(v, ev)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        // The container is made focusable and takes focus so the EditText gives up
                        // focus after the keyboard hides.
                        mRoot.setClickable(true);
                        mRoot.setFocusable(true);
                        mRoot.setFocusableInTouchMode(true);
                        mRoot.requestFocusFromTouch();
                    }
                }
                // The press still goes through normal dispatch, so the view under the finger
                // receives it as usual.
                return super.dispatchTouchEvent(ev);
            // For other actions this repeats the activity's normal dispatch. The window's views
            // get the event first, and onTouchEvent sees it only if none of them consumed it.
            default:
                if (getWindow().superDispatchTouchEvent(ev)) {
                    return true;
                }
                return onTouchEvent(ev);
        }
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Example: a field at window position left 40, top 300, 600 wide and 100 tall spans x
            // 40 to 640 and y 300 to 400. A touch at (100, 350) returns false, while one at (100,
            // 420) returns true. The comparisons are strict, so a touch exactly on an edge counts
            // as outside.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // With no focused view, or a focused view that is not an EditText, the keyboard is left
        // alone.
        return false;
    }

    public static void toActivity(Context context) {
        Intent intent = new Intent(context, DynamicPulishActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Adjust-pan mode keeps the window size and shifts the content so the focused field stays
        // above the keyboard.
        ImmersionBar.with(this).barColor(R.color.colorPrimary).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                .fitsSystemWindows(true).keyboardEnable(true).init();

        mRoot = (FragmentContainerView) findViewById(R.id.fragment_dynamic_details);
        // The fragment is placed in the same container that dispatchTouchEvent hands focus to.
        UiUtil.toFragment(getSupportFragmentManager(), R.id.fragment_dynamic_details, DynamicPulishFragment.getInstance());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_details;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
