/*
 * Loads and caches MhDataInfo for the current room, posting UpdateMhDataInfo after each load, and
 * exposes its normal (ptmh) and senior (gjmh) parts. Getters and setters read mMhDataInfo
 * directly, so they need a completed load first. Card counts and bjz info are changed in place on
 * the cached object until the next load replaces it.
 */
package com.lormerex.ruanruan.data.manager.live;

import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lormerex.ruanruan.data.bean.mh.MhBjzDataInfo;
import com.lormerex.ruanruan.data.bean.mh.MhDataInfo;
import com.lormerex.ruanruan.data.bean.mh.MhInfo;
import com.lormerex.ruanruan.data.bean.mh.MhLdlPloyInfo;
import com.lormerex.ruanruan.data.bean.mh.MhPrizeInfo;
import com.lormerex.ruanruan.data.bean.mh.MhType;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.tools.event.Event;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveRoomMhDataModel extends BaseLiveRoomDataModel {

    public static final String BUNDLE_TYPE = "bundle_type";
    private MhDataInfo mMhDataInfo;

    public void loadMhDataInfo() {
        mHttpTask.startTaskThred(HttpManager.getInstance().mhInfo(mlid, mluid), new Consumer<MhDataInfo>() {
            @Override
            public void accept(MhDataInfo data) throws Exception {
                mMhDataInfo = data;

                // The event is posted even when data is null, and then it carries null.
                EventBus.getDefault().post(new Event.UpdateMhDataInfo(mMhDataInfo));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                e.printStackTrace();
            }
        });
    }

    public MhInfo getMhInfo(int mhType) {
        // A type of 2 selects gjmh and every other value falls back to ptmh; the other typed
        // getters follow the same rule.
        return 2 == mhType ? mMhDataInfo.gjmh : mMhDataInfo.ptmh;
    }

    public List<MhPrizeInfo> getMhPrizeInfos(int mhType) {
        return 2 == mhType ? mMhDataInfo.gjmh.mhList : mMhDataInfo.ptmh.mhList;
    }

    public GiftShowInfo getMhGiftInfo(int mhType) {
        return 2 == mhType ? mMhDataInfo.gjmh.mhGift : mMhDataInfo.ptmh.mhGift;
    }

    public List<Integer> getMhcs() {
        return mMhDataInfo.mhcs;
    }

    public String getMhBjzDesc() {
        return mMhDataInfo.bjzDesc;
    }

    public int getMhCardCount(int mhType) {
        return 2 == mhType ? mMhDataInfo.gjmh.cs : mMhDataInfo.ptmh.cs;
    }

    public List<MhLdlPloyInfo> getMhLdlPloyInfo() {
        return mMhDataInfo.ldlPloys;
    }

    public void setMhBjz(MhBjzDataInfo mhBjzDataInfo) {
        // Types other than NORMAL and SENIOR are ignored.
        if (mhBjzDataInfo.mhType == MhType.NORMAL) {
            mMhDataInfo.ptmh.bjzInfo = mhBjzDataInfo;
        } else if (mhBjzDataInfo.mhType == MhType.SENIOR) {
            mMhDataInfo.gjmh.bjzInfo = mhBjzDataInfo;
        }
    }

    public void setMhCardCount(int count, boolean fromBaobei, int mhType) {
        // Starts from the normal count and switches only for SENIOR, so any other type edits ptmh.
        int cardCount = mMhDataInfo.ptmh.cs;

        if (mhType == MhType.SENIOR) {
            cardCount = mMhDataInfo.gjmh.cs;
        }
        // fromBaobei subtracts, otherwise it adds: with cs 5 and count 2 the result is 3 or 7. No
        // lower bound is applied.
        int result = fromBaobei ? cardCount - count : cardCount + count;

        if (mhType == MhType.SENIOR) {
            mMhDataInfo.gjmh.cs = result;
        } else {
            mMhDataInfo.ptmh.cs = result;
        }
    }

    @Override
    protected void initData() {
        loadMhDataInfo();
    }
}
