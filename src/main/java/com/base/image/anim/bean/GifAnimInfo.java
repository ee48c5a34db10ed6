/*
 * GIF item, from either a local resource id or a path string; GifAnimTask tries the path first.
 */
package com.base.image.anim.bean;

public class GifAnimInfo extends BaseAnimInfo {

    //本地gif
    public int resId;
    //gif的url地址
    public String url;
}
