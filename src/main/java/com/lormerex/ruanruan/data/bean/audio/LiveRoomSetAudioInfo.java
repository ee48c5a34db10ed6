/*
 * Plain holder for one audio option entry: a selection flag, an icon resource id and a key string,
 * all set by the constructor.
 */
package com.lormerex.ruanruan.data.bean.audio;

public class LiveRoomSetAudioInfo {

    public boolean isSelected;
    public int iconResId;
    public String key;

    public LiveRoomSetAudioInfo(boolean isSelected, int iconResId, String key) {
        this.isSelected = isSelected;
        this.iconResId = iconResId;
        this.key = key;
    }
}
