/* Stand-in for the JVerification one-key sign-in SDK (not served by any registry): pre-login result. */
package cn.jiguang.verifysdk.api;

/**
 * Result of fetching the carrier number ahead of sign-in.
 */
public interface PreLoginListener {
    void onResult(int code, String message);
}
