/*
 * Draws one tappable item cell that shows an item's picture, name and count and highlights itself
 * when selected. It is the passive side of LiveRoomBaoItemPresenter. setData creates and
 * subscribes the presenter if needed and hands it the item, and the presenter then calls back into
 * the show methods. A click goes to the presenter, which toggles the item and returns it through
 * select to the weakly held callback.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.bao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.commcon.widget.base.LocalMVPView;
import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.DaoJuInfo;

import java.lang.ref.WeakReference;

public class LiveRoomBaoItemView extends LocalMVPView<LiveRoomBaoItemContract.Presenter, LiveRoomBaoItemContract.View> implements LiveRoomBaoItemContract.View, View.OnClickListener {
    private FrameLayout mVgLiveRoomGiftSelectItem;
    private ImageView mIvGiftIcon;
    private TextView mTvGiftName;
    private TextView mTvLiveRoomKnapsackNum;
    /**
     * Held through a WeakReference, so this cell alone does not keep the callback reachable; once
     * the callback is collected, select reports nothing.
     */
    private WeakReference<LiveRoomBaoItemCallBack> mCallback;

    public LiveRoomBaoItemView(Context context) {
        super(context);
    }

    public LiveRoomBaoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomBaoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected LiveRoomBaoItemContract.Presenter getPresenter() {
        // Created lazily; setData fills the same field, so whichever runs first creates the
        // presenter and the other reuses it.
        if (mPresenter == null) {
            mPresenter = new LiveRoomBaoItemPresenter();
        }
        return mPresenter;
    }

    @Override
    protected void initView() {
        mVgLiveRoomGiftSelectItem = (FrameLayout) mContentView.findViewById(R.id.vg_live_room_gift_select_item);
        mIvGiftIcon = (ImageView) mContentView.findViewById(R.id.iv_gift_icon);
        mTvGiftName = (TextView) mContentView.findViewById(R.id.tv_gift_name);
        mTvLiveRoomKnapsackNum = (TextView) mContentView.findViewById(R.id.tv_live_room_knapsack_num);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        this.setOnClickListener(this);
    }

    public void setCallback(LiveRoomBaoItemCallBack callback) {
        this.mCallback = new WeakReference<>(callback);
    }

    public void setData(DaoJuInfo info) {
        // The view must be attached and subscribed before initData, because initData immediately
        // calls this view's show methods.
        if (mPresenter == null) {
            mPresenter = new LiveRoomBaoItemPresenter();
            mPresenter.setView(this);
            mPresenter.subscribe();
        }
        mPresenter.initData(info);
    }

    @Override
    public void onClick(View v) {
        // The toggle happens in the presenter; this view only learns the result through select.
        mPresenter.selectClick();
    }

    @Override
    protected LiveRoomBaoItemContract.View getMvpView() {
        return this;
    }

    @Override
    public void showPic(String pic) {
        GlideManager.getImageLoad().loadImage(getContext(), mIvGiftIcon, pic, R.mipmap.icon_gift_def);
    }

    @Override
    public void showName(String name) {
        mTvGiftName.setText(name);
    }

    @Override
    public void showSelect(boolean isSelect) {
        // Selected cells get the selector background, the selected state and a 1.2x icon;
        // unselected cells go back to the normal background at 1.0x.
        mVgLiveRoomGiftSelectItem.setBackgroundResource(isSelect ? R.drawable.bg_live_room_gift_select_item_selector : R.drawable.bg_live_room_gift_select_item_normal);
        mVgLiveRoomGiftSelectItem.setSelected(isSelect);
        mIvGiftIcon.setScaleX(isSelect ? 1.2f : 1.0f);
        mIvGiftIcon.setScaleY(isSelect ? 1.2f : 1.0f);
    }

    @Override
    public void showGs(int gs) {
        mTvLiveRoomKnapsackNum.setText(String.valueOf(gs));
    }

    @Override
    public void select(DaoJuInfo info) {
        // With no callback set, or with its referent collected, a tap still flips the item's flag
        // but nothing outside the cell is told.
        if (mCallback != null && mCallback.get() != null) {
            mCallback.get().select(info);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_live_room_gift_card_select;
    }
}
