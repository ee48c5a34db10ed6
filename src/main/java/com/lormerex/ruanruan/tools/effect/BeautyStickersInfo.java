/*
 * Holds one sticker request, sorted so a higher index comes first; in a PriorityBlockingQueue an
 * entry with index 5 is polled before one with index 2.
 */
package com.lormerex.ruanruan.tools.effect;

public class BeautyStickersInfo implements Comparable<BeautyStickersInfo>{
    public int index;
    public int type;
    public String path;
    public long time;
    public static int INDEX_STICKERS_SELF = 1;
    public static int INDEX_STICKERS_TOOL = 2;
    @Override
    public int compareTo(BeautyStickersInfo o) {
        if (this.index > o.index) {
            return -1;
        } else if (this.index < o.index) {
            return 1;
        }
        return 0;
    }
}
