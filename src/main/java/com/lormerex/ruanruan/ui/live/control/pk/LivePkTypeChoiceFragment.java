/*
 * Screen for choosing how to start a PK. Its presenter decides which entries are visible and how
 * many invitations are pending. A random-match tap goes through the presenter, which calls
 * toPkMatch once the match request succeeds. An invitation tap opens LivePkInvitaDialog directly.
 * Both paths move to the waiting screen through the parent callback passed in setCallBack, which
 * is held only weakly.
 */
package com.lormerex.ruanruan.ui.live.control.pk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.live.control.pk.invitain.LivePkInvitaDialog;

import java.lang.ref.WeakReference;

public class LivePkTypeChoiceFragment extends LocalMVPFragment<
        LivePkTypeChoiceContract.Presenter, LivePkTypeChoiceContract.View>
        implements LivePkTypeChoiceContract.View, View.OnClickListener {

    /**
     * Passed to the invitation dialog so that, once the dialog reports an invitation, the parent
     * moves to the waiting screen, even though this fragment has already asked the parent to
     * close.
     */
    private LivePkInvitaDialog.LivePkInvitaCallBack mCallback = new LivePkInvitaDialog.LivePkInvitaCallBack() {
        @Override
        public void pkInvitaCallBack() {
            if (mFragmentCallBack != null && mFragmentCallBack.get() != null) {
                // Each use of the parent callback checks that setCallBack was called and that the
                // parent has not been collected; otherwise the action is silently skipped.
                mFragmentCallBack.get().toLivePkWaitIngFragment();
            }
        }
    };

    public static LivePkTypeChoiceFragment getInstance() {
        return new LivePkTypeChoiceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pk_choice_type;
    }

    @Override
    protected LivePkTypeChoiceContract.Presenter getPresenter() {
        return new LivePkTypeChoicePresenter();
    }

    @Override
    protected LivePkTypeChoiceContract.View getMvpView() {
        return this;
    }

    private LinearLayout mVgPkInvitation;
    private ImageView mBtnPkInvitation;
    private TextView mTvPkInvitationNum;
    private LinearLayout mVgPkRandom;
    private ImageView mBtnPkRandom;
    private TextView mBtnPkStageCompetition;

    @Override
    protected void initView() {
        super.initView();
        mVgPkInvitation = mContentView.findViewById(R.id.vg_pk_invitation);
        mBtnPkInvitation = mContentView.findViewById(R.id.btn_pk_invitation);
        mTvPkInvitationNum = mContentView.findViewById(R.id.tv_pk_invitation_num);
        mVgPkRandom = mContentView.findViewById(R.id.vg_pk_random);
        mBtnPkRandom = mContentView.findViewById(R.id.btn_pk_random);
        mBtnPkStageCompetition = mContentView.findViewById(R.id.btn_pk_stage_competition);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
    }

    @Override
    protected void initListener() {
        mBtnPkInvitation.setOnClickListener(this);
        mBtnPkRandom.setOnClickListener(this);
    }

    @Override
    public void onClick(android.view.View v) {
        int id = v.getId();
        if (id == R.id.btn_pk_invitation) {
            // The dialog is shown on the activity's fragment manager, not this fragment's, so it
            // stays up after the parent is closed on the next lines.
            LivePkInvitaDialog.getInstance(getActivity().getSupportFragmentManager())
                    .setLivePkInvitaCallBack(mCallback);
            if (mFragmentCallBack != null && mFragmentCallBack.get() != null) {
                mFragmentCallBack.get().close();
            }
        } else if (id == R.id.btn_pk_random) {
            mPresenter.pkRandomClick();
        }
    }

    @Override
    public void toPkMatch() {
        if (mFragmentCallBack != null && mFragmentCallBack.get() != null) {
            mFragmentCallBack.get().toLivePkWaitIngFragment();
        }
    }

    @Override
    public void showInviteNum(final int count) {
        // The presenter also calls this from a background event thread, so the view update is
        // posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The badge is hidden at zero, but its text is still set, so it reads correctly
                // when it next appears.
                mTvPkInvitationNum.setVisibility(count == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
                mTvPkInvitationNum.setText(count + "人邀请");
            }
        });
    }

    @Override
    public void showStageCompetition() {
        mBtnPkStageCompetition.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void hidePkInvite() {
        mVgPkInvitation.setVisibility(android.view.View.GONE);
    }

    @Override
    public void hidePkRandom() {
        mVgPkRandom.setVisibility(android.view.View.GONE);
    }

    /**
     * Weak, so this fragment does not keep the parent callback alive.
     */
    private WeakReference<LivePKFragment.LivePKFragmentCallBack> mFragmentCallBack;

    public void setCallBack(LivePKFragment.LivePKFragmentCallBack callBack) {
        mFragmentCallBack = new WeakReference<>(callBack);
    }
}
