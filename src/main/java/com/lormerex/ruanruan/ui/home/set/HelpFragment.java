/*
 * Help screen that reuses the about layout: initView looks up the views, initData sets the header
 * to the help title with the app name and a fixed version, and initListener routes four rows and
 * the back button to onClick, where the back button pops the activity's fragment back stack. The
 * root view consumes every touch that reaches it.
 */
package com.lormerex.ruanruan.ui.home.set;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.base.commcon.widget.base.LocalFragment;
import com.lormerex.ruanruan.R;
import com.gyf.immersionbar.ImmersionBar;

public class HelpFragment extends LocalFragment implements View.OnClickListener, View.OnTouchListener {
    private TextView mBtnBack;
    private FrameLayout mVgAboutOurSocial;
    private FrameLayout mVgAboutOurPrivacy;
    private FrameLayout mVgAboutOurService;
    private FrameLayout mVgAboutOurLine;
    private TextView mTvAppName;
    private TextView mTvAppVersionName;
    public static HelpFragment getInstance() {
        return new HelpFragment();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Swallow touches so they don't reach views underneath
        view.setOnTouchListener(this);
    }

    @Override
    protected void initView() {
        // Makes the status bar fully transparent with light icons, matching the about screen.
        ImmersionBar.with(this).statusBarAlpha(0f).statusBarDarkFont(false);
        mBtnBack = mContentView.findViewById(R.id.btn_back);
        mTvAppName = mContentView.findViewById(R.id.tv_app_name);
        mTvAppVersionName = mContentView.findViewById(R.id.tv_app_version_name);
        mVgAboutOurSocial = mContentView.findViewById(R.id.vg_about_our_social);
        mVgAboutOurPrivacy = mContentView.findViewById(R.id.vg_about_our_privacy);
        mVgAboutOurService = mContentView.findViewById(R.id.vg_about_our_service);
        mVgAboutOurLine = mContentView.findViewById(R.id.vg_about_our_line);
    }

    @Override
    protected void initData() {
        mBtnBack.setText("帮助");
        mTvAppName.setText(R.string.app_name);
        mTvAppVersionName.setText("1.0.0.0");
    }

    @Override
    protected void initListener() {
        mVgAboutOurSocial.setOnClickListener(this);
        mVgAboutOurPrivacy.setOnClickListener(this);
        mVgAboutOurService.setOnClickListener(this);
        mVgAboutOurLine.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.btn_back == id) {
            // Pops the activity's fragment back stack, so this screen is expected to be shown as a
            // back-stack entry.
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (R.id.vg_about_our_social == id) {
        } else if (R.id.vg_about_our_privacy == id) {
        } else if (R.id.vg_about_our_service == id) {
        }
    }

    @Override
    protected int getLayoutId() {
        // Shares the about screen's layout file, so its header, name and version views come from
        // that layout.
        return R.layout.fragment_about_our;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true claims the whole gesture, so touches on empty parts of the screen stop
        // here; child views that handle their own touches get them before this listener.
        return true;
    }
}
