/*
 * Renders one live-room card and opens the room viewer when it is tapped. initView inflates the
 * card and caches its child views. setData then fills them from a LiveListItemInfo and picks which
 * optional badges, overlays and location text to show. The isNearby and isSearch flags change what
 * setData shows, so their setters must run before setData for the card to reflect them. isNearby
 * is also copied into LiveRoomDataManager on click.
 */
package com.lormerex.ruanruan.ui.home.home.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.source.SourceManager;
import com.lormerex.ruanruan.ui.live.user.LiveRoomUserViewPagerActivity;
import com.lormerex.ruanruan.ui.user.widget.UserLevelView;
import com.lib.base.util.StringUtil;
import com.lib.base.widget.list.BaseView;

public class LiveItemView extends BaseView implements View.OnClickListener {

    private View mRootView;
    private ImageView mIvUserBg;
    private ImageView mIvUserBk;
    private ImageView mIvPkUserBg;
    private ImageView mIvPkUser;
    private ImageView mIvUserTag;
    private TextView mTvUserTop;
    private TextView mTvUserTuijian;
    private TextView mTvLiveRoomTitle;
    private TextView mTvUserName;
    private UserLevelView mUserLevelView;
    private TextView mTvUserPosition;
    private ImageView mIvLiving;
    private FrameLayout mVgPkUser;

    public LiveItemView(Context context) {
        super(context);
    }

    public LiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        // Passing true attaches item_home under this card, so the findViewById calls below look
        // inside that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.item_home, this, true);
        mRootView = findViewById(R.id.root_view);
        mIvUserBg = findViewById(R.id.iv_user_bg);
        mIvUserBk = findViewById(R.id.iv_user_bk);
        mVgPkUser = findViewById(R.id.vg_pk_user);
        mIvPkUserBg = findViewById(R.id.iv_pk_user_bg);
        mIvPkUser = findViewById(R.id.iv_pk_user);
        mIvUserTag = findViewById(R.id.iv_user_tag);
        mTvUserTop = findViewById(R.id.tv_user_top);
        mTvUserTuijian = findViewById(R.id.tv_user_tuijian);
        mTvLiveRoomTitle = findViewById(R.id.tv_live_room_title);
        mTvUserName = findViewById(R.id.tv_user_name);
        mUserLevelView = findViewById(R.id.view_user_level);
        mTvUserPosition = findViewById(R.id.tv_user_position);
        mIvLiving = findViewById(R.id.iv_living);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mRootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the root view has this listener. The card's mode is written into the static
        // LiveRoomDataManager.isNearby before the viewer starts with mInfo, so the flag holds this
        // card's value at launch.
        if (id == R.id.root_view) {
            LiveRoomDataManager.isNearby = isNearby;
            LiveRoomUserViewPagerActivity.getInstance(getContext(), mInfo);
        }
    }

    /**
     * Holds the last item passed to setData, and onClick passes it to the viewer, so a tap before
     * setData passes null.
     */
    private LiveListItemInfo mInfo;

    /**
     * When true, setData uses jl instead of city as the position text, and the value is copied out
     * on click. It stays false until setNearby is called.
     */
    private boolean isNearby;

    /**
     * When true, setData shows the living icon for items whose pullUrl is non-empty.
     */
    private boolean isSearch;

    public void setData(LiveListItemInfo info) {
        this.mInfo = info;
        GlideManager.getImageLoad().loadRoundImage(getContext(), mIvUserBg, info.lPic,
                R.mipmap.bg_normal_default, (int) getContext().getResources().getDimension(R.dimen.dp7));
        mTvLiveRoomTitle.setText(info.title);
        mTvUserName.setText(info.name);
        mUserLevelView.setData(info.lLv, true);
        // bk is optional. When it is present, its image path is looked up from rType and rCode,
        // and any exception during the lookup or load hides the overlay instead of failing the
        // bind.
        if (this.mInfo.bk != null) {
            try {
                mIvUserBk.setVisibility(VISIBLE);
                String path = SourceManager.getInstance().getSourceDataModell().getResourcePath(this.mInfo.bk.rType, this.mInfo.bk.rCode);
                GlideManager.getImageLoad().loadRoundImage(getContext(), mIvUserBk, path,
                        (int) getContext().getResources().getDimension(R.dimen.dp7));
            } catch (Exception e) {
                e.printStackTrace();
                mIvUserBk.setVisibility(GONE);
            }
        } else {
            mIvUserBk.setVisibility(GONE);
        }
        // A non-empty pkPic shows the PK group with pkPic as its background, and otherwise the
        // group is hidden.
        if (!StringUtil.isEmpty(info.pkPic)) {
            mVgPkUser.setVisibility(VISIBLE);
            GlideManager.getImageLoad().loadRoundImage(getContext(), mIvPkUserBg, info.pkPic,
                    R.mipmap.bg_normal_default, (int) getContext().getResources().getDimension(R.dimen.dp7));
        } else {
            mVgPkUser.setVisibility(GONE);
        }
        // Must come after the assignment of mInfo, because setTag reads lTop through mInfo.
        setTag(info);
        // For example, with isNearby true and jl empty, the position text is hidden even when city
        // is set.
        String position = isNearby ? info.jl : info.city;
        if (!StringUtil.isEmpty(position)) {
            mTvUserPosition.setVisibility(VISIBLE);
            mTvUserPosition.setText(position);
        } else {
            mTvUserPosition.setVisibility(GONE);
        }
        // The icon needs both the search flag and a stream URL, and either one missing hides it.
        if (isSearch && !StringUtil.isEmpty(info.pullUrl)) {
            mIvLiving.setVisibility(VISIBLE);
        } else {
            mIvLiving.setVisibility(GONE);
        }
    }

    /**
     * Shows at most one tag, in this order of priority: tjk text, then the lTop rank, then the
     * labelPic image. All three start hidden, so binding a card again does not keep a tag from
     * earlier data.
     */
    private void setTag(LiveListItemInfo info) {
        mTvUserTuijian.setVisibility(GONE);
        mTvUserTop.setVisibility(GONE);
        mIvUserTag.setVisibility(GONE);
        if ((!StringUtil.isEmpty(info.tjk))) {
            mTvUserTuijian.setVisibility(VISIBLE);
            mTvUserTuijian.setText(info.tjk);
        } else if (mInfo.lTop != 0) {
            mTvUserTop.setVisibility(VISIBLE);
            // For lTop 3 the text is the fixed prefix followed by "3". Any non-zero value,
            // negative included, reaches this branch.
            mTvUserTop.setText("上小时当红榜top" + mInfo.lTop);
        } else {
            if (!StringUtil.isEmpty(info.labelPic)) {
                mIvUserTag.setVisibility(VISIBLE);
                GlideManager.getImageLoad().loadImage(getContext(), mIvUserTag, info.labelPic);
            }
        }
    }

    public void setNearby(boolean nearby) {
        isNearby = nearby;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

}
