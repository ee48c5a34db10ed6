/*
 * Shows a report sheet for one user. getInstance packs the UserInfo into the arguments under its
 * class name and shows the dialog. initView binds eight reason rows and a cancel row, and initData
 * makes this dialog their click listener and hands the arguments to the presenter, which keeps the
 * user's uid. Tapping a reason sends that row's displayed text as the report, so the label in the
 * layout is what the request carries. Cancel dismisses without a request, and the presenter closes
 * the dialog after a successful report.
 */
package com.lormerex.ruanruan.ui.live.control.user.dlg;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.widget.base.LocalMVPFragmentDialog;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;

public class LiveRoomUserReportDialog extends LocalMVPFragmentDialog<LiveRoomUserReportContract.Presenter, LiveRoomUserReportContract.View> implements LiveRoomUserReportContract.View, View.OnClickListener {
    private TextView tvLiveRoomUserReportPoliticalRumor;
    private TextView tvLiveRoomUserReportPornographic;
    private TextView tvLiveRoomUserReportUnderAge;
    private TextView tvLiveRoomUserReportSmoking;
    private TextView tvLiveRoomUserReportGg;
    private TextView tvLiveRoomUserReportAbuse;
    private TextView tvLiveRoomUserReportViolations;
    private TextView tvLiveRoomUserReportOther;
    private TextView tvLiveRoomUserReportCancel;

    /**
     * user must not be null, because the presenter reads its uid directly from the arguments.
     */
    public static LiveRoomUserReportDialog getInstance(AppCompatActivity activity, UserInfo user) {
        Bundle bundle = new Bundle();
        // The key must match the one LiveRoomUserReportPresenter.initData reads, which is also the
        // class name.
        bundle.putParcelable(UserInfo.class.getName(), user);
        LiveRoomUserReportDialog tipDialog = new LiveRoomUserReportDialog();
        tipDialog.setArguments(bundle);
        // show only queues the transaction, so the view fields are still null when this returns.
        tipDialog.show(activity.getSupportFragmentManager(), LiveRoomUserReportDialog.class.getName());
        return tipDialog;
    }

    @Override
    protected LiveRoomUserReportContract.Presenter getPresenter() {
        return new LiveRoomUserReportPresenter();
    }

    @Override
    protected void initView() {
        tvLiveRoomUserReportPoliticalRumor = mContentView.findViewById(R.id.tv_live_room_user_report_political_rumor);
        tvLiveRoomUserReportPornographic = mContentView.findViewById(R.id.tv_live_room_user_report_pornographic);
        tvLiveRoomUserReportUnderAge = mContentView.findViewById(R.id.tv_live_room_user_report_under_age);
        tvLiveRoomUserReportSmoking = mContentView.findViewById(R.id.tv_live_room_user_report_smoking);
        tvLiveRoomUserReportGg = mContentView.findViewById(R.id.tv_live_room_user_report_gg);
        tvLiveRoomUserReportAbuse = mContentView.findViewById(R.id.tv_live_room_user_report_abuse);
        tvLiveRoomUserReportViolations = mContentView.findViewById(R.id.tv_live_room_user_report_violations);
        tvLiveRoomUserReportOther = mContentView.findViewById(R.id.tv_live_room_user_report_other);
        tvLiveRoomUserReportCancel = mContentView.findViewById(R.id.tv_live_room_user_report_cancel);
    }

    @Override
    protected void initData() {
        tvLiveRoomUserReportCancel.setOnClickListener(this);
        tvLiveRoomUserReportOther.setOnClickListener(this);
        tvLiveRoomUserReportViolations.setOnClickListener(this);
        tvLiveRoomUserReportAbuse.setOnClickListener(this);
        tvLiveRoomUserReportGg.setOnClickListener(this);
        tvLiveRoomUserReportSmoking.setOnClickListener(this);
        tvLiveRoomUserReportUnderAge.setOnClickListener(this);
        tvLiveRoomUserReportPornographic.setOnClickListener(this);
        tvLiveRoomUserReportPoliticalRumor.setOnClickListener(this);
        // The presenter keeps only the uid. A second reason tap while a request is pending sends a
        // second report.
        mPresenter.initData(getArguments());
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Each reason branch passes the row's visible label, so changing a label's text in the
        // layout changes what gets reported.
        int id = v.getId();
        if (id == R.id.tv_live_room_user_report_cancel) {
            // Cancel closes the dialog directly and never reaches the presenter.
            dismiss();
        } else if (id == R.id.tv_live_room_user_report_political_rumor) {
            mPresenter.conform(tvLiveRoomUserReportPoliticalRumor.getText().toString());
        } else if (id == R.id.tv_live_room_user_report_pornographic) {
            mPresenter.conform(tvLiveRoomUserReportPornographic.getText().toString());
        } else if (id == R.id.tv_live_room_user_report_under_age) {
            mPresenter.conform(tvLiveRoomUserReportUnderAge.getText().toString());
        } else if (id == R.id.tv_live_room_user_report_smoking) {
            mPresenter.conform(tvLiveRoomUserReportSmoking.getText().toString());
        } else if (id == R.id.tv_live_room_user_report_gg) {
            mPresenter.conform(tvLiveRoomUserReportGg.getText().toString());
        } else if (id == R.id.tv_live_room_user_report_abuse) {
            mPresenter.conform(tvLiveRoomUserReportAbuse.getText().toString());
        } else if (id == R.id.tv_live_room_user_report_violations) {
            mPresenter.conform(tvLiveRoomUserReportViolations.getText().toString());
        } else if (id == R.id.tv_live_room_user_report_other) {
            // A click on an unlisted id falls through and does nothing.
            mPresenter.conform(tvLiveRoomUserReportOther.getText().toString());
        }
    }

    @Override
    protected int getHeight() {
        // Both sizes are fixed dimension resources rather than fractions of the screen, so the
        // sheet keeps the same size on every screen.
        return (int) getContext().getResources().getDimension(R.dimen.dp480);
    }

    @Override
    protected int getWidth() {
        return (int) getContext().getResources().getDimension(R.dimen.dp400);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_live_room_user_report;
    }

    @Override
    protected LiveRoomUserReportContract.View getMvpView() {
        return this;
    }
}
