/*
 * Routes incoming gift events to a fixed set of display slots. An event whose combo key matches a
 * running slot's group goes straight to that slot; otherwise it is merged into a waiting group in
 * mGiftMap, ordered by an increasing index. Whenever a slot is free, nextQueue pairs the
 * lowest-indexed free slot with the oldest waiting group, and a slot's finished close animation
 * frees it through the shared callback and pulls the next group. addNode relies on init having run
 * and destory not yet.
 */
package com.lormerex.ruanruan.ui.live.control.gift.side;

import com.lormerex.ruanruan.data.bean.gift.GiftSideInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftSideProvide;
import com.lormerex.ruanruan.ui.live.control.gift.side.core.GiftSideAnimCallBack;
import com.lormerex.ruanruan.ui.live.control.gift.side.core.GiftSideAnimQueueInfo;
import com.lib.base.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GiftSideAnimViewHelp implements GiftSideProvide {
    /**礼物显示控件*/
    private Map<GiftSideAnimViewCallBack, GiftSideAnimQueueInfo> mViewMaps;
    /**礼物等待显示队列*/
    private ConcurrentHashMap<String,GiftSideAnimQueueInfo> mGiftMap = new ConcurrentHashMap<>();


    /**
     * Shared by every slot; when a slot's close animation ends it is marked free (null) and the
     * next waiting group is pulled. The null check makes calls that arrive after destory do
     * nothing.
     */
    private GiftSideAnimCallBack mGiftSideAnimViewCallBack = new GiftSideAnimCallBack() {
        @Override
        public void nodeQueueAnimEnd(GiftSideAnimViewCallBack anim) {
            if (null != mViewMaps) {
                mViewMaps.put(anim, null);
                nextQueue();
            }
        }

        @Override
        public void nodeAnimEnd(GiftSideAnimViewCallBack anim) {
        }
    };
    @Override
    public void init(GiftSideAnimViewCallBack... callBacks) {
        // The map is created even when no slots are passed, so later iteration finds an empty map
        // rather than null.
        mViewMaps = new HashMap<>();
        if (null == callBacks || callBacks.length == 0){return;}

        for (GiftSideAnimViewCallBack callBack : callBacks){
            callBack.setCallBack(mGiftSideAnimViewCallBack);
            mViewMaps.put(callBack,null);
        }
    }
    @Override
    public void addNode(GiftSideInfo info) {
        String id = createGroupId(info);
        boolean isShow = false;
        for (Map.Entry<GiftSideAnimViewCallBack, GiftSideAnimQueueInfo> entry : mViewMaps.entrySet()) {
            GiftSideAnimQueueInfo mInfo = entry.getValue();
            GiftSideAnimViewCallBack mCallBack = entry.getKey();
            // isAddShow returning false means the slot is still running, so a closing or closed
            // slot of the same group is skipped and the event is queued instead.
            if (mInfo != null && id.equals(mInfo.id) && !mCallBack.isAddShow()) {
                isShow = true;
                mCallBack.showNode(info);
                break;
            }
        }

        if (!isShow){
            GiftSideAnimQueueInfo giftSideAnimQueueInfo = mGiftMap.get(id);
            if (null == giftSideAnimQueueInfo){
                giftSideAnimQueueInfo = new GiftSideAnimQueueInfo();
                giftSideAnimQueueInfo.id = id;
                // A new group goes behind every waiting one: with waiting indices 3 and 5 it gets
                // 6, and with none it gets 1.
                giftSideAnimQueueInfo.index = getMax() + 1;
                mGiftMap.put(id,giftSideAnimQueueInfo);
            }

            giftSideAnimQueueInfo.add(info);
            nextQueue();
        }
    }

    @Override
    public void destory() {
        if (null != mViewMaps) {
            for (Map.Entry<GiftSideAnimViewCallBack, GiftSideAnimQueueInfo> entry : mViewMaps.entrySet()) {
                GiftSideAnimQueueInfo mInfo = entry.getValue();
                GiftSideAnimViewCallBack mCallBack = entry.getKey();
                mCallBack.destory();
            }

            mViewMaps.clear();
            mViewMaps = null;
        }
    }

    private void nextQueue(){
        GiftSideAnimViewCallBack key = null;
        // Only free slots with an index below 10 can be chosen; among slots 0, 1 and 2 with slot 0
        // busy, slot 1 wins.
        int minIndex = 10;
        for (Map.Entry<GiftSideAnimViewCallBack, GiftSideAnimQueueInfo> entry : mViewMaps.entrySet()) {
            GiftSideAnimQueueInfo mInfo = entry.getValue();
            GiftSideAnimViewCallBack mCallBack = entry.getKey();
            if  (null != mCallBack && null == mInfo){
                if (mCallBack.index() < minIndex){
                    minIndex = mCallBack.index();
                    key = mCallBack;
                }
            }
        }

        if (null != key){
            GiftSideAnimQueueInfo value = nextQueueHelp();
            // With no waiting group the chosen slot simply stays free.
            if (null == value){return;}
            mViewMaps.put(key,value);
            key.showNodeQueue(value);
        }
    }



    /**
     * Example: sender 7, receiver 9, gift 12 with gmpid 0 gives "7_9_12"; with gmpid 4 it gives
     * "7_9_12_4".
     */
    public String createGroupId(GiftSideInfo info){
        if (info.gift.gmpid != 0){
            //sUser.uid rUser.uid gift.gid gift.gmpid这几个值组成唯一值来表示同一个连击集合
            return String.valueOf(info.sUser.uid) + "_" + info.rUser.uid + "_" + info.gift.gid + "_" + info.gift.gmpid;
        }
        return String.valueOf(info.sUser.uid) + "_" + info.rUser.uid + "_" + info.gift.gid;
    }

    /**
     * Removes and returns the waiting group with the lowest index, or null when none is waiting.
     */
    public GiftSideAnimQueueInfo nextQueueHelp() {
        String mKey = getMinKey();
        if (!StringUtil.isEmpty(mKey)){
            GiftSideAnimQueueInfo value = mGiftMap.remove(mKey);
            if (null == value){return null;}
            return value;
        }

        return null;
    }

    /**获取最大的index值*/
    private int getMax() {
        int max = 0;
        for (Map.Entry<String, GiftSideAnimQueueInfo> entry : mGiftMap.entrySet()) {
            GiftSideAnimQueueInfo mInfo = entry.getValue();
            if (mInfo.index > max){
                max = mInfo.index;
            }
        }

        return max;
    }

    /**获取最小有值key值*/
    private String getMinKey(){
        // With no waiting group the loop never runs and this initial key is returned.
        String mKey = "";
        int lastMinIndex = 1000000;
        for (Map.Entry<String, GiftSideAnimQueueInfo> entry : mGiftMap.entrySet()) {
            GiftSideAnimQueueInfo mInfo = entry.getValue();
            if (mInfo.index <= lastMinIndex){
                lastMinIndex = mInfo.index;
                mKey = entry.getKey();
            }
        }

        return mKey;
    }
}
