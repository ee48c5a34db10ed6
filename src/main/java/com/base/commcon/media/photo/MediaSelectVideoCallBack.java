/*
 * Hands the one MediaBean chosen by a video selection back to the caller.
 */
package com.base.commcon.media.photo;

import com.base.commcon.media.photo.bean.MediaBean;

public interface MediaSelectVideoCallBack {
    void selectCallBack(MediaBean data);
}
