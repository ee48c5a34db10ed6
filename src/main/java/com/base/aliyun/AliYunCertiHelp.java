package com.base.aliyun;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * The project's wrapper around the cloud real-person (face) verification. The verification SDK is
 * not part of this build, so no face check can run here: certificate() reports "not verified"
 * through fail(), and the server is asked for the result only after a pass, as the callers do.
 */
public class AliYunCertiHelp {
    private static final String TAG = "AliYunCertiHelp";
    /** Result code reported when the verification service is not available. */
    public static final int CODE_UNAVAILABLE = -1;

    public interface ICertificateCallback {
        void pass(int code, String msg);

        void fail(int code, String msg);
    }

    /**
     * Device meta info that goes with the server's verification request. It is collected by the
     * verification SDK; without it there is none to send.
     */
    public static String getMetaInfos(Context context) {
        return "";
    }

    /**
     * Runs the face check for the certifyId the server handed out and reports the outcome.
     */
    public static void certificate(Activity activity, String certifyId, ICertificateCallback callback) {
        Log.w(TAG, "face verification not available, certifyId=" + certifyId);
        callback.fail(CODE_UNAVAILABLE, "人脸认证服务暂不可用，未完成认证");
    }
}
