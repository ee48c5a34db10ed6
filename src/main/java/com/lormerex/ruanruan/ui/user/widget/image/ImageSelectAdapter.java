/*
 * Shows the user's photos as a grid of tiles, where each UserPhotoInfo in mData becomes a photo
 * tile or, when its isUiAdd flag is set, an add tile. getItemViewType picks the type from the
 * item, onCreateView inflates the matching layout and createViewHolder wraps it in the matching
 * holder, so all three must agree on TYPE_IMG and TYPE_ADD. Binding gives the two listeners passed
 * to the constructor to the tiles.
 */
package com.lormerex.ruanruan.ui.user.widget.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserPhotoInfo;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class ImageSelectAdapter extends BaseRecyclerAdapter<UserPhotoInfo> {
    private static final int TYPE_IMG = 0;
    private static final int TYPE_ADD = 1;
    /**
     * Shared by every photo tile. It finds the tapped item through the view's tag; when null,
     * delete buttons get no listener.
     */
    private View.OnClickListener mDelClick;
    private View.OnClickListener mAddClick;

    public ImageSelectAdapter(Context context, View.OnClickListener delClick, View.OnClickListener addClick) {
        super(context);
        this.mDelClick = delClick;
        this.mAddClick = addClick;
    }
    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD){
            return LayoutInflater.from(mContext).inflate(R.layout.item_img_add, parent, false);
        }

        return LayoutInflater.from(mContext).inflate(R.layout.item_img_select, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<UserPhotoInfo> payloads) {
        if (getItemViewType(position) == TYPE_ADD){
            ((AddViewHolder)holder).setData(position);
            return;
        }

        ((ViewHolder)holder).setData(position);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item counts as a photo tile.
        UserPhotoInfo photoInfo = mData.get(position);
        if (photoInfo != null && photoInfo.isUiAdd){
            return TYPE_ADD;
        }
        return TYPE_IMG;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        if (viewType == TYPE_ADD){
            return new AddViewHolder(view);
        }

        return new ViewHolder(view);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView mIvUserImg;
        private AppCompatImageView mBtnImgsDel;
        private AppCompatImageView mIvUserPhotoExamine;

        public ViewHolder(View itemView) {
            super(itemView);

            mIvUserImg = itemView.findViewById(R.id.iv_user_img);
            mBtnImgsDel = itemView.findViewById(R.id.btn_imgs_del);
            mIvUserPhotoExamine = itemView.findViewById(R.id.iv_user_photo_examine);
        }

        public void setData(int position){
            UserPhotoInfo photoInfo = mData.get(position);
            GlideManager.getImageLoad().loadRoundImage(mContext, mIvUserImg, photoInfo.url, R.mipmap.icon_user_img_def,
                    (int)mContext.getResources().getDimension(R.dimen.dp6));

            // Status 0 shows the review badge and 1 hides it; any other value keeps whatever
            // visibility the recycled view already had.
            if (photoInfo.status == 0){
                mIvUserPhotoExamine.setVisibility(View.VISIBLE);
            }else if (photoInfo.status == 1){
                mIvUserPhotoExamine.setVisibility(View.GONE);
            }

            if (null != mDelClick){
                // The fragment's listener casts getTag() to int, so the tag must be the Integer
                // position; it is reset on each bind so recycled tiles report their current
                // position.
                mBtnImgsDel.setTag(position);
                mBtnImgsDel.setOnClickListener(mDelClick);
            }
        }
    }

    private class AddViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout mBtnImgsAdd;

        public AddViewHolder(View itemView) {
            super(itemView);

            mBtnImgsAdd = itemView.findViewById(R.id.btn_imgs_add);
        }

        public void setData(int position){
            UserPhotoInfo outInfo = mData.get(position);
            mBtnImgsAdd.setOnClickListener(mAddClick);
        }

    }

}
