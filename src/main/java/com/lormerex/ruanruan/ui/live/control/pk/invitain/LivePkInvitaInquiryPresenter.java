/*
 * Drives the incoming-invite prompt: it keeps the current MsgInfo, renders it, sends the answer
 * through pkInviteAnswer, and hands the server reply to the PK data model before closing. While
 * subscribed it listens on the event bus. Each PkTimeDown tick rereads the sender's remaining
 * invite time, and a PKInviteAnswer from the same sender closes the prompt. mInfo must be set
 * through initData or setData before any answer or event arrives.
 */
package com.lormerex.ruanruan.ui.live.control.pk.invitain;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInviteAnswerInfo;
import com.lormerex.ruanruan.data.http.HttpErrorHandler;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.tools.event.Event;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivePkInvitaInquiryPresenter extends LivePkInvitaInquiryContract.Presenter {

    private MsgInfo mInfo;

    @Override
    public void initData(Bundle arguments) {
        mInfo = arguments.getParcelable(MsgInfo.class.getName());
        setData(mInfo);
    }

    // answer 1 accepts the invite
    @Override
    public void confirm() {
        pkInviteAnswer(1);
    }

    // answer 0 refuses the invite
    @Override
    public void cancel() {
        pkInviteAnswer(0);
    }

    @Override
    public void setData(MsgInfo info) {
        mInfo = info;
        // The message's secs starts the countdown, and the sender's avatar and name fill the rest
        // of the prompt.
        mView.showTimeDown(mInfo.secs);
        mView.showAvater(mInfo.sUser.avatar);
        mView.showContent(mInfo.sUser.name);
    }

    private void pkInviteAnswer(int result) {
        // The wait indicator goes up before the request and both paths take it down. On error the
        // prompt stays open with a toast, so the user can answer again.
        mView.showWait();
        LiveInfo liveInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInfo();
        // The request names the invite by the current room's lid and the inviter's uid.
        mHttpTask.startTask(HttpManager.getInstance().pkInviteAnswer(liveInfo.lid, mInfo.sUser.uid, result),
                new Consumer<PkInviteAnswerInfo>() {
                    @Override
                    public void accept(PkInviteAnswerInfo pkInviteAnswerInfo) throws Exception {
                        mView.dismissWait();
                        LiveRoomDataManager.getInstance().getPkDataModel().inviteAnswer(pkInviteAnswerInfo);
                        mView.close();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
                        mView.dismissWait();
                    }
                });
    }

    @Override
    public void subscribe() {
        super.subscribe();
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void pkTimeDown(Event.PkTimeDown timeDown) {
        // rtc is the remaining invite time for this sender. Zero shows a toast and closes,
        // negative values are ignored, and positive ones update the countdown; for example, rtc 5
        // shows 5.
        long rtc = LiveRoomDataManager.getInstance().getPkDataModel().getPkInviteTime(mInfo.sUser.uid);
        if (rtc == 0) {
            mView.showToast("对方未响应PK邀请");
            mView.close();
        }
        if (rtc <= 0) {
            return;
        }
        mView.showTimeDown(rtc);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pKInviteAnswer(Event.PKInviteAnswer answer) {
        // Only an answer event from the same inviter closes this prompt.
        if (answer.info.sUser.uid == mInfo.sUser.uid) {
            mView.close();
        }
    }
}
