package com.lormerex.ruanruan.ui.live.control.pk;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalMVPActivity;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.live.LiveCloseInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.ui.live.anchor.LiveRoomAnchorContract;
import com.lormerex.ruanruan.ui.live.anchor.LiveRoomAnchorPresenter;
import com.lormerex.ruanruan.ui.live.anchor.stream.LiveRoomStreamFragment;
import com.lormerex.ruanruan.ui.live.control.LiveRoomControlFragment;
import com.lormerex.ruanruan.ui.live.control.pk.invitain.LivePkInvitaInquiryDialog;

/**
 * Test host of the anchor's room while LiveRoomAnchorActivity can't run here (its layers belong to
 * other areas): the real LiveRoomAnchorPresenter drives it, and it holds the layers a PK needs, the
 * way the anchor activity does: the stream (RTC), the control layer (footer PK button, PK panel) and
 * the incoming-invitation dialog.
 */
public class PkRoomActivity extends LocalMVPActivity<LiveRoomAnchorContract.Presenter, LiveRoomAnchorContract.View>
        implements LiveRoomAnchorContract.View {

    private LiveRoomStreamFragment mStreamFragment;
    private LivePkInvitaInquiryDialog mInquiryDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_pk;
    }

    @Override
    public void setContentView(int layoutResID) {
        FrameLayout root = new FrameLayout(this);
        for (int id : new int[]{R.id.live_room_stream, R.id.fragment_pk, R.id.live_room_control}) {
            FrameLayout layer = new FrameLayout(this);
            layer.setId(id);
            root.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setContentView(root);
    }

    @Override
    protected LiveRoomAnchorContract.Presenter getPresenter() {
        return new LiveRoomAnchorPresenter();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        mPresenter.initData(getIntent());
    }

    @Override
    public void showStream(LiveInInfo info) {
        mStreamFragment = LiveRoomStreamFragment.getInstance(info);
        UiUtil.toStateLossFragment(getSupportFragmentManager(), R.id.live_room_stream, mStreamFragment);
    }

    @Override
    public void initLiveRoom(LiveInInfo info, boolean isClose) {
        UiUtil.toStateLossFragment(getSupportFragmentManager(), R.id.live_room_control, LiveRoomControlFragment.getInstance(info));
    }

    @Override
    public void showTimeDown() {
    }

    @Override
    public void setLiveRoom(LiveInInfo info) {
        mStreamFragment.setData(info);
    }

    @Override
    public void showPKInvite(MsgInfo info) {
        if (mInquiryDialog != null && mInquiryDialog.getDialog() != null && mInquiryDialog.getDialog().isShowing()) {
            mInquiryDialog.setData(info);
            return;
        }
        mInquiryDialog = LivePkInvitaInquiryDialog.getInstance(getSupportFragmentManager(), info);
    }

    @Override
    public void hidePKInvite() {
    }

    @Override
    public void showLiveRoomStart(LiveInInfo liveInInfo) {
    }

    @Override
    public void showControl(boolean isClear) {
    }

    @Override
    public void close(LiveCloseInfo liveCloseInfo, String time) {
    }

    @Override
    public void showCloseHint() {
    }

    @Override
    public void showGiftSelect(boolean isUserGiftSelect, boolean isShow) {
    }

    @Override
    public void closeActivity() {
        finish();
    }
}
