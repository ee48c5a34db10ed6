/*
 * Maps login and session events to the integer codes listed in the comment below, with lookup from
 * an int and back.
 */
package com.lormerex.ruanruan.data.bean.user;

//注册登录（ 1-一键登录（用于进行了手机号登录，后返回取 token 数据，在 TRREE之前，其他不传），
// 2-第三方登录，3-短信登录，4-密码登录，5-自动登录，6-注册，7-绑定手机号），100-退出登录，110被踢下线
public enum LoginType {
    ONE_KEY(1),
    TRREE(2),
    CODE(3),
    PWD(4),
    AUTO(5),
    REGISTER(6),
    CHANGE(7),
    LOGINOUT(100),
    KICKOUT(110),
    ;

    private int mIntValue;

    /**
     * Does a linear scan over all nine constants; an unknown code such as 8 falls through to
     * ONE_KEY rather than returning null.
     */
    public static LoginType mapIntToValue(int intValue) {
        for (LoginType value : LoginType.values()) {
            if (intValue == value.getIntValue()) {
                return value;
            }
        }
        return ONE_KEY;
    }

    private LoginType(int value) {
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
