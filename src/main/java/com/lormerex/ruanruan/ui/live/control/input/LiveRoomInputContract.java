/*
 * Defines both sides of the live-room message input. The view switches the selected mode among
 * chat, horn and broadcast, shows text and hints, reports a finished send, opens upgrade and hint
 * prompts, and closes. The presenter takes user actions and is initialised from either an argument
 * Bundle or a UserInfo plus an int type.
 */
package com.lormerex.ruanruan.ui.live.control.input;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface LiveRoomInputContract {
    interface View extends IBaseView {

        void showNob(int i);

        void showBroadcast();

        void showhorn();

        void showChat();

        void showSendSuccess();

        void showContent(String content);

        void showHint(String content);

        void toNobUpgrade();

        void close();

        void showWmHint();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void chat();

        public abstract void horn();

        public abstract void broadcast();

        public abstract void confirm(String content);

        public abstract void inputContent(String content);

        public abstract void initData(Bundle d);

        public abstract void initData(UserInfo hostId,int Type);
    }
}
