/*
 * Reports repeated message strings: the first sighting of a string is stored with its arrival time
 * in a concurrent map and returns false, and later sightings return true. When a new insert brings
 * the map to currSize entries, a cleanup removes up to currDelCount entries older than eight, then
 * six, then four minutes. Cleanups within five minutes of the previous one are counted, and after
 * three are counted the next cleanup grows capacity by 10000, until the 100000 check stops growth.
 * The isClear flag skips a cleanup while one is marked in progress.
 */
package com.base.im.filter;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class IMRepeatFilterImp implements IMRepeatFilter{

    private ConcurrentHashMap<String,Long> mFilterMap = new ConcurrentHashMap<>();
    private volatile int currSize = 50000;
    private volatile int currDelCount = 20000;

    /**最大size*/
    private static final int MAX_SIZE = 100000;
    /**每次扩容大小*/
    private static final int DILATATION_SIZE = 10000;
    /**两次清除间隔小于5分钟时计数*/
    private static final int MIN_CLEAR_TIME = 5*60*1000;
    /**每次删除数量占容量的比例*/
    private static final float DEL_COEFFICIENT = 0.4f;
    /**最大过期时间*/
    private static final int MAX_OVERDUE_TIME = 2*60*1000*4;
    /**最小过期时间*/
    private static final int MIN_OVERDUE_TIME = 2*60*1000;
    /**每轮清除过期时间递减两分钟*/
    private static final int D_OVERDUE_TIME = 1*60*1000*2;
    /**最小清除的次数，如果小于这个次数则不会进行数据的扩张了*/
    private static final int MIN_CLEAR_COUNT = 3;

    private volatile boolean isClear;
    private volatile int lastClearTimeCount;
    private volatile long lastClearTime;

    @Override
    public boolean isMsgFilter(String msg) {
        // putIfAbsent returns null only for a new key, so a duplicate keeps its first timestamp.
        if (mFilterMap.putIfAbsent(msg,System.currentTimeMillis()) == null){
            if (mFilterMap.size() >= currSize && !isClear ) {
                isClear = true;

                    clearData();
                    if (isDilatation()) {
                        dilatation();
                    }

                // Set after isDilatation, which must still compare against the previous cleanup's
                // time; it starts at 0, so the first cleanup never counts as quick.
                lastClearTime = System.currentTimeMillis();
                isClear = false;
            }
            return false;
        }
        return true;
    }

    /**
     * 扩充 mFilterMap的大小
     */
    private void dilatation(){
        // Growth stops once currSize reaches MAX_SIZE.
        if (currSize >= MAX_SIZE){
            return;
        }
        currSize+=DILATATION_SIZE;
        // Example: 50000 grows to 60000, giving a delete quota of 24000.
        currDelCount = (int) (currSize*DEL_COEFFICIENT);
    }

    /**
     * 是否满足扩张条件，如果满足就返回true并清空过程变量，反之返回false
     * @return boolean
     */
    private boolean isDilatation(){
        if (lastClearTimeCount >= MIN_CLEAR_COUNT){
            lastClearTimeCount = 0;
            return true;
        }else if(System.currentTimeMillis() - lastClearTime <= MIN_CLEAR_TIME){
            lastClearTimeCount++;
        }
        return false;
    }

    /**
     * 清除数据，从最大过期时间开始逐步缩短过期时间，直到删除数量达到currDelCount
     */
    private void clearData(){
        int newIndex = 0;
        int overdueTime = MAX_OVERDUE_TIME;
        // Passes run at 480000, 360000 and 240000 ms; dropping to 120000 fails the strict check,
        // so there are at most three passes.
        while (newIndex < currDelCount && overdueTime > MIN_OVERDUE_TIME) {
                newIndex = clearDataItem(newIndex, overdueTime);
                overdueTime -= D_OVERDUE_TIME;
        }
    }

    private int clearDataItem(int index,long overdueTime){
        int newIndex = index;
        Set<Map.Entry<String,Long>> entrySet = mFilterMap.entrySet();
        Iterator<Map.Entry<String,Long>> iterator = entrySet.iterator();
        while (iterator.hasNext() && newIndex < currDelCount){
            Long value = iterator.next().getValue();
            if (System.currentTimeMillis() - value  > overdueTime){
                iterator.remove();
                newIndex++;
            }
        }
        return newIndex;
    }

}
