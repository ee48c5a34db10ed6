/*
 * Screen that shows PK totals for one of three periods: today, this week or last week. After
 * initView and initListener, initData asks the presenter to load; the presenter then calls back
 * into the show methods to fill the count, win count and the two parts of the win rate. Tapping a
 * period tab tells the presenter to switch periods and also updates which tab looks selected. The
 * back button pops this fragment off its parent's back stack.
 */
package com.lormerex.ruanruan.ui.live.control.pk;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.lormerex.ruanruan.R;

public class LivePkRecordFragment extends LocalMVPFragment<
        LivePkRecordContract.Presenter, LivePkRecordContract.View>
        implements LivePkRecordContract.View, View.OnClickListener {

    public static LivePkRecordFragment getInstance() {
        return new LivePkRecordFragment();
    }

    /**
     * Each tab branch first tells the presenter the new period and then marks exactly one tab as
     * selected. The presenter only re-renders if its data has already arrived.
     */
    @Override
    public void onClick(android.view.View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            // Uses the parent fragment manager, so this works only when the fragment was added to
            // a back stack there.
            getParentFragmentManager().popBackStack();
        } else if (id == R.id.btn_pk_record_this_day) {
            mPresenter.thisDay();
            mBtnPkRecordThisDay.setSelected(true);
            mBtnPkRecordThisWeek.setSelected(false);
            mBtnPkRecordLastWeek.setSelected(false);
        } else if (id == R.id.btn_pk_record_this_week) {
            mPresenter.thisWeek();
            mBtnPkRecordThisDay.setSelected(false);
            mBtnPkRecordThisWeek.setSelected(true);
            mBtnPkRecordLastWeek.setSelected(false);
        } else if (id == R.id.btn_pk_record_last_week) {
            mPresenter.lastWeek();
            mBtnPkRecordThisDay.setSelected(false);
            mBtnPkRecordThisWeek.setSelected(false);
            mBtnPkRecordLastWeek.setSelected(true);
        }
    }

    private AppCompatTextView mBtnBack;
    private TextView mBtnPkRecordThisDay;
    private TextView mBtnPkRecordThisWeek;
    private TextView mBtnPkRecordLastWeek;
    private TextView mTvPkRecordNum;
    private TextView mTvPkRecordWinNum;
    private TextView mTvPkRecordWinPro1;
    private TextView mTvPkRecordWinPro2;

    @Override
    protected void initView() {
        mBtnBack = mContentView.findViewById(R.id.btn_back);
        mBtnPkRecordThisDay = mContentView.findViewById(R.id.btn_pk_record_this_day);
        mBtnPkRecordThisWeek = mContentView.findViewById(R.id.btn_pk_record_this_week);
        mBtnPkRecordLastWeek = mContentView.findViewById(R.id.btn_pk_record_last_week);
        mTvPkRecordNum = mContentView.findViewById(R.id.tv_pk_record_num);
        mTvPkRecordWinNum = mContentView.findViewById(R.id.tv_pk_record_win_num);
        mTvPkRecordWinPro1 = mContentView.findViewById(R.id.tv_pk_record_win_pro_1);
        mTvPkRecordWinPro2 = mContentView.findViewById(R.id.tv_pk_record_win_pro_2);

        // Today is selected at first, which matches the presenter's default period of 0, so the
        // first data shown agrees with the highlighted tab.
        mBtnPkRecordThisDay.setSelected(true);
        mBtnPkRecordThisWeek.setSelected(false);
        mBtnPkRecordLastWeek.setSelected(false);
    }

    @Override
    protected void initData() {
        // The arguments are passed on, but LivePkRecordPresenter does not read them.
        mPresenter.initData(getArguments());
    }

    @Override
    protected void initListener() {
        mBtnBack.setOnClickListener(this);
        mBtnPkRecordThisDay.setOnClickListener(this);
        mBtnPkRecordThisWeek.setOnClickListener(this);
        mBtnPkRecordLastWeek.setOnClickListener(this);
    }

    @Override
    protected LivePkRecordContract.Presenter getPresenter() {
        return new LivePkRecordPresenter();
    }

    @Override
    protected LivePkRecordContract.View getMvpView() {
        return this;
    }

    @Override
    public void showCs(int cs) {
        mTvPkRecordNum.setText(String.valueOf(cs));
    }

    @Override
    public void showHs(int cs) {
        mTvPkRecordWinNum.setText(String.valueOf(cs));
    }

    /**
     * Receives only the whole-number part of the win rate, while showSl1 receives the decimal part
     * with the percent sign; for example 42.86 is split into "42" and ".86%".
     */
    @Override
    public void showSl(String s) {
        mTvPkRecordWinPro1.setText(s);
    }

    @Override
    public void showSl1(String s) {
        mTvPkRecordWinPro2.setText(s);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pk_record;
    }
}
