/*
 * Anchor version of the room's bottom bar, which adds a PK button and a beauty button to the
 * viewer bar it extends. It calls the parent's initView and initData first, so the shared buttons
 * and the presenter's data load are in place, and then binds its own views from the same content
 * view. Clicks go to the parent's handler first, and then the PK and beauty ids are handled here.
 * The more button opens the room settings dialog, and show is emptied so presenter events that
 * hide the viewer bar leave this one visible.
 */
package com.lormerex.ruanruan.ui.live.control.footbar;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.live.control.pk.LivePKDialog;
import com.lormerex.ruanruan.ui.live.control.set.LiveRoomSetDialog;
import com.lib.base.widget.list.ClickImageView;

import org.greenrobot.eventbus.EventBus;

public class FootBarAnchorFragment extends FootBarUserFragment {
    private TextView mTvFootPkTips;
    private ClickImageView mBtnFootPk;
    private ClickImageView mBtnFootBeauty;

    public static FootBarAnchorFragment getInstance( ) {
        return new FootBarAnchorFragment( );
    }

    @Override
    protected void initView() {
        super.initView();
        mTvFootPkTips = mContentView.findViewById(R.id.tv_foot_pk_tips);
        mBtnFootPk = mContentView.findViewById(R.id.btn_foot_pk);
        mBtnFootBeauty = mContentView.findViewById(R.id.btn_foot_beauty);
    }

    @Override
    protected void initData() {
        super.initData();
        mBtnFootPk.setOnClickListener(this);
        mBtnFootBeauty.setOnClickListener(this);
        // The PK button shows when the init data allows either PK or PK invites, and is hidden
        // otherwise.
        if (DataManager.getInstance( ).getInitDataModel().isPk()
                || DataManager.getInstance( ).getInitDataModel().isPkInvite()) {
            mBtnFootPk.setVisibility(View.VISIBLE);
        } else {
            mBtnFootPk.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // The parent handles the chat, more, share and gift ids; more reaches showMoreClick below
        // through the presenter.
        super.onClick(view);
        int id = view.getId( );
        if (id == R.id.btn_foot_pk) {
            LivePKDialog.getInstance(getChildFragmentManager( ));
        } else if (id == R.id.btn_foot_beauty) {
            // The beauty panel is requested through EventBus rather than opened here, so it
            // appears only if a subscriber to Event.BeautyDlgShow acts on it.
            EventBus.getDefault( ).post(new Event.BeautyDlgShow(true));
        }
    }

    @Override
    public void showMoreClick() {
        LiveRoomSetDialog.getInstance((AppCompatActivity) getActivity( ));

    }

    @Override
    public void show(boolean isShow) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_anchor_footbar;
    }
}
