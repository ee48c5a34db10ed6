/*
 * Binds media entries into rows of rounded thumbnails, with each row's look chosen by the entry's
 * type. Videos show a formatted duration, images may show a selection number badge, and camera
 * entries show a fixed icon. In multi-select mode, set through setSingle(false), each image badge
 * carries its row position as a tag. A shared click listener forwards badge taps to the weakly
 * held listener from setSelectClick. Badge text and selected state come from each entry's
 * selectNum.
 */
package com.base.commcon.media.photo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.R;
import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.media.photo.cfg.MediaConfig;
import com.base.commcon.util.Util;
import com.base.image.glide.GlideManager;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public class MediaSelectAdapter extends BaseRecyclerAdapter<MediaBean> {

    /**
     * Defaults to single mode, in which image badges stay hidden and no click listener is attached
     * to them.
     */
    private boolean isSingle = true;

    public MediaSelectAdapter(Context context) {
        super(context);
    }

    /**
     * Kept as a weak reference, so the listener has to be held strongly elsewhere, or badge taps
     * are silently ignored.
     */
    public void setSelectClick(IOnItemCilick onItemCilick) {
        mSelectClick = new WeakReference<>(onItemCilick);
    }

    private WeakReference<IOnItemCilick> mSelectClick;

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_photo_select, parent, false);
    }

    public void setSingle(boolean single) {
        this.isSingle = single;
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<MediaBean> payloads) {
        ((ViewHolder) holder).setData(position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    /**
     * One listener is shared by all rows. It relies on setData having stored the position as an
     * Integer tag, and it reports that stored position.
     */
    private View.OnClickListener mSelectNumClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            if (mSelectClick != null && mSelectClick.get() != null)
                mSelectClick.get().onItemClick(v, tag);

        }
    };

    private class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPhoto;
        private TextView tvPhotoSelectNum;
        private TextView tvPhotoSelectDuration;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            tvPhotoSelectNum = itemView.findViewById(R.id.tv_photo_select_num);
            tvPhotoSelectDuration = itemView.findViewById(R.id.tv_photo_select_duration);
        }

        public void setData(int position) {
            // Each of the three handled branches sets the visibility of both text views, because
            // holders are recycled and would otherwise keep the previous row's state.
            MediaBean bean = mData.get(position);
            if (bean.type == MediaConfig.Type.Video) {
                GlideManager.getImageLoad().loadRoundImage(mContext, ivPhoto, bean.path, (int) mContext.getResources().getDimension(R.dimen.dp6));
                tvPhotoSelectDuration.setVisibility(View.VISIBLE);
                // The duration label is produced by Util.getHHmmss from the bean's duration value.
                tvPhotoSelectDuration.setText(Util.getHHmmss(bean.duration));
                tvPhotoSelectNum.setVisibility(View.GONE);
            } else if (bean.type == MediaConfig.Type.Image) {
                GlideManager.getImageLoad().loadRoundImage(mContext, ivPhoto, bean.path, (int) mContext.getResources().getDimension(R.dimen.dp6));
                tvPhotoSelectDuration.setVisibility(View.GONE);
                if (isSingle) {
                    tvPhotoSelectNum.setVisibility(View.GONE);
                    tvPhotoSelectNum.setText("");
                    tvPhotoSelectNum.setSelected(false);
                } else {
                    tvPhotoSelectNum.setVisibility(View.VISIBLE);
                    tvPhotoSelectNum.setTag(position);
                    tvPhotoSelectNum.setOnClickListener(mSelectNumClick);
                    // A selectNum above zero becomes the badge text with selected state, e.g. 3
                    // shows "3". Zero or below clears the text and the selection.
                    if (bean.selectNum > 0) {
                        tvPhotoSelectNum.setText(bean.selectNum + "");
                        tvPhotoSelectNum.setSelected(true);
                    } else {
                        tvPhotoSelectNum.setText("");
                        tvPhotoSelectNum.setSelected(false);
                    }
                }
            } else if (bean.type == MediaConfig.Type.Camera) {
                // Camera entries skip Glide and use the bundled icon resource.
                ivPhoto.setImageResource(R.mipmap.icon_media_select_camera);
                tvPhotoSelectDuration.setVisibility(View.GONE);
                tvPhotoSelectNum.setVisibility(View.GONE);
            }
        }
    }
}
