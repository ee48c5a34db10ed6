package com.lormerex.ruanruan.ui.live.control.set;

/**
 * One item of the live room settings panel: the view id it gets, its label and its top icon, all
 * resource ids. An id of 0 marks an invisible padding item.
 */
public class LiveRoomSetUiInfo {

    public int id;
    /** String resource id of the label. */
    public int text;
    /** Drawable or mipmap resource id of the icon. */
    public int icon;

    public LiveRoomSetUiInfo(int id, int text, int icon) {
        this.id = id;
        this.text = text;
        this.icon = icon;
    }
}
