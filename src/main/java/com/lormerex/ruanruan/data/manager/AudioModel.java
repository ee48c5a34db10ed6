/*
 * Keeps the live-room voice presets and the user's audio settings. init builds eight presets
 * through the HttpTask, loads the saved config from "audio_cfg" or defaults, and marks the saved
 * preset selected; each setter updates that shared config object and writes it back to
 * "audio_cfg". Getters and setters need init's work to have run, since mInfos and mCfgInfo stay
 * null until then.
 */
package com.lormerex.ruanruan.data.manager;

import com.base.net.http.HttpTask;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.application.LocalApplication;
import com.lormerex.ruanruan.data.bean.audio.LiveRoomAudioCfgInfo;
import com.lormerex.ruanruan.data.bean.audio.LiveRoomSetAudioInfo;
import com.lib.base.util.SharedPreUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AudioModel {

    public List<LiveRoomSetAudioInfo> getAudioInfos() {
        return mInfos;
    }

    /**
     * Leaves one preset flagged: index 2 selects "小房间" and clears the rest. An index of 8 or more
     * clears every flag but is still saved, and the next init reduces it modulo 8, so 9 becomes 1.
     */
    public void setSelectIndex(int index) {
        mCfgInfo.selectIndex = index;
        for (int i = 0; i < mInfos.size(); i++) {
            LiveRoomSetAudioInfo info = mInfos.get(i);
            info.isSelected = i == index;
        }
        SharedPreUtil.saveClass(LocalApplication.context(), "audio_cfg", mCfgInfo);
    }

    public int getSelectIndex() {
        return mCfgInfo.selectIndex;
    }

    public void setEar(boolean isEar) {
        mCfgInfo.isEarEnable = isEar;
        SharedPreUtil.saveClass(LocalApplication.context(), "audio_cfg", mCfgInfo);
    }

    public float getEarValue() {
        return mCfgInfo.earValue;
    }

    /**
     * Returns the value it stored, unchanged.
     */
    public float setEarValue(float value) {
        mCfgInfo.earValue = value;
        SharedPreUtil.saveClass(LocalApplication.context(), "audio_cfg", mCfgInfo);
        return value;
    }

    public boolean isEar() {
        return mCfgInfo.isEarEnable;
    }

    public void init(HttpTask task) {
        // Setup runs inside Observable.create and is started by the HttpTask rather than inline;
        // the success consumer does nothing because the results are kept in fields.
        task.startTaskThred(Observable.create(new ObservableOnSubscribe<LiveRoomAudioCfgInfo>() {
            @Override
            public void subscribe(ObservableEmitter<LiveRoomAudioCfgInfo> e) throws Exception {
                mInfos = new ArrayList<LiveRoomSetAudioInfo>();
                mInfos.add(new LiveRoomSetAudioInfo(false, R.mipmap.icon_none, "原生"));
                mInfos.add(new LiveRoomSetAudioInfo(false, R.mipmap.icon_set_audio_ktv,
                        "KTV"));
                mInfos.add(new LiveRoomSetAudioInfo(false, R.mipmap.icon_set_audio_xfj,
                        "小房间"));
                mInfos.add(new LiveRoomSetAudioInfo(false, R.mipmap.icon_set_audio_dht,
                        "大会堂"));
                mInfos.add(new LiveRoomSetAudioInfo(false, R.mipmap.icon_set_audio_dc, "低沉"));
                mInfos.add(new LiveRoomSetAudioInfo(false, R.mipmap.icon_set_audio_hl, "洪亮"));
                mInfos.add(new LiveRoomSetAudioInfo(false, R.mipmap.icon_set_audio_jss,
                        "金属声"));
                mInfos.add(new LiveRoomSetAudioInfo(false, R.mipmap.icon_set_audio_cx,
                        "磁性"));
                LiveRoomAudioCfgInfo cfgInfo = SharedPreUtil.jsonToClass(LocalApplication.context(), "audio_cfg", LiveRoomAudioCfgInfo.class);
                if (cfgInfo == null)
                    cfgInfo = new LiveRoomAudioCfgInfo();
                mCfgInfo = cfgInfo;
                //校验数据
                cfgInfo.selectIndex %= mInfos.size();
                LiveRoomSetAudioInfo audioInfo = mInfos.get(cfgInfo.selectIndex);
                audioInfo.isSelected = true;
                e.onNext(cfgInfo);
            }

        }), new Consumer<LiveRoomAudioCfgInfo>() {
            @Override
            public void accept(LiveRoomAudioCfgInfo liveRoomAudioCfgInfo) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

    }

    /**
     * Presets in display order; list positions are the values stored in selectIndex.
     */
    private List<LiveRoomSetAudioInfo> mInfos;

    private LiveRoomAudioCfgInfo mCfgInfo;
}
