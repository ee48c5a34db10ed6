/*
 * Receives an animation's start, finish, error and per-frame draw notifications.
 */
package com.base.image.anim;

import com.base.image.anim.bean.BaseAnimInfo;

public interface AnimCallBack {
    void onStart(BaseAnimInfo info);
    void onFinish();
    void onError();
    void onDrawFrame(int frame);
}
