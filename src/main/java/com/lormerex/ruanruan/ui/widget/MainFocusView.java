/*
 * Shows a small card with the gzgs count and a circular image that rotates through gzList every
 * five seconds. bindData decides visibility and starts the cycle, a Handler message loads the next
 * image and reposts itself, and onDetachedFromWindow removes the pending message to end the loop.
 * Taps on the hide icon or the card go to the listener given to bindData, and isClose reports
 * whether the card was hidden.
 */
package com.lormerex.ruanruan.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.home.GzTipInfo;
import com.lib.base.util.Util;

public class MainFocusView extends FrameLayout implements View.OnClickListener {

    private ImageView headIv;
    private TextView titleTv;
    private ImageView hideIv;
    private Context mContext;
    private GzTipInfo mGzInfo;
    private MainFocusViewListener listener;
    private FrameLayout rootView;
    private boolean isClose;
    /**
     * Starts at -1 so the first showAvater picks index 0.
     */
    private int mCurrIndex = -1;

    /**
     * Each message loads the next image and posts the same message code again after 5000 ms, so
     * one pending message keeps the cycle running until it is removed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showAvater();
            mHandler.sendEmptyMessageDelayed(165789, 5000);
        }
    };

    public interface MainFocusViewListener {
        void close();
        void click();
    }

    public MainFocusView(Context context) {
        super(context);
        init(context);
    }

    public MainFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.main_focus_view, this);
        headIv = (ImageView) rootView.findViewById(R.id.main_focus_head_iv);
        titleTv = (TextView) rootView.findViewById(R.id.main_focus_title_tv);
        hideIv = (ImageView) rootView.findViewById(R.id.main_focus_hide_iv);
        this.rootView = (FrameLayout) rootView.findViewById(R.id.main_focus_root);
        hideIv.setOnClickListener(this);
        this.rootView.setOnClickListener(this);
    }

    public void bindData(MainFocusViewListener listener, GzTipInfo gzTipInfo) {
        // A null info, a zero gzgs or an empty gzList hides the view and marks it closed; that
        // branch stores neither the listener nor the data.
        if (gzTipInfo == null || gzTipInfo.gzgs == 0 || Util.isCollectionEmpty(gzTipInfo.gzList)) {
            isClose = true;
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            this.listener = listener;
            mGzInfo = gzTipInfo;
            titleTv.setText("已关注的" + gzTipInfo.gzgs + "人");
            showAvater();
            // Clearing any pending message first keeps repeated bindData calls from running
            // several cycles at once.
            mHandler.removeMessages(165789);
            mHandler.sendEmptyMessageDelayed(165789,5000);
        }
    }

    private void showAvater() {
        // Pre-increment then modulo walks the list in a loop: with three images the index goes 0,
        // 1, 2, 0, and after a rebind to a shorter list it still lands in range.
        mCurrIndex = ++mCurrIndex % mGzInfo.gzList.size();
        GlideManager.getImageLoad().loadCircleImage(getContext(), headIv, mGzInfo.gzList.get(mCurrIndex), R.mipmap.icon_user_avater);
    }


    @Override
    public void onClick(View v) {
        // The hide icon marks the view closed and hides it before telling the listener; a tap
        // elsewhere on the root only reports a click.
        switch (v.getId()) {
            case R.id.main_focus_hide_iv:
                isClose = true;
                setVisibility(GONE);
                listener.close();
                break;
            case R.id.main_focus_root:
                listener.click();
                break;
        }
    }

    public boolean isClose() {
        return isClose;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending message stops the rotation, so no image loads run after the view
        // leaves the window.
        if (mHandler != null) {
            mHandler.removeMessages(165789);
        }
    }

}
