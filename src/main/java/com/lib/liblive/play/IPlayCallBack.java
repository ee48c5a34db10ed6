package com.lib.liblive.play;

import android.graphics.Bitmap;

/**
 * Player state callbacks of PlayModel and PullModel. "falid" is the spelling the callers use.
 */
public interface IPlayCallBack {

    void loading();

    void success();

    void falid();

    void playEnd();

    void snapshotCallBack(Bitmap bitmap);
}
