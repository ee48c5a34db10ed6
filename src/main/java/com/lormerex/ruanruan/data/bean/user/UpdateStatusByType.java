/*
 * Six status-change type codes (11 to 13 and 16 to 18) with int lookup and a numeric toString.
 */
package com.lormerex.ruanruan.data.bean.user;

//1-系统封禁 2-登录锁定 3-账号注销 4-拉黑 5-超管解冻 6-真实信息未完成 7-系统自动解冻 8-下线 9用户直播中不能更改 10用户开播后10分钟不能更改  12用户开启隐身  13开启神秘人 16-直播间ID 17-房间 18-非邀请PK 20-keyword
public enum UpdateStatusByType {
    USER_JOIN_INVISIBLE(11),
    BANK_INVISIBLE(12),
    MYSTERY(13),
    ROOM_JOIN(16),
    OPEN_LIVE(17),
    PK_NO_INVITATION(18),
    ;

    private int mIntValue;

    /**
     * Only those six codes match; any other, including 1 through 10 from the list above, returns
     * USER_JOIN_INVISIBLE.
     */
    public static UpdateStatusByType mapIntToValue(int intValue) {
        for (UpdateStatusByType value : UpdateStatusByType.values()) {
            if (intValue == value.getIntValue()) {
                return value;
            }
        }
        return USER_JOIN_INVISIBLE;
    }

    private UpdateStatusByType(int value) {
        mIntValue = value;
    }

    public int getIntValue() {
        return mIntValue;
    }

    @Override
    public String toString() {
        return String.valueOf(mIntValue);
    }
}
