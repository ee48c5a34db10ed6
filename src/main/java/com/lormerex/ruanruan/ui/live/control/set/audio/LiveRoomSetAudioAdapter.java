/*
 * Shows a list of audio preset entries, each as a row with a name, an icon and a highlight
 * background when it is selected. onCreateView inflates the row layout, createViewHolder wraps it
 * in a holder that looks up the three child views once, and onMyBindViewHolder fills that holder
 * from the entry at the given position.
 */
package com.lormerex.ruanruan.ui.live.control.set.audio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.audio.LiveRoomSetAudioInfo;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class LiveRoomSetAudioAdapter extends BaseRecyclerAdapter<LiveRoomSetAudioInfo> {

    public LiveRoomSetAudioAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_live_room_set_audio, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List mData) {
        // The casts assume the holder came from createViewHolder and that the list holds
        // LiveRoomSetAudioInfo entries.
        ViewHolder viewHolder = (ViewHolder) holder;
        LiveRoomSetAudioInfo liveRoomSetAudioInfo = (LiveRoomSetAudioInfo) mData.get(position);
        // Resource 0 clears the background, so a recycled row that was highlighted before loses
        // the highlight when it is bound to an unselected entry.
        viewHolder.rlItemAudio.setBackgroundResource(liveRoomSetAudioInfo.isSelected ? R.drawable.bg_item_beauty_select : 0);
        viewHolder.tvItemAudioName.setText(liveRoomSetAudioInfo.key);
        // Setting the selected state lets any state list on the text keyed on the selected state
        // follow the entry's selection.
        viewHolder.tvItemAudioName.setSelected(liveRoomSetAudioInfo.isSelected);
        viewHolder.ivItemAudio.setImageResource(liveRoomSetAudioInfo.iconResId);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    /**
     * Holds the row's container, name and icon views so binding does not search the view tree
     * again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout rlItemAudio;

        private TextView tvItemAudioName;

        private ImageView ivItemAudio;

        public ViewHolder(View itemView) {
            super(itemView);
            rlItemAudio = (FrameLayout) itemView.findViewById(R.id.rl_item_audio);
            ivItemAudio = (ImageView) itemView.findViewById(R.id.iv_item_audio);
            tvItemAudioName = (TextView) itemView.findViewById(R.id.tv_item_audio_name);
        }
    }
}
