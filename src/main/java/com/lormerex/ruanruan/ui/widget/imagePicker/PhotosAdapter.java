/*
 * RecyclerView adapter over a list of image strings, used as the ViewPager2 pages in PhotoDialog.
 * BaseRecyclerAdapter calls onCreateView to inflate item_photo, createViewHolder to wrap it in the
 * inner ViewHolder, and onMyBindViewHolder to load the string at that position into the item's
 * ImageView through GlideManager.
 */
package com.lormerex.ruanruan.ui.widget.imagePicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class PhotosAdapter extends BaseRecyclerAdapter<String> {
    public PhotosAdapter(final Context context) {
        super(context);
    }

    public PhotosAdapter(final Context context, final List<String> datas) {
        super(context, datas);
    }

    @Override
    public View onCreateView(final ViewGroup viewGroup, final int i) {
        // Inflated against the parent so the item gets the parent's layout params, but not
        // attached, because the RecyclerView attaches it.
        return LayoutInflater.from(this.mContext).inflate(R.layout.item_photo, viewGroup, false);
    }

    /**
     * The item at index i of the given list is bound, so i must be within that list.
     */
    @Override
    public void onMyBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i, final List<String> list) {
        ((ViewHolder) viewHolder).setData(list.get(i));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(final View itemView, final int viewType) {
        return new ViewHolder(itemView);
    }

    /**
     * Non-static so that setData can use the outer adapter's mContext.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;

        public ViewHolder(final View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.iv_user_photo);
        }

        public void setData(String data) {
            // Uses the loader overload without a placeholder drawable.
            GlideManager.getImageLoad().loadImage(mContext, img, data);
        }
    }
}
