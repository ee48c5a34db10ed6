package com.base.image.anim.bean;

public class SvgAnimInfo extends BaseAnimInfo {
    public String url;

    //第二轮的url地址
    public String url2;

    //key1 对应的是蒙版
    public String forKey;

    //key2 对应的是真正显示的文字或者礼物
    public String forKey2;

    //是否顶蒙版 隐藏
    public boolean isHide;

    //当前播放组已播放次数
    public int count;

    //是否隐藏音乐
    public boolean isAudioHide;

    //音乐路径
    public String audioPath;

    //用在送礼物特效中控制 一套svga 只显示一张图片
    public int display2;
}
