/*
 * Lets an effect panel talk to its host: select, change, reset, close and save actions for each
 * EffectType, queries for the current items and selected index, and closing the UI.
 */
package com.lormerex.ruanruan.tools.effect;

import com.bytedance.labcv.demo.model.EffectButtonItem;

import java.util.List;

public interface EffectCallBack {
    void setBeautyIndex(EffectType effectType, EffectButtonItem item, int index);

    void setBeautyVaule(EffectType effectType, EffectButtonItem item);
    void reset();

    void close(EffectType effectType);

    void save(EffectType effectType, List<EffectButtonItem> data, int select);

    List<EffectButtonItem> getBeautyItems(EffectType e);

    int getBeautyItemIndex(EffectType e);

    void closeUi();
}
