/* Stand-in for the JVerification one-key sign-in SDK (not served by any registry): sign-in page events. */
package cn.jiguang.verifysdk.api;

/**
 * Events of the sign-in page.
 */
public interface AuthPageEventListener {
    void onEvent(int code, String message);
}
