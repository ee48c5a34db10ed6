/*
 * Web fragment variant with its own layout. It keeps the web container invisible until a page
 * finishes loading and then shows it. When the page asks to open a URL in the app, the JSON
 * payload is parsed and a full WebViewActivity is launched; this fragment does not navigate to the
 * URL itself.
 */
package com.lormerex.ruanruan.ui.webview;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.webview.WebDataInfo;
import com.lormerex.ruanruan.data.bean.webview.WebOpenURLInAppInfo;
import com.lib.base.util.JsonUtil;

public class WebViewLiveFloatFragment extends WebViewFragment {
    public static WebViewLiveFloatFragment getInstance(Bundle bundle) {
        WebViewLiveFloatFragment fragment = new WebViewLiveFloatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_agentweb_live;
    }

    @Override
    protected void initView() {
        super.initView();
        // INVISIBLE rather than GONE keeps the container's layout space while the page loads.
        mContentView.findViewById(R.id.web_parent_layout_id)
                .setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onPageFinished() {
        super.onPageFinished();
        // Runs on every finished page, so the container stays visible after the first load.
        mContentView.findViewById(R.id.web_parent_layout_id)
                .setVisibility(View.VISIBLE);
    }

    @Override
    protected void openURLInApp(String data) {
        WebDataInfo<WebOpenURLInAppInfo> info = JsonUtil.parsData(data, new TypeReference<WebDataInfo<WebOpenURLInAppInfo>>() {
        });
        // The parsed param.url fills both createBundle arguments, and the activity starts without
        // a title extra.
        WebViewActivity.getInstance(getContext(), WebViewFragment.createBundle(info.param.url, info.param.url));
    }
}
