/*
 * Builds a pull-down refresh header from a text line and a small spinner, both created in the
 * constructor and held in final fields. The refresh layout calls onStateChanged as the pull goes
 * on, which changes the text and shows or hides the spinner. At the end it calls onFinish, which
 * shows the result, hides the spinner and returns how long the header stays visible.
 */
package com.base.commcon.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * Pull-down refresh header: a line of state text, with a small spinner while refreshing. Its views
 * are built in code.
 */
public class ClassicsHeader extends SimpleComponent implements RefreshHeader {

    private final TextView mTitle;
    private final ProgressBar mProgress;

    /**
     * Passing no attribute set means nothing is read from XML. The row of spinner and text wraps
     * its content and is centred in the 60 dp minimum height. The spinner starts GONE, so the text
     * stands alone until a refresh begins.
     */
    public ClassicsHeader(Context context) {
        super(context, null, 0);
        setMinimumHeight(SmartUtil.dp2px(60));
        LinearLayout line = new LinearLayout(context);
        line.setGravity(Gravity.CENTER_VERTICAL);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgress.setVisibility(View.GONE);
        line.addView(mProgress, new LinearLayout.LayoutParams(SmartUtil.dp2px(20), SmartUtil.dp2px(20)));
        mTitle = new TextView(context);
        mTitle.setTextSize(14);
        mTitle.setTextColor(Color.GRAY);
        mTitle.setPadding(SmartUtil.dp2px(8), 0, 0, 0);
        line.addView(mTitle);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(line, lp);
        mTitle.setText("下拉可以刷新");
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // ReleaseToRefresh changes only the text and leaves the spinner as it is. Only None,
        // PullDownToRefresh and onFinish hide the spinner again. Any state not listed leaves both
        // views unchanged.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitle.setText("下拉可以刷新");
                mProgress.setVisibility(View.GONE);
                break;
            case ReleaseToRefresh:
                mTitle.setText("释放立即刷新");
                break;
            case RefreshReleased:
            case Refreshing:
                mTitle.setText("正在刷新...");
                mProgress.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the result and keeps the header open 500 ms longer.
     */
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mTitle.setText(success ? "刷新完成" : "刷新失败");
        mProgress.setVisibility(View.GONE);
        return 500;
    }
}
