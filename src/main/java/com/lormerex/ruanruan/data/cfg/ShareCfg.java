/*
 * Collects string key constants in one place so callers share the same literals instead of
 * retyping them. A constant's value is what gets matched, not its name, so changing a value breaks
 * lookups of anything stored under the old string.
 */
package com.lormerex.ruanruan.data.cfg;

public class ShareCfg {

    public static final String USER_INFO = "user_info";
    public static final String AD_CFG = "ad_cfg";
    public static final String AUDIO_CFG = "audio_cfg";
    public static final String IMEI = "imei";
    public static final String GUI_PERMISSION = "gui_permission";
    /**
     * The value does not follow the constant's name, so a search for the literal must use "gui_ad"
     * rather than "ad_info".
     */
    public static final String AD_INFO = "gui_ad";
    public static final String GUI_HINT = "gui_hint";
    public static final String LIVE_ROOM_GUI = "live_room_gui";
    public static final String MSG_RED_HOT = "msg_red_hot";
    public static final String MH = "mh";

    public static final String LOCAL_POSITION = "local_position"; //缓存用户地理位置
    public static final String START_LIVE_ALLOW_LOCATION = "start_live_allow_location";
    public static final String LIVE_ROOM_START_TITLE = "live_room_start_title";//开播标题默认
    public static final String TEENAGERS = "teenagers";//青少年模式
    public static final String GIFT_ANIM_SHOW = "gift_anim_show";//礼物动画开关
    public static final String GIFT_AUDIO_SHOW = "gift_audio_show";//礼物音频开关
    public static final String SHARE_TEENAGERS_PWD = "share_teenagers_pwd";//分享 青少年未成年密码


}
