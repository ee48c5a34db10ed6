/*
 * Full-screen dialog fragment that pages horizontally through a list of image strings in a
 * ViewPager2, with a row of dot indicators below, one dot per image. getInstance puts the list and
 * the start index into the arguments and shows the dialog. initData reads them back, builds the
 * dots, fills PhotosAdapter and jumps to the start page. The page callback marks only the dot of
 * the current page as selected, and tapping any image closes the dialog. setData repeats the same
 * steps for a new list, so it needs initView and initData to have run first, since it uses
 * mAdapter, mViewPager and mTags.
 */
package com.lormerex.ruanruan.ui.widget.imagePicker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.base.commcon.widget.base.LocalFragmentDialog;
import com.lormerex.ruanruan.R;
import com.lib.base.util.ScreenUtil;
import com.lib.base.util.Util;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PhotoDialog extends LocalFragmentDialog {
    private ViewPager2 mViewPager;
    /**
     * Kept in a field so that dismiss can unregister the same instance that initData registered.
     */
    private ViewPager2.OnPageChangeCallback mOnPageChangeCallback = null;
    private PhotosAdapter mAdapter;
    private LinearLayout mTags;

    /**
     * Shows the dialog before returning it, tagged with the class name.
     */
    public static PhotoDialog getInstance(final FragmentManager fm,
                                          ArrayList<String> imgs, int position) {
        PhotoDialog d = new PhotoDialog();
        Bundle b = new Bundle();
        b.putStringArrayList("imgs", imgs);
        b.putInt("position", position);
        d.setArguments(b);
        d.show(fm, PhotoDialog.class.getName());
        return d;
    }


    @Override
    protected void initView() {
        mTags = mContentView.findViewById(R.id.vg_img_tab);
        mViewPager = mContentView.findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {
        mOnPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Selects exactly one dot. With 3 dots and page 1 selected, dots 0 and 2 become
                // unselected and dot 1 becomes selected.
                for (int i = 0; i < mTags.getChildCount(); i++) {
                    if (i == position) {
                        mTags.getChildAt(i).setSelected(true);
                    } else {
                        mTags.getChildAt(i).setSelected(false);
                    }
                }
            }
        };
        mViewPager.registerOnPageChangeCallback(mOnPageChangeCallback);
        mViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        mAdapter = new PhotosAdapter(getContext());
        mViewPager.setAdapter(mAdapter);
        ArrayList<String> imgs = getArguments().getStringArrayList("imgs");
        int position = getArguments().getInt("position");
        // The dots are built before the pager jumps to the start page, so the callback finds a dot
        // for that page.
        createTags(imgs);
        mAdapter.notifyDataSetChanged(imgs);
        mViewPager.setCurrentItem(position);
        // Any tap closes the dialog; the tapped position is not used.
        mAdapter.setOnItemClick(new BaseRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View view, int position) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Guards against a dismiss that comes before initView has bound the pager.
        if (mViewPager != null) {
            mViewPager.unregisterOnPageChangeCallback(mOnPageChangeCallback);
        }
    }

    public void setData(List<String> imgs, int position) {
        createTags(imgs);
        mAdapter.notifyDataSetChanged(imgs);
        mViewPager.setCurrentItem(position);
    }

    private void createTags(List<String> list) {
        // A null or empty list returns early and leaves any existing dots in place.
        if (Util.isCollectionEmpty(list)) {
            return;
        }
        // Clears the old dots so that repeated calls from setData do not add to them.
        mTags.removeAllViews();
        // getDimension returns pixels as a float, so the cast truncates them. Each dot is a 5dp
        // square with 2dp on either side, and every dot shares this one params object.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) getContext().getResources().getDimension(R.dimen.dp5),
                (int) getContext().getResources().getDimension(R.dimen.dp5));
        lp.rightMargin = (int) getContext().getResources().getDimension(R.dimen.dp2);
        lp.leftMargin = (int) getContext().getResources().getDimension(R.dimen.dp2);
        for (int i = 0; i < list.size(); i++) {
            ImageView tag = new ImageView(getContext());
            tag.setImageResource(R.drawable.bg_add_dot_selector);
            mTags.addView(tag, lp);
        }
    }


    @Override
    protected int getHeight() {
        // Sizes the dialog to the current screen height.
        return ScreenUtil.getCurrentScreenHeight(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_photos;
    }
}
