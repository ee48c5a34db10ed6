package com.lormerex.ruanruan.ui.live.control.screenfloat.gift.all;

import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.ui.live.control.screenfloat.base.BaseFloatContract;
import com.lormerex.ruanruan.ui.live.control.screenfloat.base.BaseFloatPresenter;

public interface LiveRoomGiftAllFloatContract {
    interface View extends BaseFloatContract.View {
    }

    abstract class Presenter extends BaseFloatPresenter<View> {
        /**
         * Sends the viewer to the room of the gift message on screen. The view calls this only
         * after the user confirms.
         */
        public abstract void click(MsgInfo msgInfo);
    }
}
