/*
 * Plain holder of two long ids, luid and uid, with no Parcelable support.
 */
package com.lormerex.ruanruan.data.bean.webview;

public class WebBoardOwnerResInfo {
    public long luid;
    public long uid;
}
