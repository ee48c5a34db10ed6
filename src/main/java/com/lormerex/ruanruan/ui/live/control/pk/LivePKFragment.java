/*
 * Content of the PK dialog: a frame, R.id.fragment_pk, into which it places either a waiting
 * screen or a type-choice screen, plus rank, record and rule buttons. initView picks the first
 * child from the shared PK data model, and any state other than none shows the waiting screen.
 * Every child gets mCallBack, which swaps children through the child fragment manager or asks the
 * hosting dialog to close through the weakly held dialog callback. Without setCallBack, close
 * requests are ignored.
 */
package com.lormerex.ruanruan.ui.live.control.pk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalFragment;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.pk.PkInitDataInfo;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomPkDataModel;

import java.lang.ref.WeakReference;

public class LivePKFragment extends LocalFragment implements View.OnClickListener {


    //PK排行榜
    private FrameLayout mBtnPkRank;
    //PK赛果记录
    private TextView mBtnPkRecord;
    //PK赛程规则
    private ImageView mBtnPkRule;
    /**
     * Looked up in initView but given no click listener.
     */
    private TextView mBtnPkStageCompetition;

    /**
     * Weak, so the fragment does not keep the dialog alive; close on a cleared or never-set
     * reference does nothing.
     */
    private WeakReference<LivePKDialog.CallBack> mDlgCallBack;

    public static LivePKFragment getInstance() {
        return new LivePKFragment();
    }

    /**
     * The same instance is handed to every child, so each screen can switch to the other or close
     * the dialog.
     */
    private LivePKFragmentCallBack mCallBack = new LivePKFragmentCallBack() {

        @Override
        public void toLivePkWaitIngFragment() {
            LivePkWaitIngFragment pkTypeChoiceFragment = LivePkWaitIngFragment.getInstance();
            pkTypeChoiceFragment.setCallBack(mCallBack);
            // Each switch creates a fresh child and passes this callback to it again.
            UiUtil.toReplayFragment(getChildFragmentManager(), R.id.fragment_pk, pkTypeChoiceFragment);
        }

        @Override
        public void toLivePkTypeChoiceFragment() {
            LivePkTypeChoiceFragment pkTypeChoiceFragment = LivePkTypeChoiceFragment.getInstance();
            pkTypeChoiceFragment.setCallBack(mCallBack);
            UiUtil.toReplayFragment(getChildFragmentManager(), R.id.fragment_pk, pkTypeChoiceFragment);
        }

        @Override
        public void close() {
            if (mDlgCallBack == null || mDlgCallBack.get() == null) {
                return;
            }
            mDlgCallBack.get().close();
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pk;
    }

    @Override
    protected void initView() {


        mBtnPkRank = (FrameLayout) mContentView.findViewById(R.id.btn_pk_rank);
        mBtnPkRecord = (TextView) mContentView.findViewById(R.id.btn_pk_record);
        mBtnPkRule = (ImageView) mContentView.findViewById(R.id.btn_pk_rule);
        mBtnPkStageCompetition = (TextView) mContentView.findViewById(R.id.btn_pk_stage_competition);

        LiveRoomPkDataModel pkDataModel = LiveRoomDataManager.getInstance().getPkDataModel();

        // A null PK model is treated like no PK and leads to the type-choice screen.
        if (pkDataModel != null && !pkDataModel.isPkNone()){
            LivePkWaitIngFragment pkTypeChoiceFragment = LivePkWaitIngFragment.getInstance();
            pkTypeChoiceFragment.setCallBack(mCallBack);
            UiUtil.toFragment(getChildFragmentManager(), R.id.fragment_pk, pkTypeChoiceFragment);
        } else {
            //主页面
            LivePkTypeChoiceFragment pkTypeChoiceFragment = LivePkTypeChoiceFragment.getInstance();
            pkTypeChoiceFragment.setCallBack(mCallBack);
            UiUtil.toFragment(getChildFragmentManager(), R.id.fragment_pk, pkTypeChoiceFragment);
        }
        PkInitDataInfo initDataInfo = pkDataModel != null ? pkDataModel.getInitDataInfo() : null;
        if (initDataInfo != null) {
            // The record button is shown only when showAct is 1; with no init data it keeps its
            // layout visibility. initData applies the same rule to the rank button.
            mBtnPkRecord.setVisibility(initDataInfo.showAct == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void initData() {
        LiveRoomPkDataModel pkDataModel = LiveRoomDataManager.getInstance().getPkDataModel();
        PkInitDataInfo initDataInfo = pkDataModel != null ? pkDataModel.getInitDataInfo() : null;
        if (initDataInfo != null) {
            mBtnPkRank.setVisibility(initDataInfo.showAct == 1 ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    protected void initListener() {
        mBtnPkRank.setOnClickListener(this);
        mBtnPkRecord.setOnClickListener(this);
        mBtnPkRule.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_pk_rank) {
            // The rank list opens as its own dialog on the activity's fragment manager, not inside
            // this frame.
            LivePkRankDialog.getInstance(getActivity().getSupportFragmentManager());
        } else if (id == R.id.btn_pk_record) {
            // Record and rule screens go through the parent fragment manager into R.id.fragment_pk
            // with toFragmentStack.
            UiUtil.toFragmentStack(getParentFragmentManager(), R.id.fragment_pk, LivePkRecordFragment.getInstance());
        } else if (id == R.id.btn_pk_rule) {
            UiUtil.toFragmentStack(getParentFragmentManager(), R.id.fragment_pk, LivePkRuleFragment.getInstance());
        }
    }


    public void setCallBack(LivePKDialog.CallBack callBack) {
        mDlgCallBack = new WeakReference<>(callBack);
    }


    public interface LivePKFragmentCallBack {


        void toLivePkWaitIngFragment();

        void toLivePkTypeChoiceFragment();

        void close();
    }
}
