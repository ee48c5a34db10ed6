/*
 * Returns the last path segment of a URL, with or without its extension, or null when the URL is
 * null or has no slash or no dot.
 */
package com.base.download.util;

public class DownloadStringUtil {
    public static String getFileName(String url, boolean isHaveExtension) {
        if (null == url || -1 == url.lastIndexOf("/") || -1 == url.lastIndexOf(".")) {
            return null;
        }
        if (!isHaveExtension) {
            return url.substring(url.lastIndexOf("/") + 1,
                    url.lastIndexOf(".") > url.lastIndexOf("/") ? url.lastIndexOf(".") : url.length());
        } else {
            return url.substring(url.lastIndexOf("/") + 1);
        }
    }
}
