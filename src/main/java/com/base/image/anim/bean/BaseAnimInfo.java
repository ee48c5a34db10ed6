/*
 * Common fields of every queued animation item; loopCount starts at one.
 */
package com.base.image.anim.bean;

public class BaseAnimInfo {
    public int display;
    public int type;
    public int loopCount = 1;
}
