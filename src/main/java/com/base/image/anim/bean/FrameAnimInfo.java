/*
 * Frame-animation item: image sources, frame interval and size, plus flags for clearing the view
 * or keeping the last frame once it ends.
 */
package com.base.image.anim.bean;

import java.util.List;

/**
 * 帧动画
 */
public class FrameAnimInfo extends BaseAnimInfo {
    //动画宽，高
    public int width;
    public int height;
    //帧动画资源
    public List<String> urls;
    //每张动画之间时长
    public int frameTime;
    //动画结束以后，是否需要移除布局
    public boolean isRemoveAniViewOnFinish;
    //动画结束以后，是否需要保留最后一帧
    public boolean isSaveLastFrame;
}
