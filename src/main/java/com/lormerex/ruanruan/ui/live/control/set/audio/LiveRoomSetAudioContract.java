/*
 * Declares the two sides of the audio settings screen. The presenter takes reverb choice, ear
 * toggle and ear level from the view, and the view shows the list, switch state and level it is
 * given.
 */
package com.lormerex.ruanruan.ui.live.control.set.audio;

import com.lormerex.ruanruan.data.bean.audio.LiveRoomSetAudioInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;
import com.lib.liblive.push.AudioCallBack;

import java.util.List;

public interface LiveRoomSetAudioContract {

    interface View extends IBaseView {

        void updateList(List<LiveRoomSetAudioInfo> mInfos);

        void showEar(boolean isEar);

        void showEarValue(float value);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void setEarValue(float value);

        public abstract void setEar(boolean isEar);

        public abstract void itemClick(int pos);

        /**
         * Receives the callback that later setting changes are forwarded to.
         */
        public abstract void initData(AudioCallBack mCallBack);
    }
}
