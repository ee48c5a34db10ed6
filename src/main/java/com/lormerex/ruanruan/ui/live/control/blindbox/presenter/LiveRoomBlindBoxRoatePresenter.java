/*
 * Maps won prizes to positions in a prize list and hands out those positions in random order for
 * an animation, then reports back. initData must run first: it reads the MhInfo and type from the
 * bundle and creates the index list and map that prize fills. The view then calls getPrizeIndex
 * and select step by step, and comp at the end passes the won list to a weakly held callback.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.presenter;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.mh.MhInfo;
import com.lormerex.ruanruan.data.bean.mh.MhPrizeInfo;
import com.lormerex.ruanruan.ui.live.control.blindbox.contract.LiveRoomBlindBoxRoateContract;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class LiveRoomBlindBoxRoatePresenter extends LiveRoomBlindBoxRoateContract.Presenter {

    private int mType;
    private MhInfo mInfo;
    private List<Integer> mIndexs;
    private Map<Integer, MhPrizeInfo> mhPrizeInfoMap;
    private List<MhPrizeInfo> mhPrizeInfos;


    @Override
    public void initData(Bundle bundle) {
        mInfo = bundle.getParcelable(MhInfo.class.getName());
        mType = bundle.getInt("type");

        mView.showMhPrize(mInfo.mhList, mType);
        mView.showGift(mInfo.mhGift, mType);

        mIndexs = new ArrayList<>();
        mhPrizeInfoMap = new HashMap<>();
    }

    @Override
    public void prize(List<MhPrizeInfo> mhPrizeInfos) {
        this.mhPrizeInfos = mhPrizeInfos;
        List<MhPrizeInfo> mhPrizes = mInfo.mhList;
        // Each position in mInfo.mhList is recorded with the first won entry sharing its mhpid;
        // e.g. ids 5, 7, 9 and won ids 9, 5 give positions 0 and 2. A duplicated won id maps once,
        // and an id absent from the list is dropped.
        for (int i = 0; i < mhPrizes.size(); i++) {
            for (int j = 0; j < this.mhPrizeInfos.size(); j++) {
                if (mhPrizes.get(i).mhpid == this.mhPrizeInfos.get(j).mhpid) {
                    mIndexs.add(i);
                    mhPrizeInfoMap.put(i, this.mhPrizeInfos.get(j));
                    break;
                }
            }
        }
        mView.showRoatAnimStart();
    }

    @Override
    public int getPrizeIndex() {
        // Draws without replacement: each position is returned once in random order, then -1 once
        // all are used.
        if (mIndexs.isEmpty()) return -1;
        int randomIndex = new Random().nextInt(mIndexs.size());
        return mIndexs.remove(randomIndex).intValue();
    }

    @Override
    public void select(int index) {
        // Null for any position that prize did not fill.
        MhPrizeInfo prizeInfo = mhPrizeInfoMap.get(index);
        mView.showSelect(index, prizeInfo);
    }

    @Override
    public void comp() {
        if (mCallback != null && mCallback.get() != null) {
            mCallback.get().compCallBack(mhPrizeInfos);
        }
    }

    /**
     * Weak, so this presenter does not keep the caller alive; if the callback has been collected,
     * comp does nothing.
     */
    private WeakReference<RoateCallBack> mCallback;

    @Override
    public void setCallBack(RoateCallBack callBack) {
        this.mCallback = new WeakReference<>(callBack);
    }

    public interface RoateCallBack {
        void compCallBack(List<MhPrizeInfo> mhPrizeInfos);
    }


}
