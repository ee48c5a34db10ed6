/* Stand-in for the Yidun one-key sign-in SDK (not served by any registry): carrier number prefetch result. */
package com.netease.nis.quicklogin.listener;

/**
 * Result of prefetching the carrier's phone number.
 */
public interface QuickLoginPreMobileListener {
    void onGetMobileNumberSuccess(String YDToken, String mobileNumber);

    void onGetMobileNumberError(String YDToken, String msg);
}
