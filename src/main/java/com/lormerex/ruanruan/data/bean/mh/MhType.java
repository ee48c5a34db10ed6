/*
 * Integer codes used by the mhType fields of the mh beans.
 */
package com.lormerex.ruanruan.data.bean.mh;

public class MhType {
    public static final int NORMAL = 1;     // 普通魔幻
    public static final int SENIOR = 2;     // 高级魔幻
}
