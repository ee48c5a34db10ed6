/*
 * Displays the live room's header panel: anchor avatar, name, ID and level, today's charm, the
 * follow button, the noble count, the hot value and hourly ranking strip, the PK level block and a
 * horizontal list of room users. initView looks up the views, initData builds the list with a
 * LiveRoomUserListAdapter and starts the presenter, and initListener sends taps to onClick, which
 * forwards them to the presenter. The presenter then calls the View methods here. Some of those
 * post their work through runOnUiThread so they can be called from any thread; the rest touch
 * views directly and must be called on the main thread.
 */
package com.lormerex.ruanruan.ui.live.control.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.bean.live.TopInfo;
import com.lormerex.ruanruan.data.bean.pk.PkLevelInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.live.control.pk.LivePkRankDialog;
import com.lormerex.ruanruan.ui.live.control.user.more.LiveRoomUserListGxDialog;
import com.lormerex.ruanruan.ui.live.control.user.more.LiveRoomUserListMoreDialog;
import com.lormerex.ruanruan.ui.live.widget.LiveUserAvater;
import com.lormerex.ruanruan.ui.user.widget.UserLevelView;
import com.lib.base.util.StringUtil;

import java.util.List;

/**
 * Acts as its own MVP view, and getMvpView returns this.
 */
public class LiveRoomUserListFragment extends LocalMVPFragment<LiveRoomUserListContract.Presenter, LiveRoomUserListContract.View> implements LiveRoomUserListContract.View, View.OnClickListener {
    private View mRootView;
    private TextView mTvAnchorId;//主播id
    private TextView mTvLiveRoomPlayTime;//开播时长
    private LiveUserAvater mUserAvater;//用户头像
    private TextView mTvUserName;//用户昵称
    private UserLevelView mUserLevelView;//用户等级
    private TextView mTvLiveRoomDayMoney;//今日魅力
    private ImageView mIvLiveRoomFollow;//关注按钮
    private TextView mTvLiveRoomNobleCount;//贵族人数
    private ImageView mIvLiveRoomNobleEmpty;//贵族为0
    private FrameLayout mVgLiveRoomNobleCount;//贵族vg
    private RecyclerView mLiveRoomUserList;//用户列表
    private FrameLayout mBtnLiveRoomUserMore;//用户更多
    private TextView mTvLiveRoomHot;//热度
    private TextView mTvLiveRoomRanking;//排行
    private View mVgUserInfo;//用户信息vg
    private LiveRoomUserListAdapter mAdapter;
    private LinearLayout mVgLiveRoomRanking;//排行
    private LinearLayout mVgLivePkAnchorLevel;//pk信息
    private ImageView mIvLivePkAnchorLevel;//pk等级logo
    private TextView mTvLivePkAnchorLevelName;//pk等级名称
    private ProgressBar mPbLivePkAnchorLevelValue;//pk等级值PROGRESS
    private TextView mTvLivePkAnchorLevelValue;//pk等级TEXT

    /**
     * Returns a new fragment with no arguments; room data arrives later through setData.
     */
    public static LiveRoomUserListFragment getInstance() {
        return new LiveRoomUserListFragment();
    }

    @Override
    protected LiveRoomUserListContract.Presenter getPresenter() {
        // Creates a new LiveRoomUserListPresenter each time the base class asks for one.
        return new LiveRoomUserListPresenter();
    }

