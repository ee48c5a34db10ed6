/*
 * Contract for the incoming PK invite prompt. The presenter takes a MsgInfo from arguments or
 * setData, pushes countdown, avatar and inviter name to the view, and sends accept or refuse from
 * confirm and cancel before closing the view.
 */
package com.lormerex.ruanruan.ui.live.control.pk.invitain;

import android.os.Bundle;

import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface LivePkInvitaInquiryContract {
    interface View extends IBaseView {
        public void showTimeDown(long secs);
        public void showAvater(String url);
        public void showContent(String content);
        public void close();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void initData(Bundle bundle);

        public abstract void confirm();

        public abstract void cancel();

        public abstract void setData(MsgInfo info);
    }
}
