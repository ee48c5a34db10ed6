/*
 * Plain key and value string holder with a no-argument constructor.
 */
package com.lormerex.ruanruan.data.bean;

public class ClassInfo {

    public String key;
    public String value;

    public ClassInfo() {
    }

}
