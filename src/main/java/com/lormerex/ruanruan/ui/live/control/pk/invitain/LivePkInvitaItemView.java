/*
 * Shows one incoming PK invitation as a list row, with refuse and agree buttons. setData fills the
 * avatar, name and liang field from the sender of a MsgInfo, and starts the agree button's label
 * at 30 seconds. Refuse and agree clicks pass the stored sender uid to a weakly held CallBack.
 * While attached to a window, the row listens on the event bus. On each PkTimeDown event it reads
 * that uid's remaining seconds from the shared PK data model and relabels the button. isMie lets a
 * container find the row that belongs to a given uid.
 */
package com.lormerex.ruanruan.ui.live.control.pk.invitain;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.mvp.page.BaseView;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @function 邀请管理的view
 */
public class LivePkInvitaItemView extends BaseView implements View.OnClickListener {
    private ImageView mIvUserAvater;
    private TextView mTvUserName;
    private TextView mTvUserId;
    private TextView mBtnRefuse;
    private TextView mBtnAgree;

    /**
     * Seconds shown on the agree button. setData sets it to 30, then each PkTimeDown tick replaces
     * it with the model's value, floored at 0.
     */
    private int mTime;
    private long mUid;

    /**
     * Held weakly, so this row does not keep the callback owner alive. Clicks after the owner has
     * been collected are dropped silently.
     */
    private WeakReference<CallBack> mCallback;

    public LivePkInvitaItemView(Context context) {
        super(context);
    }

    public LivePkInvitaItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePkInvitaItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_pk_invita_s;
    }

    @Override
    protected void initView() {
        mIvUserAvater = findViewById(R.id.iv_user_avater);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvUserId = findViewById(R.id.tv_user_id);
        mBtnRefuse = findViewById(R.id.btn_refuse);
        mBtnAgree = findViewById(R.id.btn_agree);
    }

    @Override
    protected void initData() {
        // Click listeners are attached here, not in initListener, which is left empty.
        mBtnRefuse.setOnClickListener(this);
        mBtnAgree.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    public void setData(MsgInfo info) {
        UserInfo sUser = info.sUser;
        mUid = sUser.uid;
        // This is only the value before the first tick: the label reads 同意(30)s until a PkTimeDown
        // event brings the model's count.
        mTime = 30;
        GlideManager.getImageLoad().loadCircleImage(getContext(), mIvUserAvater, sUser.avatar, R.mipmap.icon_user_avater);
        mTvUserName.setText(sUser.name);
        mTvUserId.setText("ID:" + sUser.liang);
        mBtnAgree.setText("同意(" + mTime + ")s");
    }

    public void setCallBack(CallBack callback) {
        mCallback = new WeakReference<>(callback);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_refuse) {
            if (mCallback != null && mCallback.get() != null) {
                mCallback.get().refuseClick(mUid);
            }
            return;
        }

        if (viewId == R.id.btn_agree) {
            if (mCallback != null && mCallback.get() != null) {
                mCallback.get().agreeClick(mUid);
            }
            return;
        }
    }

    /**
     * 是不是同一个用户id
     *
     * @param uid
     * @return
     */
    public boolean isMie(long uid) {
        // Compares against the sender uid stored by setData. Before setData runs, mUid is 0.
        return mUid == uid;
    }

    public interface CallBack {
        //拒绝邀请
        void refuseClick(long uid);

        //同意邀请
        void agreeClick(long uid);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Event registration follows window attachment, so a detached row stops receiving ticks.
        // The matching unregister is in onDetachedFromWindow.
        Event.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Event.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pkTimeDown(Event.PkTimeDown event) {
        // Hidden rows skip the lookup and keep their last label.
        if (getVisibility() == View.VISIBLE) {
            mTime = LiveRoomDataManager.getInstance().getPkDataModel().getPkInviteTime(mUid);
            // Negative values from the model are clamped: for example, -2 becomes 0 and the label
            // shows 同意(0)s.
            if (mTime <= 0) {
                mTime = 0;
            }
            mBtnAgree.setText("同意(" + mTime + ")s");
        }
    }
}
