/*
 * Declares one check that reports whether a message string should be filtered out.
 */
package com.base.im.filter;

public interface IMRepeatFilter {
    boolean isMsgFilter(String msg);
}
