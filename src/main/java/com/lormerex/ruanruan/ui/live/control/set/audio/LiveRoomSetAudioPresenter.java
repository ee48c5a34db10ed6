/*
 * Keeps the audio screen in step with the shared audio model from DataManager and with a caller's
 * AudioCallBack. initData stores the callback, then pushes the model's list, ear flag and ear
 * level to the view. Each later change is written to the model first and then forwarded to the
 * callback if it still exists.
 */
package com.lormerex.ruanruan.ui.live.control.set.audio;

import com.lormerex.ruanruan.data.manager.AudioModel;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lib.liblive.push.AudioCallBack;

import java.lang.ref.WeakReference;

public class LiveRoomSetAudioPresenter extends LiveRoomSetAudioContract.Presenter {


    /**
     * A weak reference, so the presenter does not keep the callback's owner alive. Every forward
     * checks that it has not been cleared.
     */
    private WeakReference<AudioCallBack> mCallBack;

    @Override
    public void itemClick(int pos) {
        // The model is updated before the list is re-sent, so the redrawn rows show the new
        // selection. The same list position is then passed as the reverb index.
        DataManager.getInstance().getAudioModel().setSelectIndex(pos);
        mView.updateList(DataManager.getInstance().getAudioModel().getAudioInfos());
        if (mCallBack != null && mCallBack.get() != null) {
            mCallBack.get().setReverb(pos);
        }
    }

    @Override
    public void initData(AudioCallBack mCallBack) {
        this.mCallBack = new WeakReference<>(mCallBack);
        AudioModel mModel = DataManager.getInstance().getAudioModel();
        mView.updateList(mModel.getAudioInfos());
        mView.showEar(mModel.isEar());
        mView.showEarValue(mModel.getEarValue());
    }

    @Override
    public void setEar(boolean isEar) {
        DataManager.getInstance().getAudioModel().setEar(isEar);
        if (mCallBack != null && mCallBack.get() != null) {
            mCallBack.get().setEar(isEar);
        }
    }

    @Override
    public void setEarValue(float value) {
        DataManager.getInstance().getAudioModel().setEarValue(value);
        if (mCallBack != null && mCallBack.get() != null) {
            mCallBack.get().setEarValue(value);
        }
    }
}
