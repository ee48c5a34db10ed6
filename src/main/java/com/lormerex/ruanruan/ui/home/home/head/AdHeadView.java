/*
 * Shows a swiping image carousel of ad entries with its own row of dot indicators kept in step
 * with the current page. initView builds the banner and its Glide-backed image adapter.
 * initListener sends ad taps to the ad model and moves the selected dot on each page change.
 * setData rebuilds the dots and hands the list to the banner. initListener and setData both use
 * the banner and dot row looked up in initView, so initView has to run first.
 */
package com.lormerex.ruanruan.ui.home.home.head;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.ad.AdInfo;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lib.base.util.ScreenUtil;
import com.lib.base.widget.list.BaseView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class AdHeadView extends BaseView {
    private Banner<AdInfo, BannerImageAdapter<AdInfo>> banner;
    /**
     * Dots created by setData, in the same order as the ad items, so index i here is the dot for
     * item i; onPageSelected walks this list rather than the layout's children.
     */
    private List<View> indicatorViews = new ArrayList<>();
    private LinearLayout indicatorLl;

    public AdHeadView(Context context) {
        super(context);
    }

    public AdHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_head_view, this, true);
        banner = (Banner<AdInfo, BannerImageAdapter<AdInfo>>) findViewById(R.id.recommebanner);
        indicatorLl = findViewById(R.id.banner_indicator_ll);
        // The adapter starts with an empty list, and the real items arrive later through setData.
        // Each page loads the item's imageUrl into the holder's image view, with long_default_icon
        // passed as the default image. The library's circle indicator is set with false, so it is
        // not attached inside the banner; the dots the user sees come from indicatorLl.
        banner.setAdapter(new BannerImageAdapter<AdInfo>(new ArrayList<>()) {
            @Override
            public void onBindView(BannerImageHolder holder, AdInfo mCover, int position, int size) {
                GlideManager.getImageLoad().loadImage(getContext(), holder.imageView, mCover.imageUrl, R.mipmap.long_default_icon);
            }
        }).setIndicator(new CircleIndicator(getContext()), false);
        this.banner.setBannerGalleryEffect(0, 10);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        this.banner.setOnBannerListener(new OnBannerListener<AdInfo>() {
            @Override
            public void OnBannerClick(AdInfo o, int position) {
                DataManager.getInstance().getAdModel().adClick(getContext(), o);
            }
        });
        this.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks only the dot whose index equals the selected page. For example, with three
                // dots and position 2, the third dot gets bg_add_dot_selected and the first two
                // get bg_add_dot_normal.
                for (int i = 0; i < indicatorViews.size(); i++) {
                    try {
                        indicatorViews.get(i).setBackgroundResource(position == i ? R.drawable.bg_add_dot_selected : R.drawable.bg_add_dot_normal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Removes all previous dots before adding new ones, so repeated calls never stack extra dots.
     * Each item gets a 5dp square dot with 1.5dp on both sides, and the first dot starts selected
     * to match the banner's first page. The list must not be null, because its size is read
     * directly; an empty list leaves no dots.
     */
    public void setData(List<AdInfo> list) {
        indicatorViews.clear();
        indicatorLl.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dip2px(getContext(), 5), ScreenUtil.dip2px(getContext(), 5));
            view.setBackgroundResource(i == 0 ? R.drawable.bg_add_dot_selected : R.drawable.bg_add_dot_normal);
            params.setMargins(ScreenUtil.dip2px(getContext(), 1.5f), 0, ScreenUtil.dip2px(getContext(), 1.5f), 0);
            view.setLayoutParams(params);
            indicatorLl.addView(view);
            indicatorViews.add(view);
        }
        this.banner.setDatas(list);
    }
}
