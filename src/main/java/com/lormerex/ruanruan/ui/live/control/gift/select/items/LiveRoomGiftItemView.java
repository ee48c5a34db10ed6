/*
 * Renders a single gift cell and forwards taps. setData creates and subscribes the presenter on
 * first use, then has it fill the picture, price, name, tag and selection look. A click asks the
 * presenter to toggle selection, which comes back through select to the item callback. The
 * callback is held weakly, so it is invoked only while something else keeps it alive.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.commcon.widget.base.LocalMVPView;
import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lib.base.util.StringUtil;

import java.lang.ref.WeakReference;

public class LiveRoomGiftItemView extends LocalMVPView<LiveRoomGiftItemContract.Presenter, LiveRoomGiftItemContract.View> implements LiveRoomGiftItemContract.View, View.OnClickListener {


    private FrameLayout mVgLiveRoomGiftSelectItem;
    private ImageView mIvGiftIcon;
    private ImageView mIvGiftTag;
    private TextView mTvGiftMoney;
    private TextView mTvGiftName;
    private TextView mTvLiveRoomKnapsackNum;

    /**
     * Weak reference: if the owner of the callback lets it go, taps are dropped silently rather
     * than keeping it alive.
     */
    private WeakReference<LiveRoomGiftItemCallBack> mCallback;

    public LiveRoomGiftItemView(Context context) {
        super(context);
    }

    public LiveRoomGiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomGiftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_live_room_gift_select;
    }

    @Override
    protected LiveRoomGiftItemContract.View getMvpView() {
        return this;
    }

    @Override
    protected LiveRoomGiftItemContract.Presenter getPresenter() {
        // Lazily creates the presenter; setData below also wires the view and subscribes when it
        // is the one creating it.
        if (mPresenter == null) {
            mPresenter = new LiveRoomGiftItemPresenter();
        }
        return mPresenter;
    }

    @Override
    protected void initView() {
        mVgLiveRoomGiftSelectItem = findViewById(R.id.vg_live_room_gift_select_item);
        mIvGiftIcon = findViewById(R.id.iv_gift_icon);
        mIvGiftTag = findViewById(R.id.iv_gift_tag);
        mTvGiftMoney = findViewById(R.id.tv_gift_money);
        mTvGiftName = findViewById(R.id.tv_gift_name);
        mTvLiveRoomKnapsackNum = findViewById(R.id.tv_live_room_knapsack_num);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        setOnClickListener(this);
    }


    public void setCallback(LiveRoomGiftItemCallBack mCallback) {
        this.mCallback = new WeakReference<>(mCallback);
    }

    public void setData(GiftShowInfo info) {
        //创建presenter并初始化
        if (mPresenter == null) {
            mPresenter = new LiveRoomGiftItemPresenter();
            mPresenter.setView(this);
            mPresenter.subscribe();
        }
        // Runs on every bind, so a reused cell fully overwrites the previous gift's fields.
        mPresenter.initData(info);
    }

    @Override
    public void onClick(View v) {
        mPresenter.selectClick();
    }


    @Override
    public void showPic(String url) {
        int picRes = R.mipmap.icon_gift_def;
        GlideManager.getImageLoad().loadImage(getContext(), mIvGiftIcon, url, picRes);
    }

    @Override
    public void showGiftMoney(int money) {
        mTvGiftMoney.setText(String.valueOf(money));
    }

    @Override
    public void showName(String name) {
        mTvGiftName.setText(name);
    }

    @Override
    public void showTag(String url) {
        // An empty URL hides the tag view; the load call still runs either way.
        mIvGiftTag.setVisibility(StringUtil.isEmpty(url) ? GONE : VISIBLE);
        GlideManager.getImageLoad().loadImage(getContext(), mIvGiftTag, url);
    }

    @Override
    public void showSelect(boolean select) {
        // Selected cells get the selector background, the selected state and a 1.2x icon, while
        // unselected ones go back to the normal background and 1x scale, so calling with false
        // fully undoes true.
        mVgLiveRoomGiftSelectItem.setBackgroundResource(select ? R.drawable.bg_live_room_gift_select_item_selector : R.drawable.bg_live_room_gift_select_item_normal);
        mVgLiveRoomGiftSelectItem.setSelected(select);
        mIvGiftIcon.setScaleX(select ? 1.2f : 1f);
        mIvGiftIcon.setScaleY(select ? 1.2f : 1f);
    }


    @Override
    public void select(GiftShowInfo info) {
        // Both checks are needed: the reference is unset before setCallback, and its target may be
        // collected later.
        if (mCallback != null && mCallback.get() != null) {
            mCallback.get().select(info);
        }
    }


}
