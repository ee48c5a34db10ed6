/* Stand-in for the JVerification one-key sign-in SDK (not served by any registry): init result. */
package cn.jiguang.verifysdk.api;

/**
 * Result of an SDK request: a code and a payload.
 */
public interface RequestCallback<T> {
    void onResult(int code, T content);
}
