/*
 * Supplies a fixed list of four items from three parallel arrays, where index i of vUrls, titles
 * and coverUrls together describe item i. initData builds the beans and passes them straight to
 * the view's setData.
 */
package com.lormerex.ruanruan.ui.home.teenagers.details;

import java.util.ArrayList;
import java.util.List;

public class TeenagersDetailsPresenter extends TeenagersDetailsContract.Presenter {
    public String[] vUrls = new String[]{
            "http://static.media.example/video/1001.mp4",
            "http://static.media.example/video/1002.mp4",
            "http://static.media.example/video/1003.mp4",
            "http://static.media.example/video/1004.mp4",
    };

    public String[] titles = new String[]{
            "我爱你中国，亲爱的母亲",
            "这就是中国人",
            "中国青年，乘风破浪",
            "为了祖国！"
    };

    public String[] coverUrls = new String[]{
            "http://res.media.example/AdInfo/20210418/06bc7c0c8a814a509defff99cb0267d5.png",
            "http://res.media.example/AdInfo/20210418/783d0b41599842a1ba8e2bfd4d06940f.png",
            "http://res.media.example/AdInfo/20210418/00fb527663364d22a7dff8db12b39d75.png",
            "http://res.media.example/AdInfo/20210418/6b8d884d0e4f4636b85623206424fc0c.png",
    };

    @Override
    public void initData() {
        List<TeenagersDetailsItemBean> beans = new ArrayList<>();
        // The count 4 is fixed: each array must hold at least four entries or indexing throws
        // ArrayIndexOutOfBoundsException, and any extra entries are ignored.
        for (int i = 0; i < 4; i++) {
            TeenagersDetailsItemBean item = new TeenagersDetailsItemBean();
            item.vUrl = vUrls[i];
            item.title = titles[i];
            item.coverUrl = coverUrls[i];
            beans.add(item);
        }
        // Delivers the full list synchronously to the view, which replaces the adapter data with
        // it.
        mView.setData(beans);
    }
}
