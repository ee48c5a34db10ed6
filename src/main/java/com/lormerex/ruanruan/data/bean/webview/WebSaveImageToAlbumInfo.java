/*
 * Plain holder for one base64-encoded image string; it is not Parcelable.
 */
package com.lormerex.ruanruan.data.bean.webview;

public class WebSaveImageToAlbumInfo {
    /**
     * 要保存的图片base64数据
     */
    public String base64;
}
