/*
 * Report dialog that lists fixed reasons and sends the one the user taps. getInstance packs the
 * target id and report type into the arguments and shows the dialog at once. initData wires every
 * reason row and the cancel row to onClick, then hands the arguments to the presenter. A tap on a
 * reason passes that row's visible text to the presenter's conform, which answers through
 * showSuccess or the toast and wait methods; cancel and close just dismiss the dialog.
 */
package com.lormerex.ruanruan.ui.user.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.widget.base.LocalMVPFragmentDialog;
import com.lormerex.ruanruan.R;

public class ReportDialog extends LocalMVPFragmentDialog<ReportContract.Presenter, ReportContract.View> implements ReportContract.View, View.OnClickListener {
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
     * Shows the dialog right away on the activity's support fragment manager, tagged with this
     * class name, and returns that instance. The "uid" and "reportType" keys must match what
     * ReportPresenter.initData reads, and type is ReportContract.USER or ReportContract.DYNAMIC.
     */
    public static ReportDialog getInstance(AppCompatActivity context, long id, int type) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", id);
        bundle.putInt("reportType", type);
        ReportDialog fragment = new ReportDialog();
        fragment.setArguments(bundle);
        fragment.show(context.getSupportFragmentManager(), ReportDialog.class.getName());
        return fragment;
    }


    @Override
    protected int getHeight() {
        // Height and width come from the dp480 and dp400 dimension resources, turned into pixels
        // with the fraction cut off.
        return (int) getContext().getResources().getDimension(R.dimen.dp480);
    }

    @Override
    protected int getWidth() {
        return (int) getContext().getResources().getDimension(R.dimen.dp400);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_report;
    }

    @Override
    protected void initView() {
        // Views are found in mContentView, the inflated dlg_report layout. Every id here must
        // exist there, or the setOnClickListener calls in initData fail on a null view.
        tvLiveRoomUserReportPoliticalRumor = mContentView.findViewById(R.id.tv_report_political_rumor);
        tvLiveRoomUserReportPornographic = mContentView.findViewById(R.id.tv_report_pornographic);
        tvLiveRoomUserReportUnderAge = mContentView.findViewById(R.id.tv_report_under_age);
        tvLiveRoomUserReportSmoking = mContentView.findViewById(R.id.tv_report_smoking);
        tvLiveRoomUserReportGg = mContentView.findViewById(R.id.tv_report_gg);
        tvLiveRoomUserReportAbuse = mContentView.findViewById(R.id.tv_report_abuse);
        tvLiveRoomUserReportViolations = mContentView.findViewById(R.id.tv_report_violations);
        tvLiveRoomUserReportOther = mContentView.findViewById(R.id.tv_report_other);
        tvLiveRoomUserReportCancel = mContentView.findViewById(R.id.tv_report_cancel);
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
        // The presenter needs the target id and type before any click reaches conform. Without
        // this call conform would send the report as a USER report against id 0.
        mPresenter.initData(getArguments());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_report_cancel) {
            dismiss();

        } else if (id == R.id.tv_report_political_rumor) {
            // What gets sent is the text the layout shows on the tapped row, so changing a label's
            // wording changes the reason string sent in the request.
            mPresenter.conform(tvLiveRoomUserReportPoliticalRumor.getText().toString());

        } else if (id == R.id.tv_report_pornographic) {
            mPresenter.conform(tvLiveRoomUserReportPornographic.getText().toString());

        } else if (id == R.id.tv_report_under_age) {
            mPresenter.conform(tvLiveRoomUserReportUnderAge.getText().toString());

        } else if (id == R.id.tv_report_smoking) {
            mPresenter.conform(tvLiveRoomUserReportSmoking.getText().toString());

        } else if (id == R.id.tv_report_gg) {
            mPresenter.conform(tvLiveRoomUserReportGg.getText().toString());

        } else if (id == R.id.tv_report_abuse) {
            mPresenter.conform(tvLiveRoomUserReportAbuse.getText().toString());

        } else if (id == R.id.tv_report_violations) {
            mPresenter.conform(tvLiveRoomUserReportViolations.getText().toString());

        } else if (id == R.id.tv_report_other) {
            mPresenter.conform(tvLiveRoomUserReportOther.getText().toString());

        }
    }

    @Override
    protected ReportContract.Presenter getPresenter() {
        return new ReportPresenter();
    }

    @Override
    protected ReportContract.View getMvpView() {
        return this;
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void showSuccess() {
        showToast("举报成功");
        dismiss();
    }
}
