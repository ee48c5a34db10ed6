/*
 * Renders each UserInfo of a room's user list as one row of item_live_room_user_list. onCreateView
 * inflates the row, createViewHolder wraps it in the private ViewHolder, and onMyBindViewHolder
 * passes the item at the bound position to ViewHolder.setData. setData uses the user's lAttr to
 * decide whether an offline marker and a charm badge appear and how the badge is styled. For
 * online users the style depends on the row position, so the list order decides who gets the top
 * three styles.
 */
package com.lormerex.ruanruan.ui.live.control.user;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.live.widget.LiveUserAvater;
import com.lib.base.util.StringUtil;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class LiveRoomUserListAdapter extends BaseRecyclerAdapter<UserInfo> {

    public LiveRoomUserListAdapter(Context context) {
        super(context);
    }

    public LiveRoomUserListAdapter(Context context, List<UserInfo> listData) {
        super(context, listData);
    }

    /**
     * Besides the context and list, passes the item click and long-click callbacks through to the
     * base adapter.
     */
    public LiveRoomUserListAdapter(Context context, List<UserInfo> listData, IOnItemCilick iOnItemCilick, IOnItemLongCilick iOnItemLongCilick) {
        super(context, listData, iOnItemCilick, iOnItemLongCilick);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        return LayoutInflater.from(mContext).inflate(R.layout.item_live_room_user_list, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<UserInfo> listData) {
        // The cast holds because createViewHolder returns this ViewHolder for every viewType.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(listData.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private LiveUserAvater mUserAvater;
        private ImageView mIvLiveRoomItemLeave;
        private LiveRoomUserRoleView mIvLiveRoomRole;
        private LiveRoomUserRankView mIvUserRank;
        private TextView mTvUserZs;

        public ViewHolder(View itemView) {
            super(itemView);
            mUserAvater = (LiveUserAvater) itemView.findViewById(R.id.user_avater);
            mIvLiveRoomItemLeave = (ImageView) itemView.findViewById(R.id.iv_live_room_item_leave);
            mIvLiveRoomRole = (LiveRoomUserRoleView) itemView.findViewById(R.id.iv_live_room_role);
            mIvUserRank = (LiveRoomUserRankView)itemView.findViewById(R.id.iv_user_rank);
            mTvUserZs = (TextView) itemView.findViewById(R.id.tv_user_zs);
        }

        public void setData(UserInfo userInfo, int position) {
            // Rows are recycled, so both views are reset to GONE first; otherwise a user without
            // charm would show the badge left over from the previous user bound to this row.
            mIvLiveRoomItemLeave.setVisibility(View.GONE);
            mTvUserZs.setVisibility(View.GONE);
            // With no lAttr, the leave marker and badge stay hidden and only the avatar and role
            // views are filled.
            if (userInfo.lAttr != null) {
                // A charm of 0 or less keeps the badge hidden, and the leave marker stays hidden
                // too, even for an offline user.
                if (userInfo.lAttr.charm > 0) {
                    if (userInfo.lAttr.isOnline == 0) {
                        mIvLiveRoomItemLeave.setVisibility(View.VISIBLE);
                    } else {
                        mIvLiveRoomItemLeave.setVisibility(View.GONE);
                    }
                    // Offline takes precedence over position, so an offline user at position 0
                    // gets bg_user_money_4 and white text rather than the first-place style.
                    if(userInfo.lAttr.isOnline == 0) {//离线用户 统一颜色
                        mTvUserZs.setBackgroundResource(R.drawable.bg_user_money_4);
                        mTvUserZs.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        // Position is the adapter index, so the first three rows get the
                        // bg_user_money_1/2/3 styles; for example, an online user at index 1 gets
                        // bg_user_money_2.
                        if (position == 0) {
                            //排名第一的用户
                            mTvUserZs.setBackgroundResource(R.mipmap.bg_user_money_1);
                            mTvUserZs.setTextColor(Color.parseColor("#6A4910"));
                        } else if (position == 1) {
                            //排名第二的用户
                            mTvUserZs.setBackgroundResource(R.mipmap.bg_user_money_2);
                            mTvUserZs.setTextColor(Color.parseColor("#3A3D53"));
                        } else if (position == 2) {
                            //排名第三的用户
                            mTvUserZs.setBackgroundResource(R.mipmap.bg_user_money_3);
                            mTvUserZs.setTextColor(Color.parseColor("#7C4D2A"));
                        } else {
                            //其他用户
                            mTvUserZs.setBackgroundResource(R.drawable.bg_user_money_4);
                            mTvUserZs.setTextColor(Color.parseColor("#ffffff"));
                        }
                    }
                    mTvUserZs.setVisibility(View.VISIBLE);
                    // The badge text is the charm passed through StringUtil.formatStarStringK.
                    mTvUserZs.setText(StringUtil.formatStarStringK(userInfo.lAttr.charm));

                }
                // The rank view is updated whenever lAttr exists, even when charm is 0 and the
                // badge is hidden.
                mIvUserRank.setData(userInfo.lAttr.dTop, userInfo.lAttr.mTop);
            }
            // The avatar and role views are set for every user, whether or not lAttr exists.
            mUserAvater.setUserInfo(userInfo);
            mIvLiveRoomRole.setData(userInfo);
        }
    }

}
