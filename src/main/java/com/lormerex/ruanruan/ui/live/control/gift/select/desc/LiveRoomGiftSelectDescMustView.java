/*
 * Shows a must-type gift's description and a count line built from two counters on the gift info.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.desc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.base.commcon.widget.base.LocalView;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;

/**
 * MUST类型礼物描述
 */
public class LiveRoomGiftSelectDescMustView extends LocalView implements View.OnClickListener {

    private TextView mTvGiftContent;
    /**
     * Count line, rewritten on every setData call.
     */
    private TextView mTvGiftMustNum;

    public LiveRoomGiftSelectDescMustView(Context context) {
        super(context);
    }

    public LiveRoomGiftSelectDescMustView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomGiftSelectDescMustView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        mTvGiftContent = findViewById(R.id.tv_gift_content);
        mTvGiftMustNum = findViewById(R.id.tv_gift_must_num);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_room_gift_select_desc_must;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    public void setData(GiftShowInfo info) {
        mTvGiftContent.setText(info.desc);
        // String concatenation joins wzcs and nWin, e.g. 3 and 10 give "3/10"; the presenter calls
        // setData once at selection and again after loadMust copies fresh counters in.
        mTvGiftMustNum.setText(info.wzcs+"/"+info.nWin);
    }

    @Override
    public void onClick(View v) {

    }
}