    @Override
    protected void initView() {
        // All views are found inside mContentView, which holds the getLayoutId layout, so this
        // must run before initData and initListener use these fields.
        mVgUserInfo = mContentView.findViewById(R.id.vg_user_info);
        mUserAvater = (LiveUserAvater) mContentView.findViewById(R.id.user_avater);
        mTvUserName = (TextView) mContentView.findViewById(R.id.tv_user_name);
        mTvLiveRoomDayMoney = (TextView) mContentView.findViewById(R.id.tv_live_room_day_money);
        mIvLiveRoomFollow = (ImageView) mContentView.findViewById(R.id.iv_live_room_follow);
        mTvLiveRoomNobleCount = (TextView) mContentView.findViewById(R.id.tv_live_room_noble_count);
        mIvLiveRoomNobleEmpty = (ImageView) mContentView.findViewById(R.id.iv_live_room_noble_empty);
        mVgLiveRoomNobleCount = (FrameLayout) mContentView.findViewById(R.id.vg_live_room_noble_count);
        mLiveRoomUserList = (RecyclerView) mContentView.findViewById(R.id.live_room_user_list);
        mBtnLiveRoomUserMore = (FrameLayout) mContentView.findViewById(R.id.btn_live_room_user_more);
        mTvLiveRoomHot = (TextView) mContentView.findViewById(R.id.tv_live_room_hot);
        mTvLiveRoomRanking = (TextView) mContentView.findViewById(R.id.tv_live_room_ranking);
        mTvLiveRoomPlayTime = (TextView) mContentView.findViewById(R.id.tv_live_room_play_time);
        mTvAnchorId = (TextView) mContentView.findViewById(R.id.tv_anchor_id);
        mUserLevelView = (UserLevelView) mContentView.findViewById(R.id.view_user_level);

        mVgLiveRoomRanking = (LinearLayout) mContentView.findViewById(R.id.vg_live_room_ranking);

        mVgLivePkAnchorLevel = (LinearLayout) mContentView.findViewById(R.id.vg_live_pk_anchor_level);
        mIvLivePkAnchorLevel = (ImageView) mContentView.findViewById(R.id.iv_live_pk_anchor_level);
        mTvLivePkAnchorLevelName = (TextView) mContentView.findViewById(R.id.tv_live_pk_anchor_level_name);
        mPbLivePkAnchorLevelValue = (ProgressBar) mContentView.findViewById(R.id.pb_live_pk_anchor_level_value);
        mTvLivePkAnchorLevelValue = (TextView) mContentView.findViewById(R.id.tv_live_pk_anchor_level_value);

        mRootView = mContentView.findViewById(R.id.root_view);
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The horizontal orientation lays the users out side by side in one row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLiveRoomUserList.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data; users arrive later through updateUserInfos.
        mAdapter = new LiveRoomUserListAdapter(getActivity());
        mLiveRoomUserList.setAdapter(mAdapter);
        // This is called only after the adapter is attached, so the presenter's first list update
        // finds mAdapter set.
        mPresenter.initData();
    }

    @Override
    protected void initListener() {
        mBtnLiveRoomUserMore.setOnClickListener(this);
        mVgLiveRoomNobleCount.setOnClickListener(this);
        mIvLiveRoomFollow.setOnClickListener(this);
        mVgUserInfo.setOnClickListener(this);
        mVgLiveRoomRanking.setOnClickListener(this);
        mVgLivePkAnchorLevel.setOnClickListener(this);
    }

    public void setData(LiveInInfo liveInInfo) {
        // Public entry point for the host to hand over the room's LiveInInfo; the presenter
        // derives the panel's content from it.
        mPresenter.setData(liveInInfo);
    }

