/*
 * Applies a sticker by its path; BeautyEffectModel implements it.
 */
package com.lormerex.ruanruan.tools.effect;

public interface BeautyStikersCallBack {
    boolean setSticker(String path);
}
