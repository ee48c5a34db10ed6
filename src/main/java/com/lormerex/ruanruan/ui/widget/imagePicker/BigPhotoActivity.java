/*
 * Shows a full-screen, swipeable gallery of images whose strings arrive in the launching intent,
 * with a "current/total" counter in the title bar. initView binds the views, initListener makes
 * the back button finish the screen, and initData builds the pages. initData inflates one page per
 * image, loads the image into a PinchImageView through GlideManager, hands the pages to
 * CommonViewPagerAdapter and opens the requested page. A page-change listener keeps the position
 * field and the counter in step with swiping.
 */
package com.lormerex.ruanruan.ui.widget.imagePicker;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.base.commcon.widget.base.LocalActivity;
import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lib.base.widget.viewpager.CommonViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览
 */
public class BigPhotoActivity extends LocalActivity {
    private ImageView btnBack;
    private TextView titleTv;
    private ViewPager photoVp;
    /**
     * Wraps the same views list that initData fills, one inflated page per image, in image order.
     */
    CommonViewPagerAdapter adapter;
    List<View> views;
    ArrayList<String> imgs;
    /**
     * Zero-based index of the page on screen; it is updated on every page selection.
     */
    private int position;

    @Override
    protected void initView() {
        super.initView();
        btnBack = findViewById(R.id.big_photo_back_iv);
        titleTv = findViewById(R.id.big_photo_titile_tv);
        photoVp = findViewById(R.id.big_photo_vp);
    }

    @Override
    protected void initListener() {
        // Depends on initView having already bound btnBack.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        views = new ArrayList<>();
        // Reads the "imgs" string list and the "position" index from the intent, with the index
        // defaulting to 0.
        imgs = getIntent().getStringArrayListExtra("imgs");
        position = getIntent().getIntExtra("position", 0);
        adapter = new CommonViewPagerAdapter(views);
        for (int i = 0; i < imgs.size(); i++) {
            // Inflated without a parent because the pager adapter adds the page to the pager
            // itself.
            View view = LayoutInflater.from(this).inflate(R.layout.big_photo_vp_item, null);
            PinchImageView contentIv = view.findViewById(R.id.content_iv);
            GlideManager.getImageLoad().loadImage(this, contentIv, imgs.get(i), R.mipmap.bg_normal_default);
            views.add(view);
        }
        photoVp.setAdapter(adapter);

        // Moves an index past the end back to the first page. For example, with 5 images and
        // position 7 the pager opens on page 0 and the title reads "1/5".
        if (position >= imgs.size()) {
            position = 0;
        }
        photoVp.setCurrentItem(position);
        // The counter is one-based, so index 2 of 4 pages shows "3/4".
        titleTv.setText((position + 1) + "/" + views.size());
        photoVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int po) {
                // Stores the new page in the field, not the shadowing parameter of onPageScrolled.
                position = po;
                titleTv.setText((po + 1) + "/" + views.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_photo;
    }
}
