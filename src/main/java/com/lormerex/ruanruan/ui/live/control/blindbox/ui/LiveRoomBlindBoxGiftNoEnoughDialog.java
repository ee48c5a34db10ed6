/*
 * Shows a centered dialog offering three quantity options for one gift, each labelled with a count
 * and a total cost, and reports which option was tapped. getInstance packs the gift and a type
 * into the arguments and shows the dialog at once. The base class then calls initView to find the
 * views and initData to fill them from those arguments. Tapping an option passes its index 0, 1 or
 * 2 to the weakly held callback and closes the dialog; the back button only closes it.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.base.commcon.widget.base.LocalFragmentDialog;
import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lib.base.util.StringUtil;

import java.lang.ref.WeakReference;

public class LiveRoomBlindBoxGiftNoEnoughDialog extends LocalFragmentDialog implements View.OnClickListener {

    private AppCompatImageView mBtnBack;
    private AppCompatImageView mIvGift;

    private FrameLayout mRootView;

    /**
     * The arguments are set before show so that they are present when initData reads them. The
     * gift is stored under its class name and the type under "bundle_type". Callers that need the
     * selection must call setCallBack on the returned dialog.
     */
    public static LiveRoomBlindBoxGiftNoEnoughDialog getInstance(FragmentManager fragment, GiftShowInfo giftShowInfo, int giftType) {
        LiveRoomBlindBoxGiftNoEnoughDialog dialog = new LiveRoomBlindBoxGiftNoEnoughDialog();
        Bundle args = new Bundle();
        args.putParcelable(GiftShowInfo.class.getName(), giftShowInfo);
        args.putInt("bundle_type", giftType);
        dialog.setArguments(args);
        dialog.show(fragment, LiveRoomBlindBoxGiftNoEnoughDialog.class.getName());
        return dialog;
    }

    private LinearLayout mBtnHintItem0;
    private AppCompatTextView mTvItemKey0;
    private AppCompatTextView mTvValue0;

    private LinearLayout mBtnHintItem1;
    private AppCompatTextView mTvItemKey1;
    private AppCompatTextView mTvItemValue1;

    private LinearLayout mBtnHintItem2;
    private AppCompatTextView mTvItemKey2;
    private AppCompatTextView mTvItemValue2;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            dismiss();
        } else if (id == R.id.btn_hint_item_0) {
            // The callback is weakly held, so if the caller keeps no strong reference to it the
            // selection is dropped without notice, and the dialog still closes.
            if (mCallback != null && mCallback.get() != null) {
                mCallback.get().select(0);
            }
            dismiss();
        } else if (id == R.id.btn_hint_item_1) {
            if (mCallback != null && mCallback.get() != null) {
                mCallback.get().select(1);
            }
            dismiss();
        } else if (id == R.id.btn_hint_item_2) {
            if (mCallback != null && mCallback.get() != null) {
                mCallback.get().select(2);
            }
            dismiss();
        }
    }

    @Override
    protected void initView() {

        mBtnBack = mContentView.findViewById(R.id.btn_back);
        mIvGift = mContentView.findViewById(R.id.iv_gift);

        mRootView = mContentView.findViewById(R.id.root_view);

        mBtnHintItem0 = mContentView.findViewById(R.id.btn_hint_item_0);
        mTvItemKey0 = mContentView.findViewById(R.id.tv_item_key_0);
        mTvValue0 = mContentView.findViewById(R.id.tv_value_0);

        mBtnHintItem1 = mContentView.findViewById(R.id.btn_hint_item_1);
        mTvItemKey1 = mContentView.findViewById(R.id.tv_item_key_1);
        mTvItemValue1 = mContentView.findViewById(R.id.tv_item_value_1);

        mBtnHintItem2 = mContentView.findViewById(R.id.btn_hint_item_2);
        mTvItemKey2 = mContentView.findViewById(R.id.tv_item_key_2);
        mTvItemValue2 = mContentView.findViewById(R.id.tv_item_value_2);

    }

    @Override
    protected void initData() {

        mBtnBack.setOnClickListener(this);
        mBtnHintItem0.setOnClickListener(this);
        mBtnHintItem1.setOnClickListener(this);
        mBtnHintItem2.setOnClickListener(this);


        int giftType = getArguments().getInt("bundle_type");
        // Type 2 puts the root view in the selected state, which a selector background in the
        // layout can react to. Any other value leaves it unselected, including a missing argument,
        // which reads as 0.
        mRootView.setSelected(giftType == 2);

        GiftShowInfo giftShowInfo = getArguments().getParcelable(GiftShowInfo.class.getName());
        GlideManager.getImageLoad().loadImage(getContext(), mIvGift, giftShowInfo.pic, R.mipmap.icon_gift_def);

        // giftShowInfo must be non-null and gsxz must hold at least three entries, or these calls
        // throw. All three rows use the same unit price.
        setItem(mTvItemKey0, mTvValue0, giftShowInfo.gsxz.get(0), giftShowInfo.price);
        setItem(mTvItemKey1, mTvItemValue1, giftShowInfo.gsxz.get(1), giftShowInfo.price);
        setItem(mTvItemKey2, mTvItemValue2, giftShowInfo.gsxz.get(2), giftShowInfo.price);

    }

    /**
     * Writes a label carrying the count and the total cost. For example, baseNum 10 and price 52
     * give a total of 520, which StringUtil.formatStarStringK then formats; the product is
     * computed in int.
     */
    private void setItem(TextView mTvItemKey0, TextView mTvValue0, int baseNum, int price) {
        mTvItemKey0.setText("赠送" + baseNum + "个");
        mTvValue0.setText(StringUtil.formatStarStringK(price * baseNum));
    }

    @Override
    protected int getHeight() {
        return (int) getResources().getDimension(R.dimen.dp312);
    }

    @Override
    protected int getWidth() {
        return (int) getResources().getDimension(R.dimen.dp337);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_blind_box_hint;
    }

    public interface BlindBoxGiftNoEnoughCallBack {
        void select(int pos);
    }

    /**
     * Null until setCallBack runs, which is why every get() is preceded by a null check.
     */
    private WeakReference<BlindBoxGiftNoEnoughCallBack> mCallback;

    public void setCallBack(BlindBoxGiftNoEnoughCallBack callBack) {
        this.mCallback = new WeakReference<>(callBack);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // With centered gravity, y moves the window down from the screen center by dp116, not down
        // from the top.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        layoutParams.y = (int) getResources().getDimension(R.dimen.dp116);
        window.setAttributes(layoutParams);
    }
}
