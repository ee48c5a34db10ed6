/*
 * Menu entry holding an int code and a name, with no Parcelable support.
 */
package com.lormerex.ruanruan.data.bean;

public class MenuInfo {
    public int code;
    public String name;

    public MenuInfo() {
    }
}
