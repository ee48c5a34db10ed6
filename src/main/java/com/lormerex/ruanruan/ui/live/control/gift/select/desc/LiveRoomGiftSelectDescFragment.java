/*
 * Hosts the four gift description panels and switches between them on the presenter's orders. hide
 * clears all of them; showEggs and showMust show one panel and hide the other two main ones.
 * showLuck and showNone leave the other panels untouched and rely on hide having run first, as the
 * presenter does on every selection. The pool panel is separate: only showLuckPond and hide change
 * it, so it can stay up beside any main panel.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.desc;

import android.view.View;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.GiftPoolValueInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lormerex.ruanruan.tools.event.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * 礼物描述
 */
public class LiveRoomGiftSelectDescFragment extends LocalMVPFragment<LiveRoomGiftSelectDescContract.Presenter, LiveRoomGiftSelectDescContract.View> implements LiveRoomGiftSelectDescContract.View, View.OnClickListener {

    private LiveRoomGiftSelectDescEggstView mDescEggs;
    private LiveRoomGiftSelectDescMustView mDescMust;
    private LiveRoomGiftSelectDescLuckPondView mDescLuckPond;
    private LiveRoomGiftSelectDescLuckView mDescLuck;
    private View mRootView;


    public static LiveRoomGiftSelectDescFragment getInstance(){
        return new LiveRoomGiftSelectDescFragment();
    }


    @Override
    protected LiveRoomGiftSelectDescContract.Presenter getPresenter() {
        // Returns a new presenter on each call.
        return new LiveRoomGiftSelectDescPresenter();
    }



    @Override
    protected void initView() {
        mDescEggs = mContentView.findViewById(R.id.desc_eggs);
        mDescMust = mContentView.findViewById(R.id.desc_must);
        mDescLuckPond = mContentView.findViewById(R.id.desc_luck_pond);
        mDescLuck = mContentView.findViewById(R.id.desc_luck);
        mRootView = mContentView.findViewById(R.id.root_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_gift_select_desc;
    }

    @Override
    protected void initData() {
        // Every panel starts gone until a gift selection arrives.
        hide();
    }



    @Override
    protected void initListener() {
        mRootView.setOnClickListener(this);
    }

    @Override
    protected LiveRoomGiftSelectDescContract.View getMvpView() {
        return this;
    }

    @Override
    public void showEggs(GiftShowInfo info) {
        mDescEggs.setVisibility(View.VISIBLE);
        // Visibility is set before the data, so the highlight rotation starts before the icon and
        // prizes are bound.
        mDescEggs.setData(info);
        mDescLuck.setVisibility(View.GONE);
        mDescMust.setVisibility(View.GONE);
    }

    @Override
    public void showMust(GiftShowInfo info) {
        mDescMust.setVisibility(View.VISIBLE);
        mDescMust.setData(info);
        mDescEggs.setVisibility(View.GONE);
        mDescLuck.setVisibility(View.GONE);
    }

    @Override
    public void showLuckPond(GiftShowInfo info, GiftPoolValueInfo value,boolean isPond) {
        // isPond alone decides visibility; when it is false, info and value are not read.
        mDescLuckPond.setVisibility(isPond?View.VISIBLE:View.GONE);
        if(isPond){
            mDescLuckPond.setData(info,value);
        }
    }

    @Override
    public void hide() {
        mDescMust.setVisibility(View.GONE);
        mDescEggs.setVisibility(View.GONE);
        mDescLuck.setVisibility(View.GONE);
        mDescLuckPond.setVisibility(View.GONE);
    }

    @Override
    public void showLuck(GiftShowInfo info) {
        mDescLuck.setVisibility(View.VISIBLE);
        // true shows the luck explain button; showNone uses the same panel but passes false to
        // hide it.
        mDescLuck.setData(info,true);
    }

    @Override
    public void showNone(GiftShowInfo info) {
        mDescLuck.setVisibility(View.VISIBLE);
        mDescLuck.setData(info,false);
    }

    @Override
    public void onClick(View v) {
        //点击空白部分，通知隐藏该子面板
        EventBus.getDefault().post(new Event.ShowLiveRoomControlChild(2, false, false));
    }
}
