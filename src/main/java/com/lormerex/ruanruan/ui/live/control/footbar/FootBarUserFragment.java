/*
 * Viewer bottom bar of the live room, an MVP fragment with a new FootBarPresenter as presenter and
 * itself as view. It finds the share tip, the share, more, gift and chat buttons and the root
 * layout, then asks the presenter to load data. Chat and gift clicks post EventBus events for
 * other room panels. More and share clicks go through the presenter, which calls back
 * showMoreClick and share to open the dialogs. The presenter also calls show and showHyfx to hide
 * the whole bar or only the share tip.
 */
package com.lormerex.ruanruan.ui.live.control.footbar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.share.ShareDataInfo;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.live.control.chat.ChatType;
import com.lormerex.ruanruan.ui.live.control.set.LiveRoomSetDialog;
import com.lormerex.ruanruan.ui.live.control.set.share.LiveRoomShareDialog;
import com.lib.base.widget.list.ClickImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * 房间底部 ui 交互
 */
public class FootBarUserFragment extends LocalMVPFragment<FootBarContract.Presenter, FootBarContract.View>
        implements FootBarContract.View, View.OnClickListener {
    private ImageView mIvFootShareTip;
    /**
     * Protected so FootBarAnchorFragment can reach the shared buttons.
     */
    protected ClickImageView mBtnFootShare, mBtnFootMore, mBtnFootGift;
    protected View mBtnFootChat;
    private FrameLayout mRootView;

    public static FootBarUserFragment getInstance( ) {
        return new FootBarUserFragment( );
    }

    @Override
    protected FootBarContract.Presenter getPresenter() {
        return new FootBarPresenter( );
    }

    @Override
    protected void initView() {
        mIvFootShareTip = mContentView.findViewById(R.id.iv_foot_share_tip);
        mBtnFootShare = mContentView.findViewById(R.id.btn_foot_share);
        mBtnFootMore = mContentView.findViewById(R.id.btn_foot_more);
        mBtnFootGift = mContentView.findViewById(R.id.btn_foot_gift);
        mBtnFootChat = mContentView.findViewById(R.id.btn_foot_chat);
        // Root of the bar layout; show toggles this whole view.
        mRootView = mContentView.findViewById(R.id.root_view);

    }

    @Override
    protected void initData() {
        // The presenter decides whether the share tip shows and calls back showHyfx.
        mPresenter.initData();
    }

    @Override
    protected void initListener() {
        mBtnFootShare.setOnClickListener(this);
        mBtnFootMore.setOnClickListener(this);
        mBtnFootGift.setOnClickListener(this);
        mBtnFootChat.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId( );
        if (id == R.id.btn_foot_chat) {
            // Chat input is requested over EventBus with ChatType.ORDINARY_CHAT; the fragment
            // opens nothing itself.
            Event.ShowLiveRoomControlChild liveRoomControlChild = new Event.ShowLiveRoomControlChild(true, ChatType.ORDINARY_CHAT, null);
            EventBus.getDefault( ).post(liveRoomControlChild);
        } else if (id == R.id.btn_foot_more) {
            mPresenter.moreClick();
        } else if (id == R.id.btn_foot_share) {
            mPresenter.shareClick();
        } else if (id == R.id.btn_foot_gift) {
            // The gift panel is also requested through a ShowLiveRoomControlChild event, so its
            // subscriber decides what opens.
            EventBus.getDefault( ).post(new Event.ShowLiveRoomControlChild(2, false, true));
        }
    }

    @Override
    public void showMoreClick() {
        // The host activity must be an AppCompatActivity for this cast.
        LiveRoomSetDialog.getInstance((AppCompatActivity) getActivity( ));
    }

    @Override
    public void share(ShareDataInfo shareDataInfo) {
        LiveRoomShareDialog.getInstance((AppCompatActivity) getActivity( ));
    }

    @Override
    public void show(boolean isShow) {
        // GONE takes the bar out of the layout instead of leaving blank space.
        mRootView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showHyfx(boolean isShow) {
        mIvFootShareTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_footbar;
    }

    @Override
    protected FootBarContract.View getMvpView() {
        // Returning this makes the presenter's mView this fragment.
        return this;
    }
}
