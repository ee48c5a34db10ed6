/*
 * Hosts a vertical, effectively endless pager of live rooms and attaches the room user and stream
 * fragments only to the page that is currently settled. The presenter reads the launch intent,
 * builds the room list and calls showData, which fills the adapter and jumps far into the repeated
 * range. From then on the page transformer follows scroll offsets to move the two fragments from
 * page to page. mViewPrePosition, mItemRootView and the two fragment references together describe
 * the single page that hosts fragments. Back presses go to the presenter, which calls back into
 * finsh, showGiftSelect, showGui and showLiveRoomUserLoadSuccess.
 */
package com.lormerex.ruanruan.ui.live.user;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.ViewPager2Help;
import com.base.commcon.widget.base.LocalMVPActivity;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.live.control.gift.select.LiveRoomGiftFragment;
import com.lormerex.ruanruan.ui.live.control.gui.LiveRoomGuiFragment;
import com.lormerex.ruanruan.ui.live.user.item.LiveRoomUserFragment;
import com.lormerex.ruanruan.ui.live.user.stream.LiveRoomUserStreamFragment;
import com.lormerex.ruanruan.ui.widget.SoftKeyBoardListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.base.util.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveRoomUserViewPagerActivity extends LocalMVPActivity<LiveRoomUserViewpagerContract.Presenter, LiveRoomUserViewpagerContract.View> implements LiveRoomUserViewpagerContract.View {

    private ViewPager2 mViewPager2;

    /**
     * Adapter position of the page that now holds the fragments, or -1 when no page does; the
     * transformer compares it with each page's tag.
     */
    private int mViewPrePosition = -1;

    private LiveRoomUserViewPagerAdapter mAdapter;

    /**
     * At most one user fragment and one stream fragment exist at a time; each is removed before a
     * new one is added.
     */
    private LiveRoomUserFragment mLiveUserRoomUserFragment;

    private LiveRoomUserStreamFragment mLiveRoomUserStreamFragment;

    private LiveRoomGiftFragment mGiftFragment;

    /**
     * Root view of the hosting page, kept so its blurred background icon can be shown again when
     * the fragments leave it.
     */
    private View mItemRootView;

    /**
     * The info is stored under the class name as key, which is the key the presenter uses in
     * initData to read it back.
     */
    public static void getInstance(Context context, LiveListItemInfo info) {
        Intent intent = new Intent(context, LiveRoomUserViewPagerActivity.class);
        intent.putExtra(LiveListItemInfo.class.getName(), info);
        context.startActivity(intent);
    }

    /**
     * Builds a minimal room entry with only the host uid and pull URL, for callers that have no
     * full list item.
     */
    public static void getInstance(Context context, long roomUserUid, String pullUrl) {
        LiveListItemInfo info = new LiveListItemInfo();
        info.luid = roomUserUid;
        info.pullUrl = pullUrl;
        Intent intent = new Intent(context, LiveRoomUserViewPagerActivity.class);
        intent.putExtra(LiveListItemInfo.class.getName(), info);
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        ImmersionBar.with(this).transparentStatusBar().navigationBarColor(R.color.colorPrimary).init();
        mViewPager2 = (ViewPager2) findViewById(R.id.view_pager);
        mViewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        mAdapter = new LiveRoomUserViewPagerAdapter(this);
        mViewPager2.setAdapter(mAdapter);

        // Keyboard changes are posted as events carrying the height, so any subscriber can react
        // without a reference to this activity.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                EventBus.getDefault().post(new Event.KeyBordShow(true, height));
            }

            @Override
            public void keyBoardHide(int height) {
                EventBus.getDefault().post(new Event.KeyBordShow(false, height));
            }
        });

        ViewPager2Help.setTouchSlop(mViewPager2, 8);

    }

    @Override
    protected void initData() {
        // The presenter resolves the room list from the intent and answers through showData.
        mPresenter.initData(getIntent());
    }

    @Override
    protected void initListener() {
        // The transformer doubles as a settle detector: it runs for every visible page on each
        // scroll frame, with position 0 meaning the page is exactly centered.
        mViewPager2.setPageTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                // Until showData has filled the adapter there is nothing to attach.
                if(mAdapter == null || Util.isCollectionEmpty(mAdapter.getData())){
                    return;
                }
                // The tag is the adapter position, set on each item view by the adapter's
                // ViewHolder.
                int pos = (int)view.getTag();
                // A hosting page that has scrolled almost a full page away loses its fragments and
                // gets its background back, and mViewPrePosition is reset so the next centered
                // page attaches fresh ones.
                if((position > 0.97 || position < -0.97) && mViewPrePosition == pos){
                    if(mItemRootView != null){
                        ImageView icon = mItemRootView.findViewById(R.id.icon_live_room_user_bg);
                        if(icon != null){
                            icon.setVisibility(View.VISIBLE);
                        }
                        mItemRootView = null;
                    }
                    if(mLiveUserRoomUserFragment != null){
                        UiUtil.toRemoveStateLossFragment(getSupportFragmentManager(), mLiveUserRoomUserFragment);
                        mLiveUserRoomUserFragment = null;
                    }
                    if(mLiveRoomUserStreamFragment != null){
                        UiUtil.toRemoveStateLossFragment(getSupportFragmentManager(), mLiveRoomUserStreamFragment);
                        mLiveRoomUserStreamFragment = null;
                    }
                    mViewPrePosition = -1;
                }

                // The mViewPrePosition check stops repeated callbacks at 0 for the same page from
                // re-adding the fragments.
                if(position == 0 && mViewPrePosition != pos){
                    mViewPrePosition = pos;
                    if(mItemRootView != null){
                        ImageView icon = mItemRootView.findViewById(R.id.icon_live_room_user_bg);
                        if(icon != null){
                            icon.setVisibility(View.VISIBLE);
                        }
                        mItemRootView = null;
                    }
                    mItemRootView = view;

                    // Maps the repeating adapter position to a list entry, e.g. 5 rooms and pos
                    // 302 give index 2.
                    int index = pos % mAdapter.getData().size();
                    if(mLiveUserRoomUserFragment != null){
                        UiUtil.toRemoveStateLossFragment(getSupportFragmentManager(), mLiveUserRoomUserFragment);
                        mLiveUserRoomUserFragment = null;
                    }
                    FragmentContainerView container = view.findViewById(R.id.fragment_live_room_user);
                    mLiveUserRoomUserFragment = LiveRoomUserFragment.getInstance(mAdapter.getData().get(index));
                    // The user fragment goes into this page's own container, so it scrolls with
                    // the page.
                    UiUtil.toStateLossFragment(getSupportFragmentManager(), container.getId(), mLiveUserRoomUserFragment);

                    if(mLiveRoomUserStreamFragment != null){
                        UiUtil.toRemoveStateLossFragment(getSupportFragmentManager(), mLiveRoomUserStreamFragment);
                        mLiveRoomUserStreamFragment = null;
                    }
                    container = view.findViewById(R.id.live_room_stream);
                    // The stream fragment gets the pull URL of the same list entry as the user
                    // fragment.
                    mLiveRoomUserStreamFragment = LiveRoomUserStreamFragment.getInstance(mAdapter.getData().get(index).pullUrl);
                    UiUtil.toStateLossFragment(getSupportFragmentManager(), container.getId(), mLiveRoomUserStreamFragment);

                }
            }
        });
        mViewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_room_user_viewpager;
    }

    @Override
    protected LiveRoomUserViewpagerContract.View getMvpView() {
        return this;
    }

    @Override
    protected LiveRoomUserViewpagerContract.Presenter getPresenter() {
        return new LiveRoomUserViewPagerPresenter();
    }

    @Override
    public void showData(int position, List<LiveListItemInfo> list) {
        mAdapter.notifyDataSetChanged(list);
        // Starts 60 full cycles into the repeating range so the user can swipe both ways, e.g. 5
        // rooms and position 2 give item 302, and 302 % 5 is 2.
        position = mAdapter.getData().size() * 60 + position;
        mViewPager2.setCurrentItem(position, false);
    }

    @Override
    public void showLiveRoomUserLoadSuccess() {
        // findViewWithTag matches the boxed current item against the position tag set by the
        // adapter, then hides the blurred placeholder once the room has loaded.
        View root = mViewPager2.findViewWithTag(mViewPager2.getCurrentItem());
        if(root != null){
            root.setVisibility(View.VISIBLE);
            ImageView iconBg = root.findViewById(R.id.icon_live_room_user_bg);
            if(iconBg != null){
                iconBg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void finsh() {
        finish();
        hideKeyBoard();
    }

    public void hideKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not finish directly; the presenter first sends the leave message and then
        // calls finsh.
        if (keyCode == event.KEYCODE_BACK) {
                mPresenter.closeClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showGiftSelect(boolean isPrize, boolean isShow) {
        // The gift fragment is created and added once, then only shown or hidden, so it keeps its
        // state between openings.
        if(isShow){
            if(mGiftFragment == null){
                mGiftFragment = LiveRoomGiftFragment.getInstance();
                UiUtil.toStateLossFragment(getSupportFragmentManager(), R.id.fragment_gift_select, mGiftFragment);
            }else{
                UiUtil.showFragment(getSupportFragmentManager(), mGiftFragment);
            }
        }else{
            if(mGiftFragment != null){
                UiUtil.hideFragment(getSupportFragmentManager(), mGiftFragment);
            }
        }
    }

    @Override
    public void showGui() {
        // Called by the presenter only on the first run, guarded by a saved flag.
        UiUtil.toStateLossFragment(getSupportFragmentManager(), R.id.fragment_gui, LiveRoomGuiFragment.getInstance());
    }

}
