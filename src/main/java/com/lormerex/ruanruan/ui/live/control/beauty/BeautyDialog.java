/*
 * Shows a bottom dialog with four effect pages (face, reshape, filter, sticker) in a ViewPager2
 * with a tab indicator, plus one shared slider. The first three pages are BeautyItemFragment
 * instances given the dialog's EffectCallBack and a UI callback, and their presenters use the UI
 * callback to show or hide the slider. Slider changes go to the current page's fragment, picked by
 * mSelectIndex, which the page-change callback keeps up to date. Page index 3 never uses the
 * slider and is kept out of every cast to BeautyItemFragment.
 */
package com.lormerex.ruanruan.ui.live.control.beauty;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.base.commcon.widget.base.LocalFragmentDialog;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.tools.effect.EffectCallBack;
import com.lormerex.ruanruan.tools.effect.EffectType;
import com.lormerex.ruanruan.tools.effect.EffectUiCallBack;
import com.lormerex.ruanruan.ui.live.control.beauty.item.BeautyItemFragment;
import com.lormerex.ruanruan.ui.live.control.beauty.item.BeautyStickersFragment;
import com.lormerex.ruanruan.ui.widget.MagicIndicatorViewPager2ViewHelp;
import com.lib.base.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BeautyDialog extends LocalFragmentDialog implements View.OnClickListener {

    /**
     * Container of the slider; shown for pages 0 to 2 and hidden on page 3.
     */
    private View mLlEffect;
    private ProgressBar mPbEffect;
    private TextView mBtnBeautyRefer;
    private MagicIndicator mMagicIndicator;
    private ViewPager2 mViewPager;

    /**
     * Written by both page-change methods and read by the slider listener and showProgressBar; the
     * value 3 guards every cast of the current page to BeautyItemFragment.
     */
    private int mSelectIndex;//当前viewpager

    private MagicIndicatorViewPager2ViewHelp mMagicIndicatorViewPager2ViewHelp;
    private List<String> mTabs;
    private List<Fragment> mFragments;
    private EffectCallBack mEffectCallBack;
    /**
     * Handed to the three item fragments, whose presenters call it when an item is selected, reset
     * or re-selected.
     */
    private final EffectUiCallBack mEffectUiCallBack = new EffectUiCallBack() {
        @Override
        public void showProgressBar(float distance) {
            // On page 3 the bar stays hidden even when asked to show, because slider changes there
            // are ignored.
            if (mSelectIndex != 3) {
                mLlEffect.setVisibility(View.VISIBLE);
                mPbEffect.setProgress(distance);
            } else {
                mLlEffect.setVisibility(View.GONE);
            }
        }

        @Override
        public void hideProgressBar() {
            mLlEffect.setVisibility(View.GONE);
        }
    };


    /**
     * No-arg form leaves mEffectCallBack null, so reset and onDestroy skip the effect callback and
     * the item presenters receive no callback.
     */
    public BeautyDialog() {
    }

    public BeautyDialog(EffectCallBack callBack) {
        mEffectCallBack = callBack;
    }

    /**
     * Shows the dialog under its class name as tag and returns it; the bundle is empty.
     */
    public static BeautyDialog getInstance(AppCompatActivity activity, EffectCallBack callBack) {
        Bundle bundle = new Bundle();

        BeautyDialog beautyDialog = new BeautyDialog(callBack);
        beautyDialog.setArguments(bundle);
        beautyDialog.show(activity.getSupportFragmentManager(), BeautyDialog.class.getName());
        return beautyDialog;
    }

    @Override
    public void onClick(View view) {
        // The effect callback is reset first, then each item presenter reloads its items and
        // clears its selection to -1, which hides the slider. Index 3 is a BeautyStickersFragment,
        // so it is not cast or reset here.
        if (view.getId() == R.id.btn_beauty_refer) {
            //点击重置
            if (mEffectCallBack != null) {
                mEffectCallBack.reset();
            }
            BeautyItemFragment beautyItemFragment = ((BeautyItemFragment) mFragments.get(0));
            beautyItemFragment.reset();
            ((BeautyItemFragment) mFragments.get(1)).reset();
            ((BeautyItemFragment) mFragments.get(2)).reset();
        }
    }

    @Override
    protected void initView() {
        // initData uses mPbEffect, mViewPager and mMagicIndicator, so these lookups must be done
        // first.
        mLlEffect = mContentView.findViewById(R.id.ll_effect);
        mPbEffect = mContentView.findViewById(R.id.pb_effect);
        mBtnBeautyRefer = mContentView.findViewById(R.id.btn_beauty_refer);
        mMagicIndicator = mContentView.findViewById(R.id.magicIndicator);
        mViewPager = mContentView.findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {

        // Tab order must match the fragment order below, index by index.
        mTabs = new ArrayList<>();
        mTabs.add("美颜");
        mTabs.add("美型");
        mTabs.add("滤镜");
        mTabs.add("贴纸");

        mFragments = new ArrayList<>();
        // This order fixes the indices used throughout: 0 face, 1 reshape, 2 filter, 3 sticker.
        // setData must run before each fragment's initData, which passes these callbacks to its
        // presenter.
        mFragments.add(BeautyItemFragment.getInstance(EffectType.FACE));
        mFragments.add(BeautyItemFragment.getInstance(EffectType.RESHAPE));
        mFragments.add(BeautyItemFragment.getInstance(EffectType.FILTER));
        mFragments.add(BeautyStickersFragment.getInstance(EffectType.STICKER));
        ((BeautyItemFragment) mFragments.get(0)).setData(mEffectCallBack, mEffectUiCallBack);
        ((BeautyItemFragment) mFragments.get(1)).setData(mEffectCallBack, mEffectUiCallBack);
        ((BeautyItemFragment) mFragments.get(2)).setData(mEffectCallBack, mEffectUiCallBack);

        mMagicIndicatorViewPager2ViewHelp = new MagicIndicatorViewPager2ViewHelp(getContext());
        mMagicIndicatorViewPager2ViewHelp.setSize(0, 0, 0, 18);
        mMagicIndicatorViewPager2ViewHelp.viewPagerWithMagicIndicator(this, mViewPager, mMagicIndicator, mTabs, mFragments);

        // Progress reaches the presenter's setValue, which stores it on the selected item's node
        // and pushes it to the effect callback.
        mPbEffect.setOnProgressChangedListener(new ProgressBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(ProgressBar progressBar, float progress, boolean fromUser) {
                //进度变化
                if (mSelectIndex != 3) {
                    ((BeautyItemFragment) mFragments.get(mSelectIndex)).setValue(progress);
                }
            }
        });

        // Unregistered again in onDestroy.
        mViewPager.registerOnPageChangeCallback(mOnPageChangeCallback);
        mBtnBeautyRefer.setOnClickListener(this);
        //设置是否可手动滑动ViewPager
        mViewPager.setUserInputEnabled(false);
    }


    private ViewPager2.OnPageChangeCallback mOnPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            // Runs on every scroll frame with the leftmost visible position, so mSelectIndex
            // follows the pager even mid-swipe.
            mSelectIndex = position;
            if (position != 3) {
                mLlEffect.setVisibility(View.VISIBLE);
            } else {
                mLlEffect.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // For pages 0 to 2 the fragment's select re-shows or hides the slider for its current
            // item.
            if (position != 3) {
                mSelectIndex = position;
                ((BeautyItemFragment) mFragments.get(position)).select();
            } else {
                mLlEffect.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);

        }
    };

    @Override
    protected int getHeight() {
        return (int) getResources().getDimension(R.dimen.dp253);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when the dialog was built with the no-arg constructor.
        if (mEffectCallBack != null) {
            mEffectCallBack.closeUi();
        }
        // Assumes initView has run, since mViewPager is set there.
        mViewPager.unregisterOnPageChangeCallback(mOnPageChangeCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_beauty;
    }

    public interface BeautyListener {

        void onDestroy();
    }
}
