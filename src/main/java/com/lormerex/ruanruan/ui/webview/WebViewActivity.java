/*
 * Shows a web fragment full-screen under a title bar whose back button also carries the title
 * text. Callers start it through getInstance, which stores the fragment's arguments under the
 * "bundle" extra and can add a "title" extra. initView builds the fragment from that bundle and
 * registers the activity as its WebViewCallBack, so the fragment can retitle the bar, recolour it
 * or close the activity. Key presses and activity results are passed on to the fragment.
 */
package com.lormerex.ruanruan.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalActivity;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.webview.WebNavBackgroundColorInfo;
import com.lib.base.util.StringUtil;

/**
 * 内置浏览
 */
public class WebViewActivity extends LocalActivity implements View.OnClickListener, WebViewCallBack {

    private AppCompatTextView mBtnBack;
    private FrameLayout mVgTitle;
    private WebViewFragment fragment;

    /**
     * No title extra is set here, so initData leaves the back button's text as it is until
     * setTitle is called.
     */
    public static void getInstance(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    public static void getInstance(Context context, Bundle bundle, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("bundle", bundle);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            // A back tap goes through the fragment's popBack, with an empty string, instead of
            // finishing the activity here.
            fragment.popBack("");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        super.initView();
        mBtnBack = findViewById(R.id.btn_back);
        mVgTitle = findViewById(R.id.vg_title);
        // A launch without the "bundle" extra passes null to WebViewFragment.getInstance, because
        // getBundleExtra returns null for a missing key.
        fragment = WebViewFragment.getInstance(getIntent().getBundleExtra("bundle"));
        fragment.setCallBack(this);
        UiUtil.toFragment(getSupportFragmentManager(), R.id.fragment, fragment);

    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        // A missing or empty title extra keeps the current button text.
        if (!StringUtil.isEmpty(title)) {
            mBtnBack.setText(title);
        }
    }

    @Override
    protected void initListener() {
        mBtnBack.setOnClickListener(this);
    }

    @Override
    public void setTitle(String title) {
        mBtnBack.setText(title);
    }

    @Override
    public void setNavBackgroundColor(WebNavBackgroundColorInfo bgcolor) {
        // The a field becomes the alpha of the whole title view, which also fades its children,
        // while r, g and b become an opaque background colour. For example, r 255, g 0, b 0 and a
        // 0.5 give a half-transparent red bar.
        mVgTitle.setAlpha(bgcolor.a);
        mVgTitle.setBackgroundColor(Color.rgb(bgcolor.r, bgcolor.g, bgcolor.b));
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees each key first; the activity's default handling runs only when the
        // fragment returns false or no fragment exists yet.
        if (fragment != null) {
            if (fragment.onFragmentKeyDown(keyCode, event))
                return true;
            else
                return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The activity's own handling runs first. The null check covers a result that arrives
        // before initView has created the fragment.
        if (fragment != null)
            fragment.onActivityResult(requestCode, resultCode, intent);
    }
}
