package com.ixmelia.versionupdate.v2.builder;

/**
 * What an update offers: the text shown in the dialogs and the APK address.
 */
public class UIData {
    private String content;
    private String downloadUrl;

    public static UIData create() {
        return new UIData();
    }

    public String getContent() {
        return content;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }
}
