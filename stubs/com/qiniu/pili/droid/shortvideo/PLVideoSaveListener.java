/* Stand-in for the Qiniu short-video SDK (not served by any registry): progress and outcome of a save. */
package com.qiniu.pili.droid.shortvideo;

/**
 * Progress and outcome of writing a video file.
 */
public interface PLVideoSaveListener {
    void onSaveVideoSuccess(String path);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    void onProgressUpdate(float percentage);
}
