/*
 * Shows the prize-pool panel, filling its price line from the pool value the presenter fetches.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.desc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.base.commcon.widget.base.LocalView;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.GiftPoolValueInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;

/**
 * 奖池礼物描述
 */
public class LiveRoomGiftSelectDescLuckPondView extends LocalView {

    private TextView mTvGiftPrice;
    private TextView mTvGiftContent;

    public LiveRoomGiftSelectDescLuckPondView(Context context) {
        super(context);
    }

    public LiveRoomGiftSelectDescLuckPondView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomGiftSelectDescLuckPondView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        mTvGiftPrice = findViewById(R.id.tv_gift_price);
        mTvGiftContent = findViewById(R.id.tv_gift_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_room_gift_select_desc_luck_pond;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Called only after the presenter's pool request succeeds and the selection has not changed
     * since.
     */
    public void setData(GiftShowInfo info,GiftPoolValueInfo value) {
        // The diamond count is written as a plain decimal string, e.g. 12500 shows as "12500",
        // with none of the K formatting the egg prizes use; value must be non-null.
        mTvGiftPrice.setText(String.valueOf(value.diamond));
    }
}
