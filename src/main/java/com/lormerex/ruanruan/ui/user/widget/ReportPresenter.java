/*
 * Presenter that sends a report for the dialog. initData copies the target id and report type from
 * the arguments. conform shows a wait indicator and picks the dynamic or the user complaint
 * request by type. On success it hides the indicator and tells the view to show success.
 */
package com.lormerex.ruanruan.ui.user.widget;

import android.os.Bundle;

import com.lormerex.ruanruan.data.http.HttpError;
import com.lormerex.ruanruan.data.http.HttpManager;

public class ReportPresenter extends ReportContract.Presenter {
    private int mReportType;
    private long mId;

    @Override
    public void initData(Bundle arguments) {
        // Missing keys read as 0, which makes the type USER and the id 0.
        mReportType = arguments.getInt("reportType");
        mId = arguments.getLong("uid");
    }

    @Override
    public void conform(String reportContType) {
        mView.showWait();
        if (mReportType == ReportContract.DYNAMIC) {
            mHttpTask.startTask(HttpManager.getInstance().dynamicComplaint(mId, reportContType), result -> {
                mView.dismissWait();
                mView.showSuccess();
            }, e -> {
                mView.dismissWait();
                // A failure always hides the wait indicator. A toast appears only for an HttpError
                // that carries a server wrapper and shows its msg; any other error ends with no
                // message and the dialog stays open.
                if (e instanceof HttpError) {
                    HttpError error = (HttpError) e;
                    if (error.wrapper != null) {
                        mView.showToast(error.wrapper.msg);
                    }
                }
            });
        } else if (mReportType == ReportContract.USER) {
            mHttpTask.startTask(HttpManager.getInstance().complaint(mId, reportContType), result -> {
                mView.dismissWait();
                mView.showSuccess();
            }, e -> {
                mView.dismissWait();
                if (e instanceof HttpError) {
                    HttpError error = (HttpError) e;
                    if (error.wrapper != null) {
                        mView.showToast(error.wrapper.msg);
                    }
                }
            });
        }


    }
}
