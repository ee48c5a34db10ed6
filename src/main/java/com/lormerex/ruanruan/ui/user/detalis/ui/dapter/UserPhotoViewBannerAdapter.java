/*
 * Supplies the pages of the user photo banner. Each page loads the photo URL through GlideManager,
 * shows an audit marker for photos whose status is 0, and sizes a spacer view to the status bar
 * height. The context saved when a holder is created is reused when binding.
 */
package com.lormerex.ruanruan.ui.user.detalis.ui.dapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserPhotoInfo;
import com.gyf.immersionbar.ImmersionBar;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class UserPhotoViewBannerAdapter extends BannerAdapter<UserPhotoInfo, UserPhotoViewBannerAdapter.BannerViewHolder> {
    /**
     * Taken from the parent in onCreateHolder; onBindView needs it to be set and to be an
     * Activity.
     */
    private Context context;

    public UserPhotoViewBannerAdapter(List<UserPhotoInfo> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_details_photos_banner_item, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, UserPhotoInfo data, int position, int size) {
        GlideManager.getImageLoad().loadImage(context, holder.imageView, data.url, R.mipmap.bg_normal_default);
        // The marker is visible only when status is 0; any other status hides it.
        holder.auditIv.setVisibility(data.status == 0 ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams layoutParams = holder.status.getLayoutParams();
        // The spacer gets its height from ImmersionBar's status bar height, so the saved context
        // must be an Activity; any other context makes this cast throw ClassCastException.
        layoutParams.height = ImmersionBar.getStatusBarHeight((Activity) context);
        holder.status.setLayoutParams(layoutParams);
    }

    /**
     * Keeps the three item views found once at creation, so binding needs no further lookups.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView auditIv;
        View status;

        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.user_details_photos_banner_item_photo_iv);
            auditIv = view.findViewById(R.id.user_details_photos_banner_item_audit_iv);
            status = (View) view.findViewById(R.id.user_details_photos_banner_item_view);
        }
    }
}
