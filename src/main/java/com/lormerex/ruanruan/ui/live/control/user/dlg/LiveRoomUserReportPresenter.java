/*
 * Sends a report about one user. initData pulls the uid out of the dialog's arguments, and conform
 * posts the uid and the reason through mHttpTask. A wait indicator shows until either callback
 * runs.
 */
package com.lormerex.ruanruan.ui.live.control.user.dlg;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.http.HttpError;
import com.lormerex.ruanruan.data.http.HttpManager;

public class LiveRoomUserReportPresenter extends LiveRoomUserReportContract.Presenter {
    private long mUid;

    @Override
    public void initData(Bundle arguments) {
        // This throws if the arguments lack a UserInfo, so the dialog must be built through
        // getInstance.
        mUid = ((UserInfo) arguments.getParcelable(UserInfo.class.getName())).uid;
    }


    /**
     * Reports the user with the picked reason, then closes the view.
     */
    @Override
    public void conform(String report) {
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().complaint(mUid, report), result -> {
            mView.dismissWait();
            mView.showToast("举报成功");
            mView.close();
        }, e -> {
            // On failure the dialog stays open for another try. A toast appears only when the
            // error is an HttpError with a wrapper; any other error is silent.
            mView.dismissWait();
            if (e instanceof HttpError && ((HttpError) e).wrapper != null) {
                mView.showToast(((HttpError) e).wrapper.msg);
            }
        });
    }
}
