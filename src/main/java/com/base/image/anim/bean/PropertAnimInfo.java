package com.base.image.anim.bean;

import java.util.List;

/**
 * 基于属性动画实现的 帧动画
 */
public class PropertAnimInfo extends BaseAnimInfo {

    /** 本地图片资源 */
    public List<Integer> urls;

    /**
     * 图片总时长
     *  Total animation duration in milliseconds
     */
    public int showTime;
}
