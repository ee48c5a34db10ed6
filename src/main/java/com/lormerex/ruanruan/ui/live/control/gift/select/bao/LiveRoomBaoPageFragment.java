/*
 * Shows the user's backpack as tabbed pages (a ViewPager2 with a MagicIndicator) and carries out
 * the screen changes that LiveRoomBaoPagePresenter asks for through the contract's View interface.
 * Clicks on confirm, the count button and back are handed to the presenter or to the parent
 * callback. The presenter loads data in initData, then calls showData to build one page fragment
 * per item list, with its tab title at the same index. The parent LiveRoomGiftSelectCallBack is
 * held only weakly, so every use checks that it is still alive. Most view updates are posted with
 * runOnUiThread so that presenter callbacks can arrive from any thread.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.bao;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.DaoJuInfo;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.live.control.gift.select.LiveRoomGiftSelectCallBack;
import com.lormerex.ruanruan.ui.live.control.gift.select.items.LiveRoomGiftNumDialog;
import com.lormerex.ruanruan.ui.widget.MagicIndicatorViewPager2ViewHelp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;

/**
 * 礼物包
 */
public class LiveRoomBaoPageFragment extends LocalMVPFragment<LiveRoomBaoPageContract.Presenter, LiveRoomBaoPageContract.View> implements LiveRoomBaoPageContract.View, View.OnClickListener {
    public static LiveRoomBaoPageFragment getInstance() {
        return new LiveRoomBaoPageFragment();
    }

    @Override
    protected LiveRoomBaoPageContract.Presenter getPresenter() {
        return new LiveRoomBaoPagePresenter();
    }

