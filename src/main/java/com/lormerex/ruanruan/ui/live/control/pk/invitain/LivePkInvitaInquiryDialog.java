/*
 * Fixed-height prompt asking the host to accept or refuse an incoming PK invite. getInstance
 * stores the MsgInfo in the arguments, the presenter reads it in initData, and setData can later
 * swap in a newer invite while the prompt is shown. Buttons go to the presenter's confirm and
 * cancel, and the presenter drives the countdown, avatar, text and close. On every view teardown
 * the weakly held DialogCallBack receives cancle.
 */
package com.lormerex.ruanruan.ui.live.control.pk.invitain;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.base.commcon.widget.base.LocalMVPFragmentDialog;
import com.base.commcon.widget.dlg.DialogCallBack;
import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;

import java.lang.ref.WeakReference;

public class LivePkInvitaInquiryDialog extends LocalMVPFragmentDialog<LivePkInvitaInquiryContract.Presenter, LivePkInvitaInquiryContract.View> implements LivePkInvitaInquiryContract.View, View.OnClickListener {

    private TextView mBtnConfirm;
    private TextView mBtnCancel;
    private ImageView mIvUserAvater;
    private TextView mTvPkInvitaContent;

    private WeakReference<DialogCallBack> mCallBack;

    public static LivePkInvitaInquiryDialog getInstance(FragmentManager manager, MsgInfo info) {
        LivePkInvitaInquiryDialog dialog = new LivePkInvitaInquiryDialog();
        Bundle bundle = new Bundle();
        // The key must match the one the presenter's initData reads, MsgInfo.class.getName().
        bundle.putParcelable(MsgInfo.class.getName(), info);
        dialog.setArguments(bundle);
        dialog.show(manager, LivePkInvitaInquiryDialog.class.getName());
        return dialog;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            mPresenter.cancel();
        } else if (id == R.id.btn_confirm) {
            mPresenter.confirm();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs on every teardown, including after an accepted answer closes the dialog, so
        // the callback hears cancle in both cases.
        if (mCallBack != null && mCallBack.get() != null) {
            mCallBack.get().cancle();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getHeight() {
        return (int)getResources().getDimension(R.dimen.dp214);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_pk_invita_inquiry;
    }

    @Override
    protected LivePkInvitaInquiryContract.Presenter getPresenter() {
        return new LivePkInvitaInquiryPresenter();
    }

    @Override
    protected LivePkInvitaInquiryContract.View getMvpView() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvPkInvitaContent = mContentView.findViewById(R.id.tv_pk_invita_content);
        mBtnCancel = mContentView.findViewById(R.id.btn_cancel);
        mBtnConfirm = mContentView.findViewById(R.id.btn_confirm);
        mIvUserAvater = mContentView.findViewById(R.id.iv_user_avater);
    }

    @Override
    protected void initData() {
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        // Listeners are attached first; then the presenter reads the invite and fills the
        // countdown, avatar and text straight away.
        mPresenter.initData(getArguments());
    }

    @Override
    public void showTimeDown(long secs) {
        // Posted to the UI thread because the presenter's PkTimeDown handler runs on an EventBus
        // background thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For example, secs 15 renders as "同意 (15)".
                mBtnConfirm.setText("同意 (" + secs +")");
            }
        });
    }

    @Override
    public void showAvater(String url) {
        GlideManager.getImageLoad().loadCircleImage(getContext(), mIvUserAvater, url, R.mipmap.icon_user_avater);
    }

    @Override
    public void showContent(String content) {
        // Wraps the inviter's name in 【】 inside the fixed invite question.
        mTvPkInvitaContent.setText("【" + content + "】邀请你进行PK，是否接受？");
    }

    @Override
    public void close() {
        dismiss();
    }

    public void setCallBack(DialogCallBack callBack) {
        mCallBack = new WeakReference<>(callBack);
    }

    public void setData(MsgInfo info) {
        // Ignored while no presenter exists; otherwise it replaces the invite that the buttons
        // answer.
        if (mPresenter != null) {
            mPresenter.setData(info);
        }
    }

}
