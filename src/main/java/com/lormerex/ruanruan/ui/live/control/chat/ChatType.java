/*
 * Chat item categories, each with a fixed int code that chat items store in their type field.
 * mapIntToValue turns a code back into its constant, and toString prints the code.
 */
package com.lormerex.ruanruan.ui.live.control.chat;

public enum ChatType {
    ORDINARY_CHAT(0),                  //普通聊天消息
    SYSTEM_NOTICE(1),                  //系统公共消息
    FOLLOW_MSG(2),                     //关注消息
    AT_CHAT(3),                        //@
    NEARBY_USER_JOIN(4),               //附近的用户进入
    ORDINARY_USER_JOIN(5),             //普通用户加入
    SHARE_REWARD(6),                   //分享奖励
    USER_UPGRADE(7),                   //用户升级
    QUIETLY_CHAT(8),                   //私聊
    ANCHOR_UPGRADE(9),                 //主播升级
    BAND(10),                          //黑名单
    CONTROL(11),                       //控麦
    GIFT_REWARD(12),                   //盲盒奖励
    ALL_BLIND_BOX(13),                 //超级盲盒奖励
    OTHER_MSG(14),                     //其他类型
    GIFT_MSG(15),                      //礼物消息
    PRIZE_POOL_USER(16),               //奖池用户
    PRIZE_POOL_ANCHOR(17),             //奖池主播
    PK_RESULT(18);                     //PK结果


    private int mIntValue;

    /**
     * Linear scan over all constants. An unknown code such as 99 yields ORDINARY_CHAT, never null.
     */
    public static ChatType mapIntToValue(final int intValue) {
        for (ChatType value : ChatType.values()) {
            if (intValue == value.getIntValue()) {
                return value;
            }
        }
        return ORDINARY_CHAT;
    }

    private ChatType(int intValue) {
        mIntValue = intValue;
    }

    public int getIntValue() {
        return mIntValue;
    }

    @Override
    public String toString() {
        // Prints the numeric code rather than the name, e.g. GIFT_MSG gives "15".
        return String.valueOf(mIntValue);
    }
}
