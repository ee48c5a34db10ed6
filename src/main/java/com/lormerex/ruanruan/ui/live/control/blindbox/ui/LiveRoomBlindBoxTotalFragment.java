/*
 * Hosts a blind box panel that switches between a normal mode (1) and a senior mode (2). Each mode
 * has its own LiveRoomBlindBoxFragment, created once, cached and swapped into the
 * fragment_blind_box container. select records the mode, updates the selected state of the header
 * views and swaps the child fragment. onClick sends taps to select, the more dialog, an EventBus
 * post or close, and close runs through the BlindBoxCallBack set by the host.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.base.commcon.widget.base.LocalFragment;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.live.control.blindbox.BlindBoxCallBack;

import org.greenrobot.eventbus.EventBus;

public class LiveRoomBlindBoxTotalFragment extends LocalFragment implements View.OnClickListener {

    private View mRootView;
    private FrameLayout mFragmentBlindBox;
    private LinearLayout mBtnBlindBoxChooseType;
    private AppCompatTextView mBtnBlindBoxChooseTypeNormal;
    private AppCompatTextView mBtnBlindBoxChooseTypeSenior;
    private AppCompatImageView mBtnBlindBoxMore;
    private AppCompatImageView mBtnBlindBoxBao;
    private LiveRoomBlindBoxFragment mNormalFragment;
    private LiveRoomBlindBoxFragment mSeniorFragment;
    /**
     * Given to each child fragment only when that child is created, so it must be set before
     * initView runs select(1); a later setCallBack does not reach children already made.
     */
    private BlindBoxCallBack mLiveRoomControlCallBack;
    /**
     * The mode last passed to select, 1 or 2, and later passed on to the more dialog.
     */
    private int mCurrType;

    public static LiveRoomBlindBoxTotalFragment getInstance() {
        return new LiveRoomBlindBoxTotalFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blind_box_total;
    }

    @Override
    protected void initView() {
        mRootView = mContentView.findViewById(R.id.root_view);
        mBtnBlindBoxChooseType = mContentView.findViewById(R.id.btn_blind_box_choose_type);
        mFragmentBlindBox = mContentView.findViewById(R.id.fragment_blind_box);
        mBtnBlindBoxChooseTypeNormal = mContentView.findViewById(R.id.btn_blind_box_choose_type_normal);
        mBtnBlindBoxChooseTypeSenior = mContentView.findViewById(R.id.btn_blind_box_choose_type_senior);
        mBtnBlindBoxMore = mContentView.findViewById(R.id.btn_blind_box_more);
        mBtnBlindBoxBao = mContentView.findViewById(R.id.btn_blind_box_bao);
        // Opens in normal mode, which creates the normal child fragment with whatever callback is
        // set at this point.
        select(1);
    }

    @Override
    protected void initData() {
        // Loading goes through the LiveRoomDataManager singleton's model rather than through this
        // fragment.
        LiveRoomDataManager.getInstance().getMhDataModel().loadMhDataInfo();
    }

    @Override
    protected void initListener() {
        mBtnBlindBoxChooseTypeNormal.setOnClickListener(this);
        mBtnBlindBoxChooseTypeSenior.setOnClickListener(this);
        mBtnBlindBoxMore.setOnClickListener(this);
        mBtnBlindBoxBao.setOnClickListener(this);
        // Taps on the root view close the panel; the box container has its own listener so that
        // taps inside it reach the empty branch in onClick instead of the root.
        mRootView.setOnClickListener(this);
        mFragmentBlindBox.setOnClickListener(this);

    }

    private void select(int type) {
        mCurrType = type;
        // Only mode 2 marks these views selected, so their selector states show the senior look;
        // any type other than 1 takes the senior branch below.
        mFragmentBlindBox.setSelected(type == 2);
        mBtnBlindBoxChooseTypeNormal.setSelected(type == 1);
        mBtnBlindBoxChooseTypeSenior.setSelected(type == 2);
        mBtnBlindBoxMore.setSelected(type == 2);
        mBtnBlindBoxBao.setSelected(type == 2);
        mBtnBlindBoxChooseType.setSelected(type == 2);
        if (type == 1) {
            toNormal();
        } else {
            toSenior();
        }
    }

    private void toSenior() {
        if (mSeniorFragment == null) {
            // Created once and reused, so each later switch puts the same instance back into the
            // container.
            mSeniorFragment = LiveRoomBlindBoxFragment.getInstance(2);
            mSeniorFragment.setCallBack(mLiveRoomControlCallBack);
        }
        getChildFragmentManager().beginTransaction().setCustomAnimations(R.animator.rotate3_in, R.animator.rotate3_out).replace(R.id.fragment_blind_box, mSeniorFragment).commit();
    }

    private void toNormal() {
        if (mNormalFragment == null) {
            mNormalFragment = LiveRoomBlindBoxFragment.getInstance(1);
            mNormalFragment.setCallBack(mLiveRoomControlCallBack);
            // The first showing has no custom animation, so the panel opens without a rotation;
            // later returns to normal use rotate3, as the senior switch does.
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_blind_box, mNormalFragment).commit();
        } else {
            getChildFragmentManager().beginTransaction().setCustomAnimations(R.animator.rotate3_in, R.animator.rotate3_out).replace(R.id.fragment_blind_box, mNormalFragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_blind_box_more) {
            // Passes mCurrType, so the dialog opens for the mode that is currently shown.
            LiveRoomBlindBoxMoreDialog.getInstance(getChildFragmentManager(), mCurrType);
        } else if (id == R.id.btn_blind_box_bao) {
            // Posts a request through EventBus for control child 2 to be shown, then closes this
            // panel.
            EventBus.getDefault().post(new Event.ShowLiveRoomControlChild(2, true, true));
            close();
        } else if (id == R.id.btn_blind_box_choose_type_normal) {
            select(1);
        } else if (id == R.id.btn_blind_box_choose_type_senior) {
            select(2);
        } else if (id == R.id.fragment_blind_box) {
            // clicks on the box panel are consumed so they don't close the page
        } else if (id == R.id.root_view) {
            close();
        }
    }

    private void close() {
        // When no callback is set, close does nothing.
        if (mLiveRoomControlCallBack != null) {
            mLiveRoomControlCallBack.close();
        }
    }

    public void setCallBack(BlindBoxCallBack liveRoomControlCallBack) {
        mLiveRoomControlCallBack = liveRoomControlCallBack;
    }
}
