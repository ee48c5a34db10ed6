/* Stand-in for the JVerification one-key sign-in SDK (not served by any registry): sign-in result. */
package cn.jiguang.verifysdk.api;

/**
 * Result of one-key sign-in: a code, the token or message, and the carrier.
 */
public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
