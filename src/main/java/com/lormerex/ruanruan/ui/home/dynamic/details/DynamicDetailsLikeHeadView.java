/*
 * Builds the strip of users who liked a post from a user list and a like count. Avatars go eight
 * to a row, and new rows are added to the container as needed. The sixteenth cell is a badge
 * showing the like count followed by "+". Tapping an avatar opens that user's details by uid.
 * Tapping the badge opens LikeDialog for the id given to setDid, so setDid must be called before
 * the badge can be used. setData relies on initView having found the container.
 */
package com.lormerex.ruanruan.ui.home.dynamic.details;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.user.detalis.ui.UserDetailsActivity;
import com.lib.base.mvp.page.BaseView;

import java.util.List;

public class DynamicDetailsLikeHeadView extends BaseView implements View.OnClickListener {

    /**
     * Kept so onClick can map a cell's position tag back to a user's uid.
     */
    private List<UserInfo> mAvaters;
    private LinearLayout mVgDynamicDetailsFollowList;
    /**
     * Post id used only when the badge is tapped; it is narrowed to int there.
     */
    private long did;

    public DynamicDetailsLikeHeadView(@NonNull Context context) {
        super(context);
    }

    public DynamicDetailsLikeHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicDetailsLikeHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_dynamic_details_like_head;
    }

    @Override
    protected void initView() {
        mVgDynamicDetailsFollowList = (LinearLayout) findViewById(R.id.vg_dynamic_details_like);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Clears the old rows first, so repeated calls replace the strip rather than stacking it. For
     * example, with 20 users, rows start at i=0 and i=8, i=0..14 become avatars, and i=15 becomes
     * the badge before the loop stops, giving rows of 8 and 7+1. With 15 or fewer users, no badge
     * appears. The badge shows likeNum, not the list size. A null list throws at size().
     */
    public void setData(List<UserInfo> avaters, int likeNum) {
        mAvaters = avaters;
        mVgDynamicDetailsFollowList.removeAllViews();
        LinearLayout linearLayout = null;
        for (int i = 0; i < avaters.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            params.height = (int) getResources().getDimension(R.dimen.dp40);
            params.width = (int) getResources().getDimension(R.dimen.dp40);
            // Every eighth index starts a new row, so the first cell of a row has no left gap and
            // each later cell is spaced 9dp from its neighbour.
            if (i % 8 == 0) {
                linearLayout = createLinearLayout();
                params.rightMargin = (int) getResources().getDimension(R.dimen.dp0);
            } else {
                params.leftMargin = (int) getResources().getDimension(R.dimen.dp9);
            }

            if (i < 15) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                linearLayout.addView(imageView, params);
                // The list index is stored as the tag; onClick treats tag 15 as the badge.
                imageView.setTag(i);
                imageView.setOnClickListener(this);
                GlideManager.getImageLoad().loadCircleImage(getContext(),imageView,avaters.get(i).avatar, R.mipmap.icon_user_avater);
            } else {
                TextView textView = new TextView(getContext());
                textView.setTextColor(Color.WHITE);
                textView.setGravity(Gravity.CENTER);
                linearLayout.addView(textView, params);
                textView.setBackgroundResource(R.drawable.bg_dynamic_details_follow);
                textView.setTag(i);
                textView.setOnClickListener(this);
                textView.setText(likeNum + "+");
                // Stops after the badge, so users past index 15 are never drawn.
                break;
            }
        }
    }

    public void setDid(long did) {
        this.did = did;
    }

    /**
     * Creates one horizontal row, centred with an 8dp top gap, and attaches it to the container
     * right away so cells added later show up in it.
     */
    private LinearLayout createLinearLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = (int) getResources().getDimension(R.dimen.dp8);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mVgDynamicDetailsFollowList.addView(linearLayout, params);
        return linearLayout;
    }

    @Override
    public void onClick(View v) {
        // Only the badge can carry tag 15, because avatars stop at index 14.
        int position = (int) v.getTag();
        if (position == 15) {
            // The context must be an AppCompatActivity for this cast to succeed.
            LikeDialog.getInstance((AppCompatActivity) getContext(), (int) did);
        } else {
            UserDetailsActivity.getInstance(getContext(),mAvaters.get(position).uid);
        }
    }
}
