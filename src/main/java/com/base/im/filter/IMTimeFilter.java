/*
 * Stores one time per channel type and filters any start time earlier than the stored time for
 * that type; init creates the backing map, so it must run before the other methods.
 */
package com.base.im.filter;

import android.util.ArrayMap;

import com.base.im.channel.EIMChannelType;

import java.util.Map;

public class IMTimeFilter {

    /** 先登陆后过滤*/
    private Map<EIMChannelType, Long> mLoginTimeMap;

    public void init(){
        mLoginTimeMap = new ArrayMap<>();
    }

    public boolean filter(EIMChannelType type, long startTime){
        Long aLong = mLoginTimeMap.get(type);

        return aLong != null && aLong > startTime;
    }

    public void addTime(EIMChannelType type, long time){
        mLoginTimeMap.put(type, time);
    }

    public void removeTime(EIMChannelType type) {
        mLoginTimeMap.remove(type);
    }

    public void onDetory() {
        mLoginTimeMap.clear();
    }
}
