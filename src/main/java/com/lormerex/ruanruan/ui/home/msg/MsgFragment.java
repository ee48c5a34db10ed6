/*
 * Hosts a web page screen: the arguments given to getInstance are handed on to a WebViewFragment,
 * which initView places into the R.id.fragment container through the parent fragment manager, and
 * refresh requests are passed to that child.
 */
package com.lormerex.ruanruan.ui.home.msg;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalFragment;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;

public class MsgFragment extends LocalFragment{

    private AppCompatTextView mTvTitle;
    private WebViewFragment mWebFragment;
    public static MsgFragment getInstance(Bundle bundle) {
        MsgFragment fragment = new MsgFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        mWebFragment = WebViewFragment.getInstance(getArguments());
        UiUtil.toStateLossFragment(getParentFragmentManager(),R.id.fragment, mWebFragment);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }


    /**
     * Forwards to the web fragment created in initView, so it must not be called before initView
     * has run, when mWebFragment is still null.
     */
    public void refreshCilck() {
        mWebFragment.refreshCilck();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg;
    }
}
