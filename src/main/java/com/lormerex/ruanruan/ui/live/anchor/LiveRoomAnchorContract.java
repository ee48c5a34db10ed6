/*
 * Pairs the anchor live room's view and presenter: LiveRoomAnchorActivity implements View and
 * creates a LiveRoomAnchorPresenter, whose base class is typed on View. User actions flow down
 * through the Presenter methods, and the presenter answers through View calls that build, show and
 * tear down the screen's fragments and dialogs.
 */
package com.lormerex.ruanruan.ui.live.anchor;

import android.content.Intent;

import com.lormerex.ruanruan.data.bean.live.LiveCloseInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface LiveRoomAnchorContract {

    interface View extends IBaseView {
        void showLiveRoomStart(LiveInInfo liveInInfo); // 显示开始
        void initLiveRoom(LiveInInfo info,boolean firstClose);
        void setLiveRoom(LiveInInfo info);
        void showControl(boolean isClear);  //显示隐藏 直播控件界面
        /**
         * The second argument reaches LiveRoomCloseFragment as its close type.
         */
        void close(LiveCloseInfo liveCloseInfo, String time); // 显示关闭 界面
        void showCloseHint(); //  显示关闭提示dialog
        void showPKInvite(MsgInfo msgInfo); //  显示pk邀请提示
        void hidePKInvite(); //  隐藏pk邀请提示
        void showGiftSelect(boolean isUserGiftSelect, boolean isShow);  //显示礼物 菜单
        void showStream(LiveInInfo liveInInfo);
        void showTimeDown();
        void closeActivity();
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * The intent passed in is the activity's launch intent, which carries the LiveInInfo
         * extra.
         */
        public abstract void initData(Intent intent); //房间初始化
        public abstract void liveRoom(LiveInInfo data);
        public abstract void liveStartTimeDownComp();
        public abstract void closeRun(); //确认关闭
        public abstract void closeClick(); //点击关闭
    }
}
