/*
 * Defines the two sides of the anchor's stream screen. The view switches between solo and PK
 * layouts and opens the beauty and audio dialogs. The presenter owns pushing, the PK call and
 * frame effects, and reports back through the view.
 */
package com.lormerex.ruanruan.ui.live.anchor.stream;

import android.content.Context;
import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInfo;
import com.lormerex.ruanruan.tools.effect.EffectCallBack;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;
import com.lib.liblive.push.AudioCallBack;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

public interface LiveRoomStreamContract {

    interface View extends IBaseView {

        public void showPkStart(PkInfo data);

        public void showUserJoin();

        public void showPkEnd();

        public void showBeautyShow(EffectCallBack callBack);

        public void showAudioSetDialog(AudioCallBack audioCallBack);

        public void showVideoStart();
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * Kept for the subclass, which casts it to Activity when setting up effects, so it must be
         * an activity context.
         */
        protected Context mContext;

        public Presenter(Context context) {
            mContext = context;
        }

        public abstract void initData(android.view.View view, Bundle arguments);

        public abstract void setData(LiveInInfo data);

        public abstract void pkStart(Context context, PkInfo data);

        public abstract void userJoin(NERtcVideoView surfaceView);

        public abstract void onPause();

        public abstract void onResume();
    }

}
