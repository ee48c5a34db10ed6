package com.base.share.provide;

/**
 * Third-party channels for login and sharing. The int value is the source code sent with a
 * third-party login.
 */
public enum ShareChannelType {
    QQ(1),
    WX(2),
    PYQ(3),
    SINA(4),
    ;

    private int mIntValue;

    private ShareChannelType(int value) {
        mIntValue = value;
    }

    public int getIntValue() {
        return mIntValue;
    }
}
