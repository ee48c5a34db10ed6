/*
 * Draws the description panel for egg-type gifts: the gift icon, a horizontal strip of its prize
 * entries and a spinning highlight behind them. Tapping the panel or any prize opens the same
 * explanation page, whose address is read from the shared init data at tap time. The spin animator
 * follows visibility: setVisibility(VISIBLE) starts it, while GONE or detaching cancels and drops
 * it, so mAnim is non-null only while it may be spinning.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.desc;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.widget.base.LocalView;
import com.base.image.glide.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.ui.webview.WebViewActivity;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;
import com.lib.base.util.AnimatorUtil;
import com.lib.base.util.Util;

/**
 * 蛋蛋礼物描述
 */
public class LiveRoomGiftSelectDescEggstView extends LocalView implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private LiveRoomGiftSelectDescEggsAdapter mAdapter;
    private ImageView mIvGiftIcon;
    private View mIvGuang;
    private LinearLayout mRootView;
    /**
     * Animator rotating mIvGuang; null whenever the panel is GONE or detached.
     */
    private ObjectAnimator mAnim;
    public LiveRoomGiftSelectDescEggstView(Context context) {
        super(context);
    }

    public LiveRoomGiftSelectDescEggstView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomGiftSelectDescEggstView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mIvGiftIcon = findViewById(R.id.iv_gift_icon);
        mIvGuang = findViewById(R.id.iv_guang);
        mRootView = findViewById(R.id.root_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_room_gift_select_desc_eggs;
    }

    @Override
    protected void initData() {
        // Needs initView to have run first, since mRecyclerView is set there.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new LiveRoomGiftSelectDescEggsAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                // The position is ignored; every prize opens the same page, passing the url as
                // both bundle arguments.
                String url = DataManager.getInstance().getInitDataModel().getGfExplainUrl();
                WebViewActivity.getInstance(getContext(), WebViewFragment.createBundle(url,url));
            }
        });
    }

    @Override
    protected void initListener() {
        mRootView.setOnClickListener(this);
        mRecyclerView.setOnClickListener(null);
    }

    public void setData(GiftShowInfo info) {
        GlideManager.getImageLoad().loadImage(getContext(), mIvGiftIcon, info.pic, R.mipmap.icon_gift_def);
        // A null or empty prize list leaves the previous entries in place; the presenter only
        // sends egg info whose list is non-empty.
        if(!Util.isCollectionEmpty(info.magicList)){
            mAdapter.setNewInstance(info.magicList);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(visibility == View.GONE){
            if(mAnim != null && mAnim.isRunning()){
                mAnim.cancel();
            }
            mAnim = null;
        }else if(visibility == View.VISIBLE){
            // Cancelling the old animator before building a new one keeps two rotations from
            // driving mIvGuang at once when VISIBLE is set twice in a row.
            if(mAnim != null){
                mAnim.cancel();
            }
            mAnim = AnimatorUtil.rotationInfiniteAnim(mIvGuang,3000);
            mAnim.start();
        }
    }

    @Override
    public void onClick(View v) {
        String url = DataManager.getInstance().getInitDataModel().getGfExplainUrl();
        WebViewActivity.getInstance(getContext(), WebViewFragment.createBundle(url,url));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the rotation once the view leaves its window, so the animator no longer updates
        // it.
        if(mAnim != null && mAnim.isRunning()){
            mAnim.cancel();
        }
        mAnim = null;
    }
}
