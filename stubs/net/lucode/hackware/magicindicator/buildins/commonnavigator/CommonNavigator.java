/* Stand-in for the MagicIndicator tab library (not served by any registry): a working tab strip. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip: the adapter's titles in a horizontal row (scrolling, or sharing the width by weight in
 * adjust mode) with the adapter's indicator drawn over them. It is built when attached to a
 * MagicIndicator, or when the adapter changes after that. Selection and swipes go to the titles
 * (onSelected/onDeselected, onEnter/onLeave) and to the indicator.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private float mScrollPivotX = 0.5f;
    private boolean mAttached;

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    private final List<Rect> mTitleBounds = new ArrayList<>();
    private int mCurrentIndex;
    private int mScrollState;

    public CommonNavigator(Context context) {
        super(context);
    }

    /** Where the selected title is kept while scrolling, as a fraction of the width. */
    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    /** Fits all titles into the width instead of scrolling them. */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
        if (mAttached) {
            build();
        }
    }

    /**
     * Titles are rebuilt only here, in setAdjustMode and on attach; the adapter is not observed,
     * unlike the MagicIndicator library, where CommonNavigator listens to its adapter and rebuilds
     * on notifyDataSetChanged.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (mAttached) {
            build();
        }
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return index >= 0 && index < mTitles.size() ? mTitles.get(index) : null;
    }

    @Override
    public void onAttachToMagicIndicator() {
        mAttached = true;
        build();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        mAttached = false;
    }

    private void build() {
        removeAllViews();
        mTitles.clear();
        mTitleBounds.clear();
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mTitleContainer, new LayoutParams(
                mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            mTitles.add(title);
            if (title instanceof View) {
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, mAdapter.getTitleWeight(context, i))
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                mTitleContainer.addView((View) title, lp);
            }
        }
        mIndicator = mAdapter == null ? null : mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mAdjustMode) {
            mScrollView = null;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (count > 0) {
            onPageSelected(Math.min(mCurrentIndex, count - 1));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        mTitleBounds.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View child = mTitleContainer.getChildAt(i);
            mTitleBounds.add(new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
        }
        if (mIndicator != null) {
            // The indicator gets only each title's outer bounds as Rects in this stub, unlike the
            // MagicIndicator library, which passes PositionData items that also carry the bounds
            // of each title's content.
            mIndicator.onPositionDataProvide(new ArrayList<>(mTitleBounds));
        }
        if (mScrollState == 0) {
            scrollToTitle(mCurrentIndex, 0, false);
        }
    }

    /** Scrolls so that the point between title index and the next one (by offset) sits at the pivot. */
    private void scrollToTitle(int index, float offset, boolean smooth) {
        if (mScrollView == null || index < 0 || index >= mTitleBounds.size()) {
            return;
        }
        Rect current = mTitleBounds.get(index);
        Rect next = mTitleBounds.get(Math.min(index + 1, mTitleBounds.size() - 1));
        float center = current.exactCenterX() + (next.exactCenterX() - current.exactCenterX()) * offset;
        int x = (int) (center - getWidth() * mScrollPivotX);
        if (smooth) {
            mScrollView.smoothScrollTo(x, 0);
        } else {
            mScrollView.scrollTo(x, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = mTitles.size();
        if (position >= 0 && position + 1 < count && positionOffset > 0) {
            boolean leftToRight = position == mCurrentIndex;
            mTitles.get(position).onLeave(position, count, positionOffset, leftToRight);
            mTitles.get(position + 1).onEnter(position + 1, count, positionOffset, leftToRight);
        }
        scrollToTitle(position, positionOffset, false);
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        int count = mTitles.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mTitles.get(i);
            if (i == position) {
                title.onSelected(i, count);
                title.onEnter(i, count, 1f, true);
            } else {
                title.onDeselected(i, count);
                title.onLeave(i, count, 1f, i < position);
            }
        }
        if (mScrollState == 0) {
            scrollToTitle(position, 0, true);
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}
