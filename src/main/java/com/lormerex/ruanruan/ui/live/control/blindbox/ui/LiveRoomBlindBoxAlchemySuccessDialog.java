/*
 * Shows the result of an exchange in a centred dialog: gift image, name and count, styled by the
 * box type. getInstance packs the result and type into the arguments and shows the dialog at once.
 * initData reads them back and wires the two buttons, which both dismiss. onStart centres the
 * window after the base class has prepared it.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.base.commcon.widget.base.LocalFragmentDialog;
import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.mh.MhLdlDhResultInfo;

public class LiveRoomBlindBoxAlchemySuccessDialog extends LocalFragmentDialog implements View.OnClickListener {

    private FrameLayout mVgItem;
    private AppCompatImageView mIvGift;
    private AppCompatTextView mTvGiftName;
    private AppCompatTextView mTvGiftNum;
    private AppCompatTextView mBtnConfirm;
    private AppCompatImageView mBtnBack;
    private LinearLayout mRootView;
    private View mVgHead;

    /**
     * The info is stored as a Parcelable keyed by its class name, and the tag is this class name;
     * the returned dialog is already shown.
     */
    public static LiveRoomBlindBoxAlchemySuccessDialog getInstance(FragmentManager fragmentManager, MhLdlDhResultInfo info,
            int mhtype) {
        LiveRoomBlindBoxAlchemySuccessDialog dialog = new LiveRoomBlindBoxAlchemySuccessDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_type", mhtype);
        bundle.putParcelable(MhLdlDhResultInfo.class.getName(), info);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, LiveRoomBlindBoxAlchemySuccessDialog.class.getName());
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_blind_box_alchemy_success;
    }

    @Override
    protected void initView() {
        mVgItem = mContentView.findViewById(R.id.vg_item);
        mIvGift = mContentView.findViewById(R.id.iv_gift);
        mTvGiftName = mContentView.findViewById(R.id.tv_gift_name);
        mTvGiftNum = mContentView.findViewById(R.id.tv_gift_num);
        mBtnConfirm = mContentView.findViewById(R.id.btn_confirm);
        mBtnBack = mContentView.findViewById(R.id.btn_back);
        mVgHead = mContentView.findViewById(R.id.vg_head);
        mRootView =mContentView.findViewById(R.id.root_view);
    }

    @Override
    protected void initData() {
        // Listeners are wired here rather than in initView, alongside reading the arguments.
        mBtnBack.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        Bundle bundle = getArguments();
        // This relies on arguments from getInstance; without them bundle or info is null and the
        // reads below throw.
        MhLdlDhResultInfo info = bundle.getParcelable(MhLdlDhResultInfo.class.getName());
        GlideManager.getImageLoad().loadImage(getContext(), mIvGift, info.pic, R.mipmap.icon_gift_def);
        mTvGiftName.setText(info.name);
        // For example, dhgs = 5 shows "数量x5".
        mTvGiftNum.setText("数量x" + info.dhgs);
        int type = bundle.getInt("bundle_type");
        // type 2 selects the senior style
        mVgHead.setSelected(type == 2);
        // Selected state lets each container's state-list drawable switch; any type other than 2
        // keeps the unselected style.
        mVgItem.setSelected(type == 2);
        mVgHead.setSelected(type == 2);
        mRootView.setSelected(type == 2);
        mBtnBack.setSelected(type == 2);
    }

    @Override
    protected int getHeight() {
        // getDimension gives pixels for dp378, and the cast truncates them; getWidth does the same
        // for dp330.
        return (int) getResources().getDimension(R.dimen.dp378);
    }

    @Override
    protected int getWidth() {
        return (int) getResources().getDimension(R.dimen.dp330);
    }

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog and its window exist, so getDialog() and getWindow() can be used
        // here.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View view) {
        // Back and confirm act the same; neither reports anything to the caller.
        if (view.getId() == R.id.btn_back) {
            dismiss();
        } else if (view.getId() == R.id.btn_confirm) {
            dismiss();
        }
    }
}
