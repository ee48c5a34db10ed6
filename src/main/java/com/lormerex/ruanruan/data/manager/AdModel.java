/*
 * Manages ads grouped by ad position. init fetches the ad list, groups it into adInfoMap and
 * caches the raw list as JSON under "gui_ad"; getAdInfos falls back to that cache while the map is
 * empty and applies per-position display limits saved under "ad_cfg_" plus the position. adClick
 * sends an ad's click to a browser, an in-app web page, a live room or a user page.
 */
package com.lormerex.ruanruan.data.manager;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.base.commcon.application.LiveApplication;
import com.base.net.http.HttpTask;
import com.lormerex.ruanruan.application.LocalApplication;
import com.lormerex.ruanruan.data.bean.ad.AdCfgInfo;
import com.lormerex.ruanruan.data.bean.ad.AdClickType;
import com.lormerex.ruanruan.data.bean.ad.AdInfo;
import com.lormerex.ruanruan.data.bean.ad.AdShowType;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.ui.live.user.LiveRoomUserViewPagerActivity;
import com.lormerex.ruanruan.ui.user.detalis.ui.UserDetailsActivity;
import com.lormerex.ruanruan.ui.webview.WebViewActivity;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;
import com.lib.base.util.JsonUtil;
import com.lib.base.util.SharedPreUtil;
import com.lib.base.util.Util;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdModel {

    public void init(HttpTask task) {
        mHttpTask = task;
        // An empty map before the request returns makes getAdInfos rebuild from the cached list.
        adInfoMap = new HashMap<>();
        load();
    }

    private void load(){
        mHttpTask.startTaskThred(HttpManager.getInstance().adInfo(0,0), new Consumer<List<AdInfo>>() {
                    @Override
                    public void accept(List<AdInfo>list) throws Exception {
                        // A fresh map replaces the old one, so a reload does not append duplicates
                        // to existing position lists.
                        adInfoMap = new HashMap<>();
                        AdModel.this.assemble(list);
                        SharedPreUtil.put(LiveApplication.context(),"gui_ad", JsonUtil.objectToString(list));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Appends each ad to its position's list, creating the list the first time a position appears,
     * so ads keep their server order within a position; it returns early when
     * Util.isCollectionEmpty reports the list empty.
     */
    private void assemble(List<AdInfo> list){
        if(Util.isCollectionEmpty(list))
            return;
        for (AdInfo adInfo : list){
            List<AdInfo> adInfos = adInfoMap.get(adInfo.adPosition);
            if(adInfos == null){
                adInfos = new ArrayList<>();
                adInfoMap.put(adInfo.adPosition,adInfos);
            }
            adInfos.add(adInfo);
        }
    }

    /**
     * Returns the ads for one position, or null when a saved limit blocks them. A returned list
     * whose first ad has a nonzero showType saves that showType with the current time, so later
     * calls can be suppressed: DEVICE_ONE blocks every later call, DEVICE_DAY_ONE blocks calls
     * within a day.
     */
    public List<AdInfo> getAdInfos(int position){

        AdCfgInfo adCfgInfo = SharedPreUtil.jsonToClass(LocalApplication.context(), "ad_cfg_" + position,AdCfgInfo.class);

        if(adCfgInfo != null){//存在弹框配置

            // Milliseconds since the config was saved; 86400000 is 24 × 60 × 60 × 1000, one day.
            // Example: a config saved 3 hours ago gives 10800000, below the limit, so null is
            // returned.
            long  time = System.currentTimeMillis() - adCfgInfo.time;

            if(adCfgInfo.showType == AdShowType.DEVICE_ONE.getIntValue()){// 同一台设备 只一次
                return null;
            } else if(adCfgInfo.showType == AdShowType.DEVICE_DAY_ONE.getIntValue()){// 同一台设备 一天一次
                if(time < 86400000L){

                    return null;
                }
            }
        }
        // When the network list has not arrived or was empty, the ads are rebuilt from the JSON
        // last cached by load.
        if(adInfoMap == null || adInfoMap.isEmpty()){
            adInfoMap = new HashMap<>();
            List<AdInfo> list =  SharedPreUtil.jsonToClass(LiveApplication.context(),"gui_ad",new TypeReference<List<AdInfo>>(){});
            assemble(list);
        }
        List<AdInfo> listTemp =  adInfoMap.get(position);
        //设置弹框字段
        if(!Util.isCollectionEmpty(listTemp)){
            AdInfo adInfo = listTemp.get(0);
            // Only the first ad's showType sets the limit; a showType of 0 writes no config, so
            // the position stays unrestricted.
            if(adInfo.showType != 0){//需要配置缓存
                 AdCfgInfo afgInfo = new AdCfgInfo();
                 afgInfo.id = "ad_cfg_" + position;
                 afgInfo.time = System.currentTimeMillis();
                 afgInfo.showType = adInfo.showType;
                 SharedPreUtil.put(LocalApplication.context(),afgInfo.id,JsonUtil.objectToString(afgInfo));
            }
        }
        return listTemp;
    }

    /**
     * Any exception, such as a clickEventData that is not a number for the live-room or user-page
     * cases, is caught and its stack trace printed.
     */
    public void adClick(Context context,final AdInfo adInfo){
        if(adInfo == null)
            return;
        try {
            if(adInfo.clickEvent == AdClickType.NONE.getIntValue()){// 无

            } else if(adInfo.clickEvent == AdClickType.OUTSIDE.getIntValue()){// 外跳

                com.base.commcon.util.Util.openBrowser(context, adInfo.clickEventData);

            } else if(adInfo.clickEvent == AdClickType.INSIDE.getIntValue()){// 内部webview
                 WebViewActivity.getInstance(context, WebViewFragment.createBundle(adInfo.clickEventData,adInfo.clickEventData),adInfo.title);

            } else if(adInfo.clickEvent == AdClickType.DOWN_APK.getIntValue()){// 下载应用

            } else if(adInfo.clickEvent == AdClickType.IN_LIVE.getIntValue()){// 直播间
                LiveRoomUserViewPagerActivity.getInstance(context,Long.valueOf(adInfo.clickEventData),"");
            } else if(adInfo.clickEvent == AdClickType.IN_ZOME.getIntValue()){// 个人主页
                 UserDetailsActivity.getInstance(context,Long.valueOf(adInfo.clickEventData));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private HttpTask mHttpTask;

    /**
     * Ads keyed by position, each list in arrival order; null until init runs.
     */
    private Map<Integer,List<AdInfo>> adInfoMap;
}
