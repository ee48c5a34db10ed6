/*
 * Wires a ViewPager2 of fragments to a MagicIndicator tab strip. Each public entry sets a
 * ViewPagerAdapter on the pager and then builds a CommonNavigator whose adapter makes one scaling,
 * color-changing title per tab string plus one line indicator, and passes indicator and pager to
 * ViewPager2ViewHelper.bind. Styling lives in fields that the constructor and setters fill, and
 * the navigator adapters read those fields and mTabs whenever they build views, so setters should
 * run before wiring. One overload also reports page selections to a weakly held callback.
 */
package com.lormerex.ruanruan.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.lormerex.ruanruan.R;
import com.lib.base.util.ScreenUtil;
import com.lib.base.widget.adapter.ViewPagerAdapter;
import com.netease.lava.base.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MagicIndicatorViewPager2ViewHelp {

    private Context mContext;
    /**
     * Read lazily by both navigator adapters for count and titles; each init call replaces it, and
     * because adapters read the field rather than a copy, an earlier navigator from this helper
     * would see the new list too.
     */
    private List<String> mTabs;
    private ViewPager2 mViewPager;
    private MagicIndicator magicIndicator;
    /**
     * Color strings in the form Color.parseColor accepts: normal title, selected title and
     * indicator line.
     */
    private String mNormalColor;
    private String mSlectedColorr;
    private String mBarColor;

    /**
     * Line width, height and corner radius in pixels, from dimension resources unless setSize
     * replaces them.
     */
    private int mLineW;
    private int mLineH;
    private int mLineR;
    /**
     * Passed to TextView.setTextSize, which treats the number as sp.
     */
    private int mTextSize;
    /**
     * Empty by default, which initMagicIndicator treats as blank and skips.
     */
    private String magicIndicatorBg;

    public MagicIndicatorViewPager2ViewHelp(Context context) {
        this.mContext = context;
        mNormalColor="#BCBDC2";
        mSlectedColorr="#22F5B1";
        mBarColor="#23FFB5";
        // getDimension returns pixels for the current density as a float; the cast truncates.
        mLineW = (int) mContext.getResources().getDimension(R . dimen.dp18);
        mLineH = (int) mContext.getResources().getDimension(R . dimen.dp3);
        mLineR = (int) mContext.getResources().getDimension(R.dimen.dp2);
        mTextSize = 24;
        magicIndicatorBg = "";
    }

    /**
     * Values are only parsed later, when title and indicator views are built.
     */
    public void setColor(String normalColor, String slectedColorr,
                         String barColor) {
        this.mNormalColor = normalColor;
        this.mSlectedColorr = slectedColorr;
        this.mBarColor = barColor;
    }

    /**
     * Read only in initMagicIndicator, so it must be set before wiring; the live-room variant
     * ignores it.
     */
    public void setmagicIndicatorBgColor(String bg) {
        this.magicIndicatorBg = bg;
    }

    // 参数默认18
    // 参数默认3
    // 参数默认2
    public void setSize(int lineW, int lineH, int lineR, int textSize) {
        // Zero means keep the current value, so setSize(0, 6, 0, 0) changes only the line height;
        // non-zero values are stored as given with no unit conversion.
        if (lineW != 0) {
            this.mLineW = lineW;
        }
        if (lineH != 0) {
            this.mLineH = lineH;
        }
        if (lineR != 0) {
            this.mLineR = lineR;
        }
        if (textSize != 0) {
            this.mTextSize = textSize;
        }
    }

    public void viewPagerWithMagicIndicator(Fragment fragment,ViewPager2 viewPager,
                                            MagicIndicator magicIndicator, List<String> tabs,
                                            List<Fragment> fragmentList) {
        viewPager.setAdapter(new ViewPagerAdapter(fragment,fragmentList));
        initMagicIndicator(viewPager, magicIndicator, tabs);
    }

    /**
     * Held weakly so this helper does not keep the callback's owner alive; get() returns null once
     * the referent is collected.
     */
    private WeakReference<MagicIndicatorViewPager2ViewHelpCallBack> mCallBack;

    /**
     * A single final instance, so the unregister call in the callback overload can find and remove
     * an earlier registration of this same object.
     */
    private final ViewPager2.OnPageChangeCallback mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // Null both when no callback was ever given and when it was collected; either way the
            // selection is ignored.
            MagicIndicatorViewPager2ViewHelpCallBack callBack = mCallBack == null ? null : mCallBack.get();
            if (callBack != null) {
                callBack.select(position);
            }
        }
    };

    public void viewPagerWithMagicIndicator(Fragment fragment,ViewPager2 viewPager,
                                            MagicIndicator magicIndicator, List<String> tabs,
                                            List<Fragment> fragmentList, MagicIndicatorViewPager2ViewHelpCallBack callBack) {
        // Replaces any earlier callback held by this helper.
        mCallBack =new WeakReference<>( callBack);
        viewPager.setAdapter(new ViewPagerAdapter(fragment,fragmentList));
        initMagicIndicator(viewPager, magicIndicator, tabs);
        // Removing first keeps repeated calls with the same pager from registering the listener
        // twice and reporting each selection twice.
        viewPager.unregisterOnPageChangeCallback(mPageChangeCallback);
        viewPager.registerOnPageChangeCallback(mPageChangeCallback);
    }

    /**
     * Same wiring as the fragment overload, but the adapter is built from the activity.
     */
    public void viewPagerWithMagicIndicator(FragmentActivity activity, ViewPager2 viewPager,
                                            MagicIndicator magicIndicator, List<String> tabs,
                                            List<Fragment> fragmentList) {
        viewPager.setAdapter(new ViewPagerAdapter(activity,fragmentList));
        initMagicIndicator(viewPager, magicIndicator, tabs);
    }


    /**
     * The pager, indicator and tabs go into fields because the adapter and click listeners created
     * here read them later.
     */
    private void initMagicIndicator(ViewPager2 viewPager, MagicIndicator magicIndicator,
                                    List<String> tabs) {

        this.magicIndicator = magicIndicator;
        this.mTabs = tabs;
        this.mViewPager = viewPager;
        // Parsing is wrapped so an unparsable background string is printed and skipped, leaving
        // the background as it was.
        if (StringUtils.isNotBlank(magicIndicatorBg)) {
            try {
                magicIndicator.setBackgroundColor(Color.parseColor(magicIndicatorBg));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Built with the helper's context, while title and indicator views use the context the
        // navigator passes in.
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // 适配器右移
        commonNavigator.setScrollPivotX(0.65F);
        // 适配器
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null tab list yields no titles instead of failing.
                return mTabs == null ? 0 : mTabs.size();
            }

            //tab
            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Every title gets the same colors, bold face, text size and a fixed width from
                // ScreenUtil.dip2px with 52; the scale effect comes from
                // ScaleTransitionPagerTitleView.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor(mNormalColor));
                simplePagerTitleView.setSelectedColor(Color.parseColor(mSlectedColorr));
                simplePagerTitleView.setText(mTabs.get(index));
                simplePagerTitleView.setPadding(6, 0, 6, 0);
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                simplePagerTitleView.setTextSize(mTextSize);
                simplePagerTitleView.setWidth(ScreenUtil.dip2px(context, 52));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the title position captured at build time, so tabs and
                        // fragments are matched by position and a tap moves the pager to the page
                        // at that index.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            //下划线
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at mLineW wide rather than the title's width; it
                // accelerates at its start edge and decelerates at its end while moving between
                // pages.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(mLineW);
                indicator.setLineHeight(mLineH);
                indicator.setRoundRadius(mLineR);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.5f));
                indicator.setColors(Color.parseColor(mBarColor));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPager2ViewHelper.bind(magicIndicator, viewPager);

    }

    /**
     * Variant with no background color, no page callback, titles sharing the width, and a separate
     * selected color for the second tab.
     */
    public void viewPagerWithMagicIndicatorForLiveRoomMore(Fragment fragment,ViewPager2 viewPager,
                                                           MagicIndicator magicIndicator, List<String> tabs,
                                                           List<Fragment> fragmentList) {
        viewPager.setAdapter(new ViewPagerAdapter(fragment,fragmentList));
        initMagicIndicatorForLiveRoomMore(viewPager, magicIndicator, tabs);
    }


    private void initMagicIndicatorForLiveRoomMore(ViewPager2 viewPager, MagicIndicator magicIndicator,
                                                   List<String> tabs) {

        this.magicIndicator = magicIndicator;
        this.mTabs = tabs;
        this.mViewPager = viewPager;

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // 适配器右移
        commonNavigator.setScrollPivotX(0.65F);
        // 适配器
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {

                return mTabs == null ? 0 : mTabs.size();
            }

            @Override
            public float getTitleWeight(Context context, int i) {
                return super.getTitleWeight(context, i);
            }

            //tab
            @Override
            public IPagerTitleView getTitleView(Context context, int index) {

                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                // The title at index 1 keeps the normal color but uses its own fixed selected
                // color in place of mSlectedColorr.
                if (index != 1) {
                    simplePagerTitleView.setNormalColor(Color.parseColor(mNormalColor));
                    simplePagerTitleView.setSelectedColor(Color.parseColor(mSlectedColorr));
                } else {
                    simplePagerTitleView.setNormalColor(Color.parseColor(mNormalColor));
                    simplePagerTitleView.setSelectedColor(Color.parseColor("#ffc7ae70"));

                }
                simplePagerTitleView.setText(mTabs.get(index));
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                simplePagerTitleView.setTextSize(mTextSize);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            //下划线
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(mLineW);
                indicator.setLineHeight(mLineH);
                indicator.setRoundRadius(mLineR);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.5f));
                // With several colors, the line indicator picks its color by page position and
                // blends toward the next one while scrolling, so page 1 shows the middle color,
                // matching the separate title color at index 1.
                indicator.setColors(Color.parseColor("#1CEEA8"),
                        Color.parseColor("#DBBE77"), Color.parseColor("#1CEEA8"));
                return indicator;
            }
        });
        // Adjust mode spreads the titles across the navigator width by weight instead of using a
        // scrolling row; each title gets the base class weight from getTitleWeight.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        ViewPager2ViewHelper.bind(magicIndicator, viewPager);

    }

    /**
     * Receives the position of each newly selected page from the pager callback.
     */
    public interface MagicIndicatorViewPager2ViewHelpCallBack {
        void select(int index);
    }

}
