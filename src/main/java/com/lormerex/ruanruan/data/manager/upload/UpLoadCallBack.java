/*
 * Receives an upload's outcome; both methods get the object's bucket-domain URL.
 */
package com.lormerex.ruanruan.data.manager.upload;

public interface UpLoadCallBack {
    void upLoadSuccess(String url);
    void upLoadError(String url);
}
