/*
 * Shows the prizes won from a blind box in a dialog near the bottom of the screen, laid out as a
 * three-column grid. getInstance puts the prize list and a type into the arguments and shows the
 * dialog at once. initView then builds the grid and its adapter, and initData reads those
 * arguments back, so the arguments must be set before the dialog is shown. A type of 2 puts
 * several views into their selected state and is also passed to the adapter, while both buttons
 * only close the dialog.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.widget.base.LocalFragmentDialog;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.mh.MhPrizeInfo;
import com.lormerex.ruanruan.ui.live.control.blindbox.ui.adapter.LiveRoomBlindBoxRewardAdapter;

import java.util.ArrayList;

/**
 * @Description: 盲盒礼物界面
 */
public class LiveRoomBlindBoxRewardDialog extends LocalFragmentDialog implements View.OnClickListener {
    private LinearLayout mVgBlindBoxReward;
    private AppCompatImageView mBtnBack;
    private AppCompatTextView mBtnSubmit;
    private View mVBlindBoxRewardHead;
    private LiveRoomBlindBoxRewardAdapter mAdapter;

    /**
     * Besides building the dialog, this also shows it with the class name as its tag, so the
     * caller gets back a dialog that is already on screen.
     */
    public static LiveRoomBlindBoxRewardDialog getInstance(FragmentManager fm, ArrayList<MhPrizeInfo> infos, int type) {
        LiveRoomBlindBoxRewardDialog dialog = new LiveRoomBlindBoxRewardDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_type", type);
        bundle.putParcelableArrayList("infos", infos);
        dialog.setArguments(bundle);
        dialog.show(fm, LiveRoomBlindBoxRewardDialog.class.getName());
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_blind_box_reward;
    }

    @Override
    protected void initView() {
        mVgBlindBoxReward = mContentView.findViewById(R.id.vg_blind_box_reward);
        mBtnBack = mContentView.findViewById(R.id.btn_back);
        mBtnSubmit = mContentView.findViewById(R.id.btn_submit);
        mVBlindBoxRewardHead = mContentView.findViewById(R.id.v_blind_box_reward_head);
        RecyclerView recyclerView = mContentView.findViewById(R.id.recycler_view);
        // Three prizes per row, so a list of 7 prizes fills two full rows and one cell of a third.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mAdapter = new LiveRoomBlindBoxRewardAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mBtnBack.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        // getArguments() is null if the dialog was not made through getInstance, and this line
        // would then throw.
        int type = getArguments().getInt("bundle_type");
        // Only type 2 marks these views as selected, so any other type, including 1, keeps the
        // unselected look.
        mBtnBack.setSelected(type == 2);
        mVBlindBoxRewardHead.setSelected(type == 2);
        mVgBlindBoxReward.setSelected(type == 2);
        mAdapter.setType(type);
        mAdapter.setNewInstance(getArguments().getParcelableArrayList("infos"));
    }

    @Override
    protected int getHeight() {
        return (int) getResources().getDimension(R.dimen.dp520);
    }

    @Override
    protected int getWidth() {
        return (int) getResources().getDimension(R.dimen.dp330);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Pins the window to the bottom center and lifts it by dp66 from the bottom edge. This
        // runs in onStart, so the dialog window already exists when it is changed.
        attributes.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        attributes.y = (int) getResources().getDimension(R.dimen.dp66);
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back and submit both just dismiss the dialog, and no result is sent anywhere.
        if (id == R.id.btn_back) {
            dismiss();
        } else if (id == R.id.btn_submit) {
            dismiss();
        }
    }
}
