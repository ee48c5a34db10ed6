/*
 * Integer message-type codes, plain int constants rather than an enum.
 */
package com.lormerex.ruanruan.data.manager.im.data;

/**
 * Codes are grouped by channel as the section headers show: whole-network types take 10001–10009,
 * live-room types 20001–20019 and point-to-point types 30001–30009. Every value in this class is
 * distinct, but nothing enforces that, so a new constant needs an unused value in its group.
 */
public class MsgType {

    // ==== 全频 ====
    public static final int ALL_HORN = 10001; //广播
    public static final int ALL_USER_LEVEL_UPDATE = 10002; // 用户等级变化
    public static final int ALL_ANCHOR_LEVEL_UPDATE = 10003; // 主播等级变化
    public static final int ALL_PRIZE_POOL = 10004;
    public static final int ALL_GIFT_FLOAT_MSG = 10005; // 礼物浮窗
    public static final int ALL_PRIZE_FLOAT_MSG = 10006; //奖池浮窗
    public static final int ALL_BLIND_BOX_MSG = 10007;
    public static final int ALL_NOB_UP = 10008; //骑士礼物
    public static final int ALL_TJK_MSG = 10009; //特技卡推送


    //==== 直播间频 ====
    public static final int LIVE_ROOM_NOTICE = 20001;
    public static final int LIVE_ROOM_CHAT = 20002; // 聊天
    public static final int LIVE_ROOM_HORN = 20003; //喇叭
    public static final int LIVE_ROOM_FOLLOW = 20004; //关注
    public static final int LIVE_ROOM_SHARE = 20005; //分享
    public static final int LIVE_ROOM_SEND_GIFT = 20006; //赠送礼物
    public static final int LIVE_ROOM_JOIN_USER = 20007; //进入房间用户
    public static final int LIVE_ROOM_BAN = 20008;// 禁禁言
    public static final int LIVE_ROOM_BLACK = 20009; //拉黑
    public static final int LIVE_ROOM_CONTROL = 20010; // 场控
    public static final int LIVE_ROOM_USER_LEVEL_UPDATE = 20011; //直播间个人等级更新
    public static final int LIVE_ROOM_ANCHOR_LEVEL_UPDATE = 20012; //主播等级变化
    public static final int LIVE_ROOM_CLOSE = 20013; //直播结束
    public static final int LIVE_ROOM_PK_START = 20014; // pk开始
    public static final int LIVE_ROOM_PK_END = 20015; // pk结束
    public static final int LIVE_ROOM_PK_END_FORCE = 20016; // pk强制结束
    public static final int LIVE_ROOM_PK_OTHER_GIFT = 20017; //Pk对方送礼
    public static final int LIVE_ROOM_LIVE_GET_OUT = 20018; //直播举报被踢走
    public static final int LIVE_ROOM_NOB_UP = 20019; //成为骑士

    //=== P2P 频 ===
    public static final int P2P_BAN = 30001; // 禁言
    public static final int P2P_BACKSTAGE_BAN = 30002; // 后台禁用
    public static final int P2P_PK_INVITE = 30003; // PK邀请
    public static final int P2P_PK_INVITE_ANSWER = 30004; // 对方回复
    public static final int P2P_PK_START = 30005; // pk开始
    public static final int P2P_WEB_BAN = 30006; // 网页后台禁言
    public static final int P2P_PK_GIFT = 30007; // pk组队邀请礼物
    public static final int P2P_NOB_UP = 30008; // 升级骑士
    public static final int P2P_BAN_JOIN = 30009; // 黑名单里 禁止进房
}