    @Override
    protected LiveRoomBaoPageContract.View getMvpView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_knapsack_select;
    }

    /**
     * The view fields stay null until initView runs, so initData and initListener must run after
     * it.
     */
    private AppCompatImageView mBtnBack;
    private MagicIndicator mMagicIndicator;
    private MagicIndicatorViewPager2ViewHelp mMagicIndicatorViewPager2ViewHelp;
    private ViewPager2 mViewPager;
    private FrameLayout mVgSend;
    private TextView mBtnGiftSelectNum;
    private TextView mBtnConfirm;

    @Override
    protected void initView() {
        mBtnBack = mContentView.findViewById(R.id.btn_back);
        mMagicIndicator = mContentView.findViewById(R.id.magicIndicator);
        mViewPager = mContentView.findViewById(R.id.view_pager);
        mVgSend = mContentView.findViewById(R.id.vg_send);
        mBtnGiftSelectNum = mContentView.findViewById(R.id.btn_gift_select_num);
        mBtnConfirm = mContentView.findViewById(R.id.btn_confirm);
    }

    /**
     * A weak reference, so this fragment does not keep the parent gift panel alive; a null field
     * and a cleared reference are treated the same way.
     */
    private WeakReference<LiveRoomGiftSelectCallBack> mCallback;

    public void setCallback(LiveRoomGiftSelectCallBack mCallback) {
        this.mCallback = new WeakReference<>(mCallback);
    }

    private List<Fragment> fragments;
    private List<String> mTabs;

    @Override
    protected void initData() {
        mMagicIndicatorViewPager2ViewHelp = new MagicIndicatorViewPager2ViewHelp(getContext());
        mMagicIndicatorViewPager2ViewHelp.setSize(0, 0, 0, 20);
        mViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // This starts the presenter's backpack request, whose result later arrives in showData;
        // the page listener is registered afterwards and is removed in onDestroyView.
        mPresenter.initData(getArguments());
        mViewPager.registerOnPageChangeCallback(onPageChangeCallback);
    }

    @Override
    protected void initListener() {
        mBtnConfirm.setOnClickListener(this);
        mBtnGiftSelectNum.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
    }

    @Override
    public void addTag(List<String> tab) {
        // showData replaces mTabs with its own list, so the value stored here lasts only until the
        // pages are built.
        mTabs = tab;
    }

    /**
     * Called when a tab in the indicator is picked; it resets the presenter's selection and hides
     * the parent's extra panel, just like onPageSelected below.
     */
    private MagicIndicatorViewPager2ViewHelp.MagicIndicatorViewPager2ViewHelpCallBack mMagicIndicatorViewPager2ViewHelpCallBack = new MagicIndicatorViewPager2ViewHelp.MagicIndicatorViewPager2ViewHelpCallBack() {
        @Override
        public void select(int position) {
            mPresenter.onPageSelected(position);
            LiveRoomGiftSelectCallBack callBack = mCallback != null ? mCallback.get() : null;
            if (callBack != null) callBack.hideMohe();
        }
    };

    @Override
    public void showGiftNum(int num) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtnGiftSelectNum.setText(String.valueOf(num));
                mBtnGiftSelectNum.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideGiftNum() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The text goes back to 1 as well as being hidden, so the next item does not
                // briefly show the old count.
                mBtnGiftSelectNum.setText(String.valueOf(1));
                mBtnGiftSelectNum.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showData(List<List<DaoJuInfo>> info, List<String> tag, LiveRoomBaoItemCallBack mLiveRoomGiftItemSelectCallBack) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragments = new ArrayList<>();
                mTabs = new ArrayList<>();
                // info and tag are paired by index, so tag must have at least as many entries as
                // info; each page gets the same item callback, which sends selections back to the
                // presenter.
                for (int i = 0; i < info.size(); i++) {
                    LiveRoomBaoItemViewPagerFragment f = LiveRoomBaoItemViewPagerFragment.getInstance(info.get(i));
                    f.setItemCallBack(mLiveRoomGiftItemSelectCallBack);
                    fragments.add(f);
                    mTabs.add(tag.get(i));
                }
                mMagicIndicatorViewPager2ViewHelp.viewPagerWithMagicIndicator(LiveRoomBaoPageFragment.this, mViewPager, mMagicIndicator, mTabs, fragments, mMagicIndicatorViewPager2ViewHelpCallBack);
                // The limit is one less than the page count, so with the two backpack tabs both
                // pages are kept alive and keep their selection state when swiping.
                mViewPager.setOffscreenPageLimit(fragments.size() - 1);
            }
        });
    }

    @Override
    public void showGiftSelectNum(List<Integer> nums) {
        // The options are passed to the dialog in reverse order; for example [1, 10, 99] becomes
        // [99, 10, 1].
        List<Integer> is = new ArrayList<>();
        for (int i = nums.size() - 1; i >= 0; i--)
            is.add(nums.get(i));
        LiveRoomGiftNumDialog dialog = LiveRoomGiftNumDialog.getInstance((AppCompatActivity) getActivity(), is);
        dialog.bindData(new LiveRoomGiftNumDialog.GiftSelectNumCallBack() {
            @Override
            public void selectNum(Integer num) {
                mPresenter.numItemClick(num);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showSingleGiftQuick(DaoJuInfo info, int num) {
        // The two quick-send methods post the same event except for the fourth argument, which is
        // true here for an item with fewer than two count options; both then close the panel.
        EventBus.getDefault().post(new Event.ShowLiveRoomControlChild(true, info, num, true, 2));
        close();
    }

    @Override
    public void showGiftQuick(DaoJuInfo info, int num) {
        EventBus.getDefault().post(new Event.ShowLiveRoomControlChild(true, info, num, false, 2));
        close();
    }

    @Override
    public void showSend() {
        mVgSend.setVisibility(View.VISIBLE);
    }

    @Override
    public void close() {
        // Closing asks the parent through the weak callback; if the parent is gone, nothing
        // happens.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && mCallback.get() != null) {
                    mCallback.get().close();
                }
            }
        });
    }

    @Override
    public void sendEnable(boolean enable) {
        mBtnConfirm.setEnabled(enable);
    }

    private ViewPager2.OnPageChangeCallback onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // A swipe to another page clears the current selection in the presenter, so a
            // selection never stays active on a page that is hidden.
            mPresenter.onPageSelected(position);
            LiveRoomGiftSelectCallBack callBack = mCallback != null ? mCallback.get() : null;
            if (callBack != null) callBack.hideMohe();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mViewPager != null) {
            mViewPager.unregisterOnPageChangeCallback(onPageChangeCallback);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            mPresenter.confirm();
        } else if (id == R.id.btn_back) {
            // Back only acts while the parent is alive: it clears the selection through
            // onPageSelected(0), where the position is not used, hides the extra panel and returns
            // to the normal gift picker.
            if (mCallback != null && mCallback.get() != null) {
                mPresenter.onPageSelected(0);
                mCallback.get().hideMohe();
                mCallback.get().showGiftSelect();
            }
        } else if (id == R.id.btn_gift_select_num) {
            mPresenter.selectNumClick();
        }
    }
    public void onShow() {
        // onShow can be called before the presenter is created, so the null check avoids a crash
        // in that case.
        if (mPresenter != null) {
            mPresenter.onShow();
        }
    }
}