    @Override
    public void updateUserInfos(List<UserInfo> userInfoList) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    // Updates that arrive before initData has created the adapter are dropped by
                    // this null check.
                    mAdapter.notifyDataSetChanged(userInfoList);
                }
            }
        });

    }

    @Override
    public void showPlayTime(String time) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvLiveRoomPlayTime.setText(time);
            }
        });
    }

    @Override
    public void showPlayTime(boolean visible) {
        // Runs directly without runOnUiThread, so it must be called on the main thread.
        mTvLiveRoomPlayTime.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showUserAvater(UserInfo userInfo) {
        mUserAvater.setUserInfo(userInfo);
    }

    @Override
    public void showUserName(String userName) {
        mTvUserName.setText(userName);
    }

    @Override
    public void showUserId(long userId) {
        // For example, userId 12345 is shown as "ID:12345".
        mTvAnchorId.setText("ID:" + userId);
    }

    @Override
    public void showMb(long mb) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The charm value goes through StringUtil.formatStarStringK after a fixed label.
                mTvLiveRoomDayMoney.setText("今日魅力:" + StringUtil.formatStarStringK(mb));
            }
        });
    }

    @Override
    public void showFollow(boolean followSelf, final int isFollow) {
        // Viewing one's own room always hides the button; otherwise only isFollow == 1 hides it,
        // so 0 or any other value shows it.
        if (followSelf) {
            mIvLiveRoomFollow.setVisibility(View.GONE);
        } else {
            mIvLiveRoomFollow.setVisibility(isFollow == 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showNobCount(final int nobCount) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Zero shows the empty icon in place of the count; any other value, such as 3,
                // hides the icon and shows "3".
                if (nobCount == 0) {
                    mIvLiveRoomNobleEmpty.setVisibility(View.VISIBLE);
                    mTvLiveRoomNobleCount.setVisibility(View.GONE);
                } else {
                    mIvLiveRoomNobleEmpty.setVisibility(View.GONE);
                    mTvLiveRoomNobleCount.setVisibility(View.VISIBLE);
                    mTvLiveRoomNobleCount.setText(String.valueOf(nobCount));
                }
            }
        });
    }

    @Override
    public void showPriority(int hot) {
        // topInfo.top from showTop and showTopNumOne is later written into this same view,
        // replacing this value.
        mTvLiveRoomHot.setText(String.valueOf(hot));
    }

    @Override
    public void showUserMore(UserInfo userInfo) {
        // showUserMore, showNobleCount and showUserInfo open the same dialog, differing only in
        // the int passed (2, 1 and 0); the host activity must be an AppCompatActivity or the cast
        // fails.
        LiveRoomUserListMoreDialog.getInstance((AppCompatActivity) getActivity(), userInfo, 2);
    }

    @Override
    public void showNobleCount(UserInfo userInfo) {
        LiveRoomUserListMoreDialog.getInstance((AppCompatActivity) getActivity(), userInfo, 1);
    }

    @Override
    public void showRoomRank(UserInfo userInfo) {
        // Opens LiveRoomUserListGxDialog for the given user, with the same AppCompatActivity
        // requirement.
        LiveRoomUserListGxDialog.getInstance((AppCompatActivity) getActivity(), userInfo);
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        LiveRoomUserListMoreDialog.getInstance((AppCompatActivity) getActivity(), userInfo, 0);
    }

    @Override
    public void showPkLevel(PkLevelInfo pkLevelInfo) {
        mVgLivePkAnchorLevel.setVisibility(View.VISIBLE);
        // The level picture is loaded by URL or path through the GlideManager image loader.
        GlideManager.getImageLoad().loadImage(getContext(), mIvLivePkAnchorLevel, pkLevelInfo.pic);
        mTvLivePkAnchorLevelName.setText(pkLevelInfo.name);
    }

    @Override
    public void showPkLevelValue(int pkLevelExp, int pkLevelExpNext, int pkExpProgess) {
        // For example, 120 and 300 are shown as "120/300"; the progress bar takes the separate
        // pkExpProgess value unchanged.
        mTvLivePkAnchorLevelValue.setText(pkLevelExp + "/" + pkLevelExpNext);
        mPbLivePkAnchorLevelValue.setProgress(pkExpProgess);
    }

    @Override
    public void hidePkLevel() {
        mVgLivePkAnchorLevel.setVisibility(View.GONE);
    }

    @Override
    public void hideTop() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVgLiveRoomRanking.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showTopNumOne(TopInfo topInfo) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The marquee ellipsize lets long ranking text scroll instead of being cut off.
                mTvLiveRoomRanking.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                mVgLiveRoomRanking.setVisibility(View.VISIBLE);
                // Besides the ranking text, this overwrites the hot value with topInfo.top.
                mTvLiveRoomHot.setText(String.valueOf(topInfo.top));
                mTvLiveRoomRanking.setText("本小时魅力排名第一");
            }
        });
    }

    @Override
    public void showTop(TopInfo topInfo) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvLiveRoomRanking.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                mVgLiveRoomRanking.setVisibility(View.VISIBLE);
                mTvLiveRoomHot.setText(String.valueOf(topInfo.top));
                // Same as showTopNumOne, but the text shows the charm gap to the next rank up,
                // formatted with StringUtil.formatStarStringK.
                mTvLiveRoomRanking.setText("本小时魅力距离上一名差" + StringUtil.formatStarStringK(topInfo.charmDiff));
            }
        });
    }

    @Override
    public void showLevel(int level) {
        // Forwards the level to UserLevelView with the flag set to true.
        mUserLevelView.setData(level, true);
    }

    @Override
    public void updateUserInfo(final int index, UserInfo userInfo) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rebinds only the row at index, which redraws the item the adapter currently
                // holds at that position.
                mAdapter.notifyItemChanged(index);
            }
        });

    }

    @Override
    public void showPkAnchorLevel() {
        // Opens LivePkRankDialog with the activity's support FragmentManager.
        LivePkRankDialog.getInstance(getActivity().getSupportFragmentManager());
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view's id to the matching presenter action; ids not listed here are
        // ignored.
        int id = v.getId();
        if (id == R.id.btn_live_room_user_more) {
            mPresenter.userMoreClick();
        } else if (id == R.id.vg_live_room_noble_count) {
            mPresenter.nobleCountClick();
        } else if (id == R.id.iv_live_room_follow) {
            mPresenter.followClick();
        } else if (id == R.id.vg_user_info) {
            mPresenter.userInfoClick();
        } else if (id == R.id.vg_live_pk_anchor_level) {
            mPresenter.pkAnchorLevel();
        } else if (id == R.id.vg_live_room_ranking) {
            mPresenter.roomRankClick();
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id looked up in initView.
        return R.layout.fragment_live_room_user_list;
    }

    @Override
    protected LiveRoomUserListContract.View getMvpView() {
        return this;
    }
}
