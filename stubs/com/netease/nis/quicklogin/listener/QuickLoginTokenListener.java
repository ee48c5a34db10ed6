/* Stand-in for the Yidun one-key sign-in SDK (not served by any registry): sign-in token result. */
package com.netease.nis.quicklogin.listener;

import org.json.JSONObject;

/**
 * Result of getting a one-key sign-in token. Subclasses may override {@link #onExtendMsg}.
 */
public abstract class QuickLoginTokenListener {
    public abstract void onGetTokenSuccess(String YDToken, String accessToken);

    public abstract void onGetTokenError(String YDToken, String msg);

    /**
     * Extra fields sent with a result; returns whether they were handled (false by default).
     */
    public boolean onExtendMsg(JSONObject extendMsg) {
        return false;
    }
}
