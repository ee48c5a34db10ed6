/* Stand-in for the JVerification one-key sign-in SDK (not served by any registry): the sign-in page look.
 * No page is ever shown here; the settings are only kept. */
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Look of the one-key sign-in page, made with {@link Builder}.
 */
public class JVerifyUIConfig {
    private final Map<String, Object> mSettings;
    private final List<CustomView> mCustomViews;

    private JVerifyUIConfig(Builder builder) {
        mSettings = Collections.unmodifiableMap(new LinkedHashMap<>(builder.mSettings));
        mCustomViews = Collections.unmodifiableList(new ArrayList<>(builder.mCustomViews));
    }

    @Override
    public String toString() {
        return "JVerifyUIConfig" + mSettings + " customViews=" + mCustomViews.size();
    }

    /**
     * A view added to the page, whether clicking it closes the page, and its click callback.
     */
    private static class CustomView {
        final View view;
        final boolean finishFlag;
        final JVerifyUIClickCallback callback;

        CustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            this.view = view;
            this.finishFlag = finishFlag;
            this.callback = callback;
        }
    }

    /**
     * Keeps every setting under its name; later calls replace earlier ones.
     */
    public static class Builder {
        private final Map<String, Object> mSettings = new LinkedHashMap<>();
        private final List<CustomView> mCustomViews = new ArrayList<>();

        private Builder put(String key, Object value) {
            mSettings.put(key, value);
            return this;
        }

        public Builder setStatusBarTransparent(boolean transparent) { return put("statusBarTransparent", transparent); }

        public Builder setAuthBGImgPath(String path) { return put("authBGImgPath", path); }

        public Builder setNavColor(int color) { return put("navColor", color); }

        public Builder setNavText(String text) { return put("navText", text); }

        public Builder setNavTextColor(int color) { return put("navTextColor", color); }

        public Builder setNavReturnImgPath(String path) { return put("navReturnImgPath", path); }

        public Builder setNavReturnBtnWidth(int width) { return put("navReturnBtnWidth", width); }

        public Builder setNavReturnBtnHeight(int height) { return put("navReturnBtnHeight", height); }

        public Builder setNavReturnBtnOffsetX(int offsetX) { return put("navReturnBtnOffsetX", offsetX); }

        public Builder setNavTransparent(boolean transparent) { return put("navTransparent", transparent); }

        public Builder setLogoWidth(int width) { return put("logoWidth", width); }

        public Builder setLogoHeight(int height) { return put("logoHeight", height); }

        public Builder setLogoHidden(boolean hidden) { return put("logoHidden", hidden); }

        public Builder setLogoOffsetY(int offsetY) { return put("logoOffsetY", offsetY); }

        public Builder setLogoImgPath(String path) { return put("logoImgPath", path); }

        public Builder setLogBtnText(String text) { return put("logBtnText", text); }

        public Builder setLogBtnTextColor(int color) { return put("logBtnTextColor", color); }

        public Builder setLogBtnHeight(int height) { return put("logBtnHeight", height); }

        public Builder setLogBtnWidth(int width) { return put("logBtnWidth", width); }

        public Builder setLogBtnImgPath(String path) { return put("logBtnImgPath", path); }

        public Builder setLogBtnOffsetY(int offsetY) { return put("logBtnOffsetY", offsetY); }

        public Builder setAppPrivacyOne(String name, String url) { return put("appPrivacyOne", new String[]{name, url}); }

        public Builder setAppPrivacyTwo(String name, String url) { return put("appPrivacyTwo", new String[]{name, url}); }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return put("appPrivacyColor", new int[]{baseColor, linkColor}); }

        public Builder setUncheckedImgPath(String path) { return put("uncheckedImgPath", path); }

        public Builder setCheckedImgPath(String path) { return put("checkedImgPath", path); }

        public Builder setPrivacyCheckboxHidden(boolean hidden) { return put("privacyCheckboxHidden", hidden); }

        public Builder setPrivacyState(boolean checked) { return put("privacyState", checked); }

        public Builder setNumFieldOffsetY(int offsetY) { return put("numFieldOffsetY", offsetY); }

        public Builder setNumberSize(int size) { return put("numberSize", size); }

        public Builder setNumberColor(int color) { return put("numberColor", color); }

        public Builder setNumberTextBold(boolean bold) { return put("numberTextBold", bold); }

        public Builder setSloganOffsetY(int offsetY) { return put("sloganOffsetY", offsetY); }

        public Builder setSloganTextSize(int size) { return put("sloganTextSize", size); }

        public Builder setSloganTextColor(int color) { return put("sloganTextColor", color); }

        /**
         * Nothing in this stub ever reads the stored finishFlag or callback, so the callback is
         * never called and no page closes. In the SDK, clicking the added view on the sign-in page
         * calls the callback, and closes the page when finishFlag is true.
         */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            mCustomViews.add(new CustomView(view, finishFlag, callback));
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
