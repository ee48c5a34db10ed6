/* Stand-in for the JVerification one-key sign-in SDK (not served by any registry): custom view clicks. */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

/**
 * Click on a view added to the sign-in page with {@link JVerifyUIConfig.Builder#addCustomView}.
 */
public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
