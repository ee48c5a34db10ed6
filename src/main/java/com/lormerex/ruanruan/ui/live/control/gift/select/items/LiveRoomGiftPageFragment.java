/*
 * Shows the live-room gift picker: a tabbed pager of gift lists with level-progress,
 * diamond-balance, quantity and send controls, as the view half of a presenter pair. Setup runs in
 * stages: initView binds widgets, initData prepares the tab helper and page listener, and the
 * first onStart asks the presenter to load. The presenter then pushes results back through the
 * show/hide methods. Button clicks and page changes go back to the presenter. Closing the panel,
 * opening the backpack and the hideMohe step go through a weakly held host callback, so each of
 * those actions is skipped once the host is gone.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.GiftLabelInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.live.control.gift.select.LiveRoomGiftSelectCallBack;
import com.lormerex.ruanruan.ui.webview.WebViewActivity;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;
import com.lormerex.ruanruan.ui.webview.WebViewPayDialog;
import com.lormerex.ruanruan.ui.widget.MagicIndicatorViewPager2ViewHelp;
import com.lib.base.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;

public class LiveRoomGiftPageFragment extends LocalMVPFragment<LiveRoomGiftPageContract.Presenter, LiveRoomGiftPageContract.View> implements LiveRoomGiftPageContract.View, View.OnClickListener {

    private MagicIndicator magicIndicator;
    private TextView tvUserLevel;
    private ProgressBar pbGiftSelectLevel;
    private TextView tvUserExp;
    private ViewPager2 viewPager;
    private TextView mBtnConfirm;
    private TextView tvUserMoney;
    private FrameLayout btnPay;
    private TextView btnGiftSelectNum;
    private TextView btnOpenNoble;
    private ViewGroup vgLiveRoomGiftSelect;
    private View mVgSend;
    /**
     * Held weakly so this page does not keep its host alive; every use checks get() for null
     * before calling.
     */
    private WeakReference<LiveRoomGiftSelectCallBack> mCallback;
    private TextView btnGiftKnapsackSelect;

    public static LiveRoomGiftPageFragment getInstance() {
        return new LiveRoomGiftPageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_gift_select_page;
    }

    @Override
    protected LiveRoomGiftPageContract.Presenter getPresenter() {
        return new LiveRoomGiftPagePresenter();
    }

    /**
     * Guards the presenter's initData so tabs and gift pages are built on the first start only;
     * later refreshes go through onShow instead.
     */
    private boolean isFirst = true;

    @Override
    public void onStart() {
        super.onStart();
        if (isFirst) {
            isFirst = false;
            mPresenter.initData(getArguments());
        }
    }

    @Override
    protected LiveRoomGiftPageContract.View getMvpView() {
        return this;
    }

    @Override
    protected void initView() {
        magicIndicator = mContentView.findViewById(R.id.magicIndicator);
        tvUserLevel = mContentView.findViewById(R.id.tv_user_level);
        pbGiftSelectLevel = mContentView.findViewById(R.id.pb_gift_select_level);
        tvUserExp = mContentView.findViewById(R.id.tv_user_exp);
        viewPager = mContentView.findViewById(R.id.view_pager);
        tvUserMoney = mContentView.findViewById(R.id.tv_user_money);
        btnPay = mContentView.findViewById(R.id.btn_pay);
        btnGiftSelectNum = mContentView.findViewById(R.id.btn_gift_select_num);
        mBtnConfirm = mContentView.findViewById(R.id.btn_confirm);
        btnOpenNoble = mContentView.findViewById(R.id.btn_open_noble);
        btnGiftKnapsackSelect = mContentView.findViewById(R.id.btn_gift_knapsack_select);
        vgLiveRoomGiftSelect = mContentView.findViewById(R.id.vg_live_room_gift_select);
        mVgSend = mContentView.findViewById(R.id.vg_send);
    }

    /**
     * Created in initData and reused by showData to bind the indicator tabs to the pager.
     */
    private MagicIndicatorViewPager2ViewHelp mMagicIndicatorViewPager2ViewHelp;

    @Override
    protected void initData() {
        mMagicIndicatorViewPager2ViewHelp = new MagicIndicatorViewPager2ViewHelp(getContext());
        mMagicIndicatorViewPager2ViewHelp.setSize(0, 0, 0, 20);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // The same callback instance is removed in onDestroyView, so it must stay in a field
        // rather than be created inline.
        viewPager.registerOnPageChangeCallback(onPageChangeCallback);
    }

    @Override
    protected void initListener() {
        mBtnConfirm.setOnClickListener(this);
        btnGiftSelectNum.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        tvUserMoney.setOnClickListener(this);
        btnOpenNoble.setOnClickListener(this);
        btnGiftKnapsackSelect.setOnClickListener(this);
    }

    /**
     * Wraps the host in a new WeakReference each time; a later call replaces the earlier host.
     */
    public void setCallback(LiveRoomGiftSelectCallBack liveRoomGiftSelectCallBack) {
        mCallback = new WeakReference<>(liveRoomGiftSelectCallBack);
    }

    @Override
    public void addTag(List<String> tabs) {
        // The list stored here is replaced when showData rebuilds the tabs from the label names.
        mTabs = tabs;
    }

    @Override
    public void showPreExp(long experience) {
        // Posted with runOnUiThread so the widget update runs on the main thread whichever thread
        // the presenter calls from; the other runOnUiThread methods here follow the same pattern.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Draws the preview gain as secondary progress on top of the real progress, e.g.
                // progress 40 plus 25 experience gives 65; the sum is cast to int.
                pbGiftSelectLevel.setSecondaryProgress((int) (pbGiftSelectLevel.getProgress() + experience));
            }
        });
    }

    @Override
    public void showDes(long preExp) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvUserExp.setText("+" + preExp + "经验");
            }
        });
    }

    @Override
    public void showUpDes(long preExp, int lv) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvUserExp.setText("+" + preExp + "升级至" + lv);
            }
        });
    }

    @Override
    public void sendEnable(boolean sendEnable) {
        mBtnConfirm.setEnabled(sendEnable);
    }

    @Override
    public void showGiftNum(int mCount) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btnGiftSelectNum.setText(String.valueOf(mCount));
                btnGiftSelectNum.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideGiftNum() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Resets the label to 1 before hiding, so a stale count is not shown the next time
                // the button appears.
                btnGiftSelectNum.setText(String.valueOf(1));
                btnGiftSelectNum.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showLv(int lv) {
        tvUserLevel.setText("LV." + lv);
    }

    private List<Fragment> fragments;
    private List<String> mTabs;

    @Override
    public void showData(List<GiftLabelInfo> mGiftLabelInfos, LiveRoomGiftItemCallBack liveRoomGiftItemSelectCallBack) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Fresh lists on every call, so calling again rebuilds all pages instead of
                // appending to the old ones.
                fragments = new ArrayList<>();
                mTabs = new ArrayList<>();
                for (int i = 0; i < mGiftLabelInfos.size(); i++) {
                    LiveRoomGiftItemViewPagerFragment liveRoomGiftItemViewPagerFragment = LiveRoomGiftItemViewPagerFragment
                            .getInstance(mGiftLabelInfos.get(i));
                    // Every page shares the presenter's item callback, so a tap on any tab reaches
                    // the same selection logic.
                    liveRoomGiftItemViewPagerFragment.setItemCallBack(liveRoomGiftItemSelectCallBack);
                    fragments.add(liveRoomGiftItemViewPagerFragment);
                    mTabs.add(mGiftLabelInfos.get(i).name);
                }
                mMagicIndicatorViewPager2ViewHelp.viewPagerWithMagicIndicator(LiveRoomGiftPageFragment.this, viewPager, magicIndicator, mTabs, fragments, mMagicIndicatorViewPager2ViewHelpCallBack);
                // ViewPager2 rejects a limit of 0, so the floor of 1 covers a single tab or an
                // empty list; with 4 tabs the limit is 3, keeping all other pages alive.
                viewPager.setOffscreenPageLimit(Math.max(1, fragments.size() - 1));
            }
        });
    }

    @Override
    public void showLvExp(int exMax, int exn, int exUp) {
        // Max is the width of the current level, progress is the experience already earned in it,
        // and clearing the secondary progress drops any preview from a previously selected gift.
        pbGiftSelectLevel.setMax(exMax);
        pbGiftSelectLevel.setProgress(exn);
        pbGiftSelectLevel.setSecondaryProgress(0);
        tvUserExp.setText("距离升级：" + StringUtil.formatStarStringK(exUp));
    }

    @Override
    public void showOpenNoble(String nobleMineUrl) {
        WebViewActivity.getInstance(getContext(), WebViewFragment.createBundle(nobleMineUrl, nobleMineUrl));
    }

    @Override
    public void showPay(String larechargeUrl) {
        // Opens the recharge page in a dialog whose height is the dp450 dimension, then closes the
        // gift panel so the dialog is not under it.
        WebViewPayDialog.getInstance((AppCompatActivity) getActivity(), WebViewFragment.createBundle(larechargeUrl, larechargeUrl, (int) (getContext().getResources().getDimension(R.dimen.dp450)), 1));
        if (mCallback != null && mCallback.get() != null) {
            mCallback.get().close();
        }
    }

    // 显示礼物数量选择
    @Override
    public void showGiftSelectNum(List<Integer> gsxz) {
        List<Integer> temp = new ArrayList<>();
        // Copies the options in reverse order, e.g. [1, 10, 99] is shown as [99, 10, 1].
        for (int i = gsxz.size() - 1; i >= 0; i--) {
            temp.add(gsxz.get(i));
        }
        LiveRoomGiftNumDialog liveRoomGiftNumDialog = LiveRoomGiftNumDialog.getInstance((AppCompatActivity) getActivity(), temp);
        liveRoomGiftNumDialog.bindData(new LiveRoomGiftNumDialog.GiftSelectNumCallBack() {
            @Override
            public void selectNum(Integer integer) {
                // The presenter stores the chosen count and recomputes the experience preview; the
                // dialog closes after one pick.
                mPresenter.numItemClick(integer);
                liveRoomGiftNumDialog.dismiss();
            }
        });
    }

    @Override
    public void showDiamond(Long diamond) {
        tvUserMoney.setText(String.valueOf(diamond));
    }

    @Override
    public void showSingleGiftQuick(GiftShowInfo mCurrShowInfo, int mCount) {

        // The last flag is true here and false in showGiftQuick; the presenter picks this path
        // when the gift has fewer than two quantity options.
        EventBus.getDefault().post(new Event.ShowLiveRoomControlChild(true, mCurrShowInfo, mCount, true));

        if (mCallback != null && mCallback.get() != null) {
            mCallback.get().close();
        }
    }

    @Override
    public void showGiftQuick(GiftShowInfo mCurrShowInfo, int mCount) {

        EventBus.getDefault().post(new Event.ShowLiveRoomControlChild(true, mCurrShowInfo, mCount, false));

        if (mCallback != null && mCallback.get() != null) {
            // Sending always ends by closing the panel if the host is still present.
            mCallback.get().close();
        }
    }

    @Override
    public void showSend() {
        mVgSend.setVisibility(View.VISIBLE);
    }

    /**
     * Any page change clears the current selection through the presenter, since the selected gift
     * belongs to the page being left.
     */
    private ViewPager2.OnPageChangeCallback onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            mPresenter.onPageSelected(position);
            LiveRoomGiftSelectCallBack callBack = mCallback != null ? mCallback.get() : null;
            if (callBack != null) callBack.hideMohe();
        }
    };

    /**
     * Tab taps on the indicator take the same path as swipes, clearing the selection and calling
     * hideMohe.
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
    public void onDestroyView() {
        super.onDestroyView();
        // viewPager may still be null if initView never ran, so the unregister is guarded.
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(onPageChangeCallback);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                mPresenter.payClick();
                break;
            case R.id.btn_confirm:
                mPresenter.confirm();
                break;
            case R.id.btn_open_noble:
                mPresenter.openNoble();
                break;
            case R.id.btn_gift_knapsack_select:
                // Only acts while the host is present; onPageSelected clears the current gift (the
                // presenter ignores the position) before the backpack is shown.
                if (mCallback != null && mCallback.get() != null) {
                    mPresenter.onPageSelected(0);
                    mCallback.get().hideMohe();
                    mCallback.get().showKnapsack();
                }
                break;
            case R.id.btn_gift_select_num:
                mPresenter.selectNumClick();
                break;
        }
    }

    public void onShow() {
        // Safe to call before the presenter exists; it then does nothing, and the first onStart
        // loads everything anyway.
        if (mPresenter != null) {
            mPresenter.onShow();
        }
    }
}
