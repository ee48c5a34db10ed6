/*
 * Shows a tabbed sheet about a user: a gift-contribution web page always, plus noble and audience
 * list fragments unless isGx is set. initData builds the fragment list and the title list in the
 * same order. It hands both to MagicIndicatorViewPager2ViewHelp to join the indicator to the
 * ViewPager2, then opens the tab given by USER_INDEX. The list fragments get a callback that
 * dismisses this dialog. A static flag shared by all instances blocks a second copy while one
 * exists.
 */
package com.lormerex.ruanruan.ui.live.control.user.more;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.base.commcon.widget.base.LocalFragmentDialog;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;
import com.lormerex.ruanruan.ui.widget.MagicIndicatorViewPager2ViewHelp;
import com.lib.base.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LiveRoomUserListMoreDialog extends LocalFragmentDialog {

    /**
     * Shared by all instances. It is set from just before show to onDestroy, and while it is
     * set, getInstance returns null, so callers must handle null.
     */
    private static boolean isShow;
    private MagicIndicator magicIndicator;
    private ViewPager2 viewPager;
    private List<String> mTabs;
    /**
     * Kept in the same length and order as mTabs, since tab i titles fragment i.
     */
    private List<Fragment> fragments;
    private MagicIndicatorViewPager2ViewHelp mMagicIndicatorViewPager2ViewHelp;

    /**
     * isGx defaults to false, so this overload gives all three tabs.
     */
    public static LiveRoomUserListMoreDialog getInstance(AppCompatActivity activity, UserInfo user, int index) {
        return getInstance(activity, user, index, false);
    }

    public static LiveRoomUserListMoreDialog getInstance(AppCompatActivity activity, UserInfo user, int index, boolean isGx) {
        if (isShow) return null;
        Bundle bundle = new Bundle();
        bundle.putParcelable(UserInfo.class.getName(), user);
        // The index counts into the tab order built in initData: 0 is the gift page, 1 the noble
        // list and 2 the audience list when isGx is false.
        bundle.putInt("USER_INDEX", index);
        bundle.putBoolean("isGx", isGx);
        LiveRoomUserListMoreDialog dialog = new LiveRoomUserListMoreDialog();
        dialog.setArguments(bundle);
        // This is set before show, since show only queues the transaction and a quick second call
        // could slip past the check.
        isShow = true;
        dialog.show(activity.getSupportFragmentManager(), LiveRoomUserListMoreDialog.class.getName());
        return dialog;
    }

    @Override
    protected void initView() {
        magicIndicator = mContentView.findViewById(R.id.magicIndicator);
        viewPager = mContentView.findViewById(R.id.view_pager);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
    }

    @Override
    protected void initData() {
        boolean isGx = getArguments().getBoolean("isGx");
        fragments = new ArrayList<>();
        UserInfo userInfo = getArguments().getParcelable(UserInfo.class.getName());

        String url = DataManager.getInstance().getInitDataModel().getRuGiftUrl();
        fragments.add(WebViewFragment.getInstance(WebViewFragment.createBundle(url, url, userInfo)));
        // Any change to the fragments here must be matched in mTabs below, or titles and pages
        // fall out of step.
        if (!isGx) {
            LiveRoomUserNobleListFragment noble = LiveRoomUserNobleListFragment.getInstance(userInfo);
            // mMoreCallback is a field initializer, so it already exists here; the list fragments
            // call its close to dismiss this dialog.
            noble.setCallBack(mMoreCallback);
            fragments.add(noble);

            LiveRoomUserOtherListFragment other = LiveRoomUserOtherListFragment.getInstance(userInfo);
            other.setCallBack(mMoreCallback);
            fragments.add(other);
        }


        mTabs = new ArrayList<>();
        mTabs.add("礼物贡献榜");
        if (!isGx) {
            mTabs.add("贵族席位");
            mTabs.add("直播观众");
        }
        mMagicIndicatorViewPager2ViewHelp = new MagicIndicatorViewPager2ViewHelp(getContext());
        mMagicIndicatorViewPager2ViewHelp.setColor("#B1B1B1", "#161823", "#FFFFFF");
        mMagicIndicatorViewPager2ViewHelp.setSize((int) getResources().getDimension(R.dimen.dp32), (int) getResources().getDimension(R.dimen.dp4), 0, 22);
        mMagicIndicatorViewPager2ViewHelp.viewPagerWithMagicIndicatorForLiveRoomMore(this, viewPager, magicIndicator, mTabs, fragments);
        // This must follow the helper call so the background switch sees page selections on the
        // joined pager.
        viewPager.registerOnPageChangeCallback(onPageChangeCallback);
        if (!isGx) {
            // With three fragments the limit is 2, so every tab stays alive and is not rebuilt
            // when swiped back to. With isGx there is one page, the value would be 0, and
            // ViewPager2 rejects 0, so the call is skipped.
            viewPager.setOffscreenPageLimit(fragments.size() - 1);
        }
        // false jumps straight to the tab without the scroll animation.
        viewPager.setCurrentItem(getArguments().getInt("USER_INDEX"), false);
    }

    @Override
    protected int getHeight() {
        return (int) (ScreenUtil.getCurrentScreenHeight(getContext()) * 0.75);
    }

    @Override
    protected int getWidth() {
        return ScreenUtil.getCurrentScreenWidth(getActivity());
    }

    private ViewPager2.OnPageChangeCallback onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Position 1 is the noble tab, which gets its own header image. Every other tab,
            // including the only tab when isGx is set, uses the rounded background.
            if (position == 1) {
                magicIndicator.setBackgroundResource(R.mipmap.bg_live_room_user_noble_list_top);
            } else {
                magicIndicator.setBackgroundResource(R.drawable.bg_round_10_fff);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // viewPager is null if the view was never created, so the guard avoids a crash on
        // unregister.
        if (viewPager != null) {
            // Unregistering stops the callback from touching magicIndicator after the view is
            // gone.
            viewPager.unregisterOnPageChangeCallback(onPageChangeCallback);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This restores the flag for instances the fragment manager recreates without going
        // through getInstance.
        isShow = true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag so the next getInstance call can open a new copy.
        isShow = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_live_room_user_list_more;
    }


    private LiveRoomUserListMoreCallBack mMoreCallback = new LiveRoomUserListMoreCallBack() {
        @Override
        public void close() {
            dismiss();
        }
    };

    /**
     * Passed into the noble and audience list fragments so they can close this dialog without a
     * reference to it.
     */
    public interface LiveRoomUserListMoreCallBack {
        void close();
    }
}
