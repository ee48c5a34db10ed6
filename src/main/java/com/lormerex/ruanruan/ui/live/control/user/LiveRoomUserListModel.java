/*
 * Keeps the live room audience list up to date. Incoming user updates are buffered in a waiting
 * list. On a single background thread they are merged into a charm list and a non-charm list,
 * which are then sorted, capped at 100 entries together and published through a weakly held
 * callback. The isRun flag, guarded by the waiting list's monitor, lets only one merge task be
 * queued or running at a time. Updates that arrive meanwhile wait in the buffer and are drained
 * when that task finishes. Merging, control-flag changes and single-row attribute updates all hold
 * the model's own monitor, so they do not interleave.
 */
package com.lormerex.ruanruan.ui.live.control.user;

import com.lormerex.ruanruan.data.bean.user.LiveAttributesInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.tools.util.UiUtil;
import com.lib.base.util.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiveRoomUserListModel implements LiveRoomUserListContract.Model{

    /**
     * Buffer of updates not yet merged; its monitor also guards isRun and every read or write of
     * the buffer.
     */
    private List<UserInfo>                      mWaitInfos;
    /**
     * Merged list last handed to the callback: charm users first, then non-charm users, rebuilt as
     * a new list on each merge pass.
     */
    private List<UserInfo>                      mCurrUserInfos;
    private List<UserInfo>                      mCharmInfos;
    private List<UserInfo>                      mNoCharmInfos;
    private ExecutorService                     mRunOrderThread;
    /**
     * True from the moment a merge task is submitted until it finishes, so a second task is not
     * submitted while one is pending or running.
     */
    private volatile boolean                    isRun;
    /**
     * Held weakly so the model does not keep the listener alive; once the reference is cleared,
     * notifications are skipped.
     */
    private WeakReference<LiveRoomUserListModelCallBack> mCallBack;

    private static final int MAX_SIZE = 100;

    public LiveRoomUserListModel() {
        mRunOrderThread = Executors.newSingleThreadExecutor();
        mWaitInfos = new ArrayList<>();
        mCurrUserInfos = new ArrayList<>();
        mCharmInfos = new ArrayList<>();
        mNoCharmInfos = new ArrayList<>();
    }

    @Override
    public void update(UserInfo mInfo) {
        synchronized (mWaitInfos) {
            mWaitInfos.add(mInfo);
            order(mWaitInfos);
        }
    }

    @Override
    public void update(List<UserInfo> mInfos) {
        synchronized (mWaitInfos) {
            mWaitInfos.addAll(mInfos);
            order(mWaitInfos);
        }
    }

    /**
     * Drops pending updates so only this list is queued; users already merged stay unless this
     * list contains them again.
     */
    @Override
    public void replace(List<UserInfo> mInfos) {
        synchronized (mWaitInfos) {
            mWaitInfos.clear();
            update(mInfos);
        }
    }

    @Override
    public void setModelCallBack(LiveRoomUserListModelCallBack mCallBack) {
        this.mCallBack = new WeakReference<LiveRoomUserListModelCallBack>(mCallBack);
    }

    /**
     * shutdownNow stops the worker; any later submission from order is rejected by the executor.
     */
    @Override
    public void destory() {
        if (mRunOrderThread != null) {
            mRunOrderThread.shutdownNow();
        }
    }
    @Override
    public synchronized void updateCk(UserInfo mInfo) {
        if (!Util.isCollectionEmpty(mNoCharmInfos)) {
            for (UserInfo item : mNoCharmInfos){
                if (item.uid == mInfo.uid){
                    UiUtil.setContorl(item, mInfo.isCk);
                }
            }
        }

        if (!Util.isCollectionEmpty(mCharmInfos)){
            for (UserInfo item : mCharmInfos){
                if (item.uid == mInfo.uid){
                    UiUtil.setContorl(item, mInfo.isCk);
                }
            }
        }
        order(null);
    }

    /**
     * The parameter shadows the field; callers pass either the field itself or null. When no task
     * is active, it moves everything pending into a snapshot and submits it. Otherwise it returns,
     * and the pending items wait for the running task to call back here.
     */
    private void order(List<UserInfo> mWaitInfos) {
        synchronized (this.mWaitInfos) {
            if (!isRun) {
                isRun = true;
                List<UserInfo> temp = new ArrayList<>();
                if (!Util.isCollectionEmpty(mWaitInfos)) {
                    temp.addAll(mWaitInfos);
                    mWaitInfos.clear();
                }
                mRunOrderThread.execute(new OrderTask(temp));
            }
        }
    }
    /**
     * Runs on the single worker thread. Each incoming user first replaces any equal entry (by
     * UserInfo.equals) in both lists. Users without attributes are only removed. Users with charm
     * go to the charm list, and users with zero charm go to the non-charm list only while online.
     */
    private synchronized void updateUserInfos(List<UserInfo> mInfos) {
        try {
            for (UserInfo item : mInfos) {
                //清楚对象
                int cIndex = mCharmInfos.indexOf(item);
                if (cIndex != -1) {
                    mCharmInfos.remove(cIndex);
                }
                int nIndex = mNoCharmInfos.indexOf(item);
                if (nIndex != -1) {
                    mNoCharmInfos.remove(nIndex);
                }

                if (item.lAttr == null) {
                    continue;
                }

                if (item.lAttr.charm != 0) {
                    mCharmInfos.add(item);
                } else if (item.lAttr.isOnline != 0){
                    mNoCharmInfos.add(item);
                }
            }

            Collections.sort(mCharmInfos, new CharmComparator());
            Collections.sort(mNoCharmInfos, new CharmComparator());
            // Sorting happens before trimming, so limitLength cuts the lowest-ranked users from
            // the tail.
            limitLength(mCharmInfos, mNoCharmInfos);

            mCurrUserInfos = new ArrayList<>();
            mCurrUserInfos.addAll(mCharmInfos);
            mCurrUserInfos.addAll(mNoCharmInfos);

            // Counts nobles who are online and picks the noble with the highest nid; the <= test
            // lets a later user win a tie.
            int nCount = 0;
            UserInfo nobInfo = null;
            for (UserInfo item : mCurrUserInfos) {
                if (item.nobility != null) {
                    if (item.lAttr != null
                            && item.lAttr.isOnline != 0) {
                        nCount += 1;
                    }

                    if (nobInfo == null) {
                        nobInfo = item;
                    } else {
                        if (nobInfo.nobility.nid <= item.nobility.nid) {
                            nobInfo = item;
                        }
                    }
                }
            }
            // These callbacks run on the worker thread, not the main thread.
            if (mCallBack != null && mCallBack.get() != null){
                mCallBack.get().orderCallBack(mCurrUserInfos);
                mCallBack.get().nobCount(nobInfo, nCount);
            }

            // isRun is cleared and the buffer rechecked under the same lock that order and update
            // use. An update added during this pass is therefore picked up here and not left
            // waiting.
            synchronized (mWaitInfos) {
                isRun = false;

                if (mWaitInfos != null && mWaitInfos.size() != 0) {
                    order(mWaitInfos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isRun = false;
        }
    }

    /**
     * Replaces the attributes of the first merged user with the same uid and reports only that
     * row. The lists are not re-sorted, so the order reflects the new charm only after the next
     * merge.
     */
    public synchronized void updateUserInfoCharm(UserInfo mInfo) {
        try {
            if (mInfo != null && mInfo.lAttr != null) {

                int position = -1;
                for (int i = 0; i < mCurrUserInfos.size(); i++) {
                    UserInfo item = mCurrUserInfos.get(i);
                    if (item.uid == mInfo.uid) {
                        position = i;
                        item.lAttr = mInfo.lAttr;
                        break;
                    }
                }

                if (position != -1 && mCallBack != null && mCallBack.get() != null){
                    mCallBack.get().updateItemUser(position, mCurrUserInfos.get(position));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 限制人数
     */
    private void limitLength(List<UserInfo> mCharmInfos, List<UserInfo> mNoCharmInfos){

        // Example: 30 charm and 90 non-charm users give diff 70, then 70 - 90 = -20, so the last
        // 20 non-charm users are dropped, leaving 100. With 120 charm users, diff is -20, the last
        // 20 charm users are removed and the non-charm list is emptied.
        int diff = MAX_SIZE -mCharmInfos.size();
        if (diff > 0) {
            //用户数小于100
            diff = diff - mNoCharmInfos.size();
            if (diff >= 0) {
                //用户数小于100
                return;
            } else {
                //用户数大于100
                diff = Math.abs(diff);
                mNoCharmInfos.subList(mNoCharmInfos.size() - diff, mNoCharmInfos.size()).clear();
                return;
            }
        } else {
            //用户数大于100
            diff = Math.abs(diff);
            mCharmInfos.subList(mCharmInfos.size() - diff, mCharmInfos.size()).clear();
            mNoCharmInfos.clear();
            return;
        }
    }

    private class OrderTask implements Runnable {

        private List<UserInfo> addInfos;

        public OrderTask(List<UserInfo> addInfos) {
            this.addInfos = addInfos;
        }

        @Override
        public void run() {
            updateUserInfos(addInfos);
        }
    }


    private class CharmComparator implements Comparator<UserInfo> {

        public CharmComparator() {
        }

        @Override
        public int compare(UserInfo o1, UserInfo o2) {
            LiveAttributesInfo leftInfo = o1.lAttr;
            LiveAttributesInfo rightInfo = o2.lAttr;

            if (leftInfo.isOnline == rightInfo.isOnline){
                if (leftInfo.charm == rightInfo.charm){
                    int tmp = role(o1, o2);
                    return tmp != 0 ? tmp : value(o1, o2);
                }else
                    return leftInfo.charm > rightInfo.charm ? -1 : 1;
            } else
                return leftInfo.isOnline > rightInfo.isOnline ? -1 : 1;
        }

        /**
         * 登级
         */
        private int value(UserInfo o1, UserInfo o2){
            return o1.lv == o2.lv ? 0 : (o1.lv > o2.lv ? -1 : 1);
        }
        /**
         * 有角色的用户排在上面
         */
        private int role(UserInfo o1, UserInfo o2){
            boolean empty1 = Util.isCollectionEmpty(o1.roles);
            boolean empty2 = Util.isCollectionEmpty(o2.roles);
            return empty1 == empty2 ? 0 :
                    (empty1 ? 1 : -1);
        }
    }
}
