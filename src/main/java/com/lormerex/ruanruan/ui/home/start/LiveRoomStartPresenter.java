/*
 * Decides what starting a live room leads to: it first fetches the user's authentication status,
 * and only at status 2 asks the server to recover a live session before opening the anchor room.
 * The wait indicator stays up across both requests and is dismissed by whichever callback ends the
 * chain. Publishing a video just tells the view to navigate.
 */
package com.lormerex.ruanruan.ui.home.start;

import com.lormerex.ruanruan.data.bean.auth.UserAuthsInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.http.HttpErrorHandler;
import com.lormerex.ruanruan.data.http.HttpManager;

import io.reactivex.functions.Consumer;

public class LiveRoomStartPresenter extends LiveRoomStartContract.Presenter {

    @Override
    public void roomStart() {
        userAuth();
    }

    private void userAuth() {
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().userAuth(), new Consumer<UserAuthsInfo>() {
            @Override
            public void accept(UserAuthsInfo info) throws Exception {
                // Status 0 opens authentication with null info, 1 with the received info, and 3
                // shows the failure; values other than 0 to 3 cause no view call.
                if (info.status == 0) {
                    mView.dismissWait();
                    mView.showAuthing(null);
                    return;
                }
                if (info.status == 1) {
                    mView.dismissWait();
                    mView.showAuthing(info);
                    return;
                }
                if (info.status == 2) {
                    // The wait indicator stays up here and is dismissed inside liveRecover's
                    // callbacks.
                    liveRecover();
                    return;
                }
                if (info.status == 3) {
                    mView.dismissWait();
                    mView.showAuthFaild(info);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
                mView.dismissWait();
            }
        });
    }

    private void liveRecover() {
        mHttpTask.startTask(HttpManager.getInstance().recover(), new Consumer<LiveInInfo>() {
            @Override
            public void accept(LiveInInfo liveInInfo) throws Exception {
                mView.dismissWait();
                mView.showLiveRoomAnchor(liveInInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
                // A failed recovery still opens the anchor room, passing null info.
                mView.showLiveRoomAnchor(null);
            }
        });
    }


    @Override
    public void publicVideo() {
        mView.showDynamicPulish();
    }
}
