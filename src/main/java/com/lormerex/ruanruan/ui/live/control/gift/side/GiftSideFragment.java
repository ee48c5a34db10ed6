/*
 * Hosts three gift side slots from its layout, numbers them 0 to 2 and hands them in that order to
 * the presenter, which drives their display.
 */
package com.lormerex.ruanruan.ui.live.control.gift.side;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.lormerex.ruanruan.R;

public class GiftSideFragment extends LocalMVPFragment<GiftSideContract.Presenter, GiftSideContract.View> implements GiftSideContract.View {
    /*此处为 对gift_side_item 控件的引用*/
    private GiftSideItemView liveRoomGiftSideItem2;
    private GiftSideItemView liveRoomGiftSideItem1;
    private GiftSideItemView liveRoomGiftSideItem0;

    public static GiftSideFragment getInstance() {
        return new GiftSideFragment();
    }

    @Override
    protected GiftSideContract.Presenter getPresenter() {
        return new GiftSidePresenter();
    }

    @Override
    protected void initView() {
        // initData dereferences these three fields, so it has to run after this lookup.
        liveRoomGiftSideItem2 = mContentView.findViewById(R.id.live_room_gift_side_item_2);
        liveRoomGiftSideItem1 = mContentView.findViewById(R.id.live_room_gift_side_item_1);
        liveRoomGiftSideItem0 = mContentView.findViewById(R.id.live_room_gift_side_item_0);
    }

    @Override
    protected void initData() {
        // Indices are set before the slots are handed on because GiftSideAnimViewHelp picks the
        // free slot with the lowest index, so slot 0 fills first.
        liveRoomGiftSideItem0.setIndex(0);
        liveRoomGiftSideItem1.setIndex(1);
        liveRoomGiftSideItem2.setIndex(2);
        mPresenter.initData(liveRoomGiftSideItem0,liveRoomGiftSideItem1,liveRoomGiftSideItem2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_gift_side;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected GiftSideContract.View getMvpView() {
        return this;
    }
}
