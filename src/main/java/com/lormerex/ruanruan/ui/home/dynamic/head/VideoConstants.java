/*
 * Holds one process-wide, mutable mute flag that is true (muted) until some code assigns it.
 */
package com.lormerex.ruanruan.ui.home.dynamic.head;

public class VideoConstants {
    public static boolean  isCloseVoice = true;
}
