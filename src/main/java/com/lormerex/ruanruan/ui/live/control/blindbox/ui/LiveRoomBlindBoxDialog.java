/*
 * Bottom dialog that shows one of two blind-box pages, type 1 (normal) or any other value
 * (senior). Each page is a child fragment in its own container and is switched by hiding one and
 * adding or showing the other. getInstance stores the type in the arguments and shows the dialog;
 * initView reads it back and passes it to select, which restyles the buttons and backgrounds and
 * swaps the page. Both pages share one callback that can dismiss the dialog or start and stop a
 * looping SVGA animation; its helper lives in mSvagHelp and is released in onDestroyView.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalFragmentDialog;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.live.control.blindbox.BlindBoxCallBack;
import com.lormerex.ruanruan.ui.widget.anim.SvagHelp;
import com.opensource.svgaplayer.SVGAImageView;

import org.greenrobot.eventbus.EventBus;

public class LiveRoomBlindBoxDialog extends LocalFragmentDialog implements View.OnClickListener {

    private LinearLayout mBtnBlindBoxChooseType;
    private SVGAImageView mSVGAImageView;
    private FrameLayout mFragmentBlindBox;

    private AppCompatTextView mBtnBlindBoxChooseTypeNormal;
    private AppCompatTextView mBtnBlindBoxChooseTypeSenior;
    private AppCompatImageView mBtnBlindBoxMore, mBtnBlindBoxBao;
    /**
     * Created lazily on first selection and kept for the dialog's life, so switching back reuses
     * the same instance through hide and show instead of adding it again.
     */
    private LiveRoomBlindBoxFragment mNormalFragment, mSeniorFragment;
    /**
     * Non-null only while a looping animation runs; bjAnim checks it to avoid restarting, and
     * bjAnimStop and onDestroyView reset it.
     */
    private SvagHelp mSvagHelp;
    /**
     * Last type passed to select; it picks the animation file and is handed to the more dialog.
     */
    private int mCurrType;

    /**
     * Defaults to type 1, the normal page.
     */
    public static LiveRoomBlindBoxDialog getInstance(FragmentManager fragmentManager) {
        return getInstance(fragmentManager, 1);
    }

    /**
     * The dialog is shown here under its class-name tag, so callers receive an instance that is
     * already showing.
     */
    public static LiveRoomBlindBoxDialog getInstance(FragmentManager fragmentManager, int mhType) {
        LiveRoomBlindBoxDialog dialog = new LiveRoomBlindBoxDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("mhType", mhType);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, LiveRoomBlindBoxDialog.class.getName());
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_blind_box;
    }

    @Override
    protected int getHeight() {
        return (int) getResources().getDimension(R.dimen.dp621);
    }

    @Override
    protected void initView() {
        mBtnBlindBoxChooseType = mContentView.findViewById(R.id.btn_blind_box_choose_type);
        mSVGAImageView = mContentView.findViewById(R.id.svga_anim);
        mFragmentBlindBox = mContentView.findViewById(R.id.fragment_blind_box);
        mBtnBlindBoxChooseTypeNormal = mContentView.findViewById(R.id.btn_blind_box_choose_type_normal);
        mBtnBlindBoxChooseTypeSenior = mContentView.findViewById(R.id.btn_blind_box_choose_type_senior);
        mBtnBlindBoxMore = mContentView.findViewById(R.id.btn_blind_box_more);
        mBtnBlindBoxBao = mContentView.findViewById(R.id.btn_blind_box_bao);
        // The type stored by getInstance decides which page appears first.
        select(getArguments().getInt("mhType"));
    }

    @Override
    protected void initData() {
        mBtnBlindBoxChooseTypeNormal.setOnClickListener(this);
        mBtnBlindBoxChooseTypeSenior.setOnClickListener(this);
        mBtnBlindBoxMore.setOnClickListener(this);
        mBtnBlindBoxBao.setOnClickListener(this);
        LiveRoomDataManager.getInstance().getMhDataModel().loadMhDataInfo();
    }

    private void select(int type) {
        mCurrType = type;
        mBtnBlindBoxChooseTypeNormal.setSelected(type == 1);
        mBtnBlindBoxChooseTypeSenior.setSelected(type == 2);
        // The more and bao buttons take the senior selected state, so their drawables change with
        // the type.
        mBtnBlindBoxMore.setSelected(type == 2);
        mBtnBlindBoxBao.setSelected(type == 2);
        // Only 1 means normal; for example, select(2) and select(0) both take the senior branch.
        if (type == 1) {
            toNormal();
            mBtnBlindBoxChooseType.setBackgroundResource(R.drawable.bg_blind_box_choose_type_normal);
            mFragmentBlindBox.setBackgroundResource(R.mipmap.bg_blind_box_normal);
        } else {
            mBtnBlindBoxChooseType.setBackgroundResource(R.drawable.bg_blind_box_choose_type_selected);
            mFragmentBlindBox.setBackgroundResource(R.mipmap.bg_blind_box_selector);
            toSenior();
        }
    }

    /**
     * One shared instance is given to both pages, so either page can close the dialog or drive the
     * animation view.
     */
    private BlindBoxCallBack mBlindBoxCallBack = new BlindBoxCallBack() {

        @Override
        public void close() {
            dismiss();
        }

        @Override
        public void bjAnim() {
            // A second bjAnim call while an animation runs is ignored. The file is chosen once at
            // start from mCurrType: type 2 loads gj_bjsk.svga, any other type loads pt_bjsk.svga.
            if (mSvagHelp == null) {
                mSvagHelp = new SvagHelp();
                mSvagHelp.startFromAssetsLoop(getActivity(), mSVGAImageView, mCurrType == 2 ? "gj_bjsk.svga" : "pt_bjsk.svga");
            }
        }

        @Override
        public void bjAnimStop() {
            if (mSvagHelp != null) {
                // Stopping and clearing the helper lets the next bjAnim call create a fresh one.
                mSvagHelp.stop();
                mSvagHelp = null;
            }
        }
    };

    private void toSenior() {
        if (mNormalFragment != null) {
            // Hiding the normal page first keeps only one page visible, because each page sits in
            // its own container.
            UiUtil.hideFragment(getChildFragmentManager(), mNormalFragment);
        }
        if (mSeniorFragment == null) {
            // Built only on the first switch to senior. Unlike the normal page, it is added with
            // enter and exit animations.
            mSeniorFragment = LiveRoomBlindBoxFragment.getInstance(2);
            mSeniorFragment.setCallBack(mBlindBoxCallBack);
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.dialog_in, R.anim.dialog_out)
                    .add(R.id.fragment_blind_box_senior, mSeniorFragment).commit();
        } else {
            // Later switches show the existing page, so its state is kept.
            UiUtil.showFragment(getChildFragmentManager(), mSeniorFragment);
        }
    }

    /**
     * Normal fragment uses a separate container from senior. Senior is hidden first, then normal
     * is added or shown.
     */
    private void toNormal() {
        if (mSeniorFragment != null) {
            UiUtil.hideFragment(getChildFragmentManager(), mSeniorFragment);
        }
        if (mNormalFragment == null) {
            mNormalFragment = LiveRoomBlindBoxFragment.getInstance(1);
            mNormalFragment.setCallBack(mBlindBoxCallBack);
            getChildFragmentManager().beginTransaction().add(R.id.fragment_blind_box_normal, mNormalFragment).commit();
        } else {
            UiUtil.showFragment(getChildFragmentManager(), mNormalFragment);
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_blind_box_more) {
            // Opens over this dialog in the child fragment manager and passes the current type.
            LiveRoomBlindBoxMoreDialog.getInstance(getChildFragmentManager(), mCurrType);
        } else if (viewId == R.id.btn_blind_box_bao) {
            // Posts a ShowLiveRoomControlChild event on the default EventBus, then closes this
            // dialog.
            EventBus.getDefault().post(new Event.ShowLiveRoomControlChild(2, true, true));
            dismiss();
        } else if (viewId == R.id.btn_blind_box_choose_type_normal) {
            select(1);
        } else if (viewId == R.id.btn_blind_box_choose_type_senior) {
            select(2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the looping animation once the views are gone and clears the helper.
        if (mSvagHelp != null) {
            mSvagHelp.stop();
            mSvagHelp = null;
        }
    }
}
