/*
 * Binds a list of PK rank entries to a row of audience slots, where each row shows either an empty
 * placeholder or a circular avatar with a rank number. A rank of -1 marks an empty slot. During
 * binding, the uid stored by setMvp is compared with each entry's user id, and the matching user
 * gets an MVP badge instead of a number. setMvp only stores the id, so rows already on screen keep
 * their old look until they are bound again.
 */
package com.lormerex.ruanruan.ui.live.control.pk.run;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.pk.PkUserRankInfo;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class LivePkRunAudienceAdapter extends BaseRecyclerAdapter<PkUserRankInfo> {
    public LivePkRunAudienceAdapter(Context context) {
        super(context);
    }

    public LivePkRunAudienceAdapter(Context context, List<PkUserRankInfo> data) {
        super(context, data);
    }

    public LivePkRunAudienceAdapter(Context context, List<PkUserRankInfo> data, IOnItemCilick l, IOnItemLongCilick lc) {
        super(context, data, l, lc);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving the attaching to RecyclerView.
        return LayoutInflater.from(mContext).inflate(R.layout.item_pk_run_audience, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<PkUserRankInfo> payloads) {
        ((ViewHolder) holder).setData(position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View convertView, int viewType) {
        return new ViewHolder(convertView);
    }

    /**
     * Holds 0 until setMvp is called, so before then only an entry whose uid is 0 would match.
     */
    private long mUid;
    public void setMvp(long uid) {
        mUid = uid;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout mVgUserEmpty;
        private FrameLayout mVgUser;
        private ImageView mIvUserAvater;
        private ImageView mIvUserMvp;
        private TextView mTvPkRank;

        /**
         * Looks up the child views once per holder so rebinding does no view searches.
         */
        public ViewHolder(View convertView) {
            super(convertView);
            mVgUserEmpty = convertView.findViewById(R.id.vg_user_empty);
            mVgUser = convertView.findViewById(R.id.vg_user);
            mIvUserAvater = convertView.findViewById(R.id.iv_user_avater);
            mIvUserMvp = convertView.findViewById(R.id.iv_user_mvp);
            mTvPkRank = convertView.findViewById(R.id.tv_pk_rank);
        }

        public void setData(int position) {
            PkUserRankInfo item = mData.get(position);
            // The empty branch never reads uInfo, so entries with rank -1 may have no user info at
            // all.
            if (item.rank == -1) {
                mVgUser.setVisibility(View.GONE);
                mVgUserEmpty.setVisibility(View.VISIBLE);
            } else {
                mVgUser.setVisibility(View.VISIBLE);
                mVgUserEmpty.setVisibility(View.GONE);

                GlideManager.getImageLoad().loadCircleImage(mContext, mIvUserAvater, item.uInfo.avatar, R.mipmap.icon_user_avater);
                // The text is set even when the badge hides it, so it is already correct if the
                // same holder later shows a non-MVP user.
                mTvPkRank.setText(String.valueOf(item.rank));
                // Example: with mUid 1001, the entry for uid 1001 shows the badge and hides its
                // rank, while an entry for uid 2002 at rank 2 shows the text "2".
                if (mUid == item.uInfo.uid) {
                    mIvUserMvp.setVisibility(View.VISIBLE);
                    mTvPkRank.setVisibility(View.GONE);
                } else {
                    mIvUserMvp.setVisibility(View.GONE);
                    mTvPkRank.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
