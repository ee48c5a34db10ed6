/*
 * Hosts two swipeable child feeds, nearby and follow, in a horizontal ViewPager2 that a helper
 * links to a MagicIndicator tab strip. The add button opens the publish screen. Hidden or shown
 * changes and refresh taps go only to the child on the current page. Both kinds of lookup use the
 * pager's current item as an index into the fragment list. initData reads viewPager and
 * mContentView, so it depends on initView having run before it.
 */
package com.lormerex.ruanruan.ui.home.dynamic;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.home.dynamic.item.DynamicFollowFragment;
import com.lormerex.ruanruan.ui.home.dynamic.item.DynamicNearbyFragment;
import com.lormerex.ruanruan.ui.home.dynamic.pulish.DynamicPulishActivity;
import com.lormerex.ruanruan.ui.widget.MagicIndicatorViewPager2ViewHelp;
import com.lib.base.widget.list.ClickImageView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DynamicFragment  extends LocalMVPFragment<DynamicContract.Presenter, DynamicContract.View> implements DynamicContract.View, View.OnClickListener{
    private  ClickImageView mBtnDynamicAdd;
    private ViewPager2 viewPager;
    private MagicIndicatorViewPager2ViewHelp mMagicIndicatorViewPager2ViewHelp;
    /**
     * Index i here is page i and tab i. onHiddenChanged and refreshCilck index this list with
     * viewPager.getCurrentItem(), so it must stay parallel to the pager's pages.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> mTabs;

    public static DynamicFragment getInstance(){
        return new DynamicFragment();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    protected DynamicContract.Presenter getPresenter() {
        return new DynamicPresenter();
    }

    @Override
    protected DynamicContract.View getMvpView() {
        return this;
    }

    @Override
    protected void initView() {
        mBtnDynamicAdd = mContentView.findViewById(R.id.btn_dynamic_add);
        viewPager = mContentView.findViewById(R.id.view_pager);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
    }

    @Override
    protected void initData() {
        // The order of these adds fixes the page positions: 0 is the nearby feed and 1 is the
        // follow feed.
        fragments.add(DynamicNearbyFragment.getInstance());
        fragments.add(DynamicFollowFragment.getInstance());
        // The tab titles are added in the same order as the fragments, so title i labels page i.
        mTabs= new ArrayList<>();
        mTabs.add(getString(R.string.dynamic_tab_news));
        mTabs.add(getString(R.string.dynamic_tab_follow));
        mMagicIndicatorViewPager2ViewHelp = new MagicIndicatorViewPager2ViewHelp(getContext());
      // The helper gets both lists together, so a second tab title without a matching fragment
      // would leave the two lists out of step.
      mMagicIndicatorViewPager2ViewHelp.viewPagerWithMagicIndicator(this,viewPager, (MagicIndicator) mContentView.findViewById(R.id.home_magicIndicator),mTabs,fragments);

    }

    @Override
    protected void initListener() {
        mBtnDynamicAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(android.view.View view) {
        int i = view.getId();
        // Only the add button registers this listener, so this is the only id handled.
        if(i == R.id.btn_dynamic_add){
            DynamicPulishActivity.toActivity(getActivity());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the child on the current page is told about the change; for example, with current
        // item 1 the follow feed alone gets setHiddenStatus.
        int selectPosition = viewPager.getCurrentItem();
        Fragment mFragment = fragments.get(selectPosition);
        // When shown again, the child clears its hidden flag and then gets toShowPlayEvent. When
        // hidden, it only sets the flag and receives no playback call from here.
        if (!hidden) {
            if (mFragment instanceof DynamicNearbyFragment) {
                DynamicNearbyFragment mDynamicNearbyFragment = (DynamicNearbyFragment) mFragment;
                mDynamicNearbyFragment.setHiddenStatus(false);
                mDynamicNearbyFragment.toShowPlayEvent();
            } else if (mFragment instanceof DynamicFollowFragment) {
                DynamicFollowFragment mDynamicFollowFragment = (DynamicFollowFragment) mFragment;
                mDynamicFollowFragment.setHiddenStatus(false);
                mDynamicFollowFragment.toShowPlayEvent();
            }
        } else {
            if (mFragment instanceof DynamicNearbyFragment) {
                DynamicNearbyFragment mDynamicNearbyFragment = (DynamicNearbyFragment) mFragment;
                mDynamicNearbyFragment.setHiddenStatus(true);
            } else if (mFragment instanceof DynamicFollowFragment) {
                DynamicFollowFragment mDynamicFollowFragment = (DynamicFollowFragment) mFragment;
                mDynamicFollowFragment.setHiddenStatus(true);
            }
        }
    }
    /**
     * Scrolls the visible child feed to its top and starts an automatic refresh through that
     * child's mRefreshLayout.
     */
    public void refreshCilck() {
        int position = viewPager.getCurrentItem();
        List<Fragment> fragments = this.fragments;
        // The field is initialized where it is declared, and it reaches this point through a local
        // copy.
        if (fragments != null) {
            Fragment mFragment = fragments.get(position);

            if (mFragment != null) {
                // A child of any other type is ignored.
                if (mFragment instanceof DynamicNearbyFragment) {
                    DynamicNearbyFragment mDynamicNearbyFragment = (DynamicNearbyFragment) mFragment;
                    mDynamicNearbyFragment.showTop();
                    mDynamicNearbyFragment.mRefreshLayout.autoRefresh();
                } else if (mFragment instanceof DynamicFollowFragment) {
                    DynamicFollowFragment mDynamicFollowFragment = (DynamicFollowFragment) mFragment;
                    mDynamicFollowFragment.showTop();
                    mDynamicFollowFragment.mRefreshLayout.autoRefresh();
                }
            }
        }
    }


}
