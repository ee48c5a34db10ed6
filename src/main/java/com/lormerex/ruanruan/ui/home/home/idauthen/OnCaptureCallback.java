/*
 * Reports a capture outcome as a success flag and a string, which IdAuthenActivity reads as an
 * image path or an error message.
 */
package com.lormerex.ruanruan.ui.home.home.idauthen;

public interface OnCaptureCallback {
    public void onCapture(boolean suc ,String result);
}
