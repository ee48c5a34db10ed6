/*
 * Collects the state for one run of side-gift nodes. Each add keeps the latest GiftSideInfo and
 * queues its gift count on numMq. When the node has a gp, add also appends a prize UI entry whose
 * type depends on the values. gp.mType 2 with gift gType 5 gives 2. gp.mType 2 with any other
 * gType gives 3. Any other gp.mType gives 1. numMq and the prize list are created on first use.
 */
package com.lormerex.ruanruan.ui.live.control.gift.side.core;

import com.lormerex.ruanruan.data.bean.gift.GiftSideInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftSidePrizeUiInfo;
import com.lib.base.util.QueueHelp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GiftSideAnimQueueInfo {

    public GiftSideInfo mInfo;

    /**
     * Holds one gift count per add call, in arrival order. It is created on the first add.
     */
    public QueueHelp<Integer> numMq;

    // 根据队列出队的集合
    public List<GiftSidePrizeUiInfo> mPrizeQueue;

    public int index;

    public String id;

    public void add(GiftSideInfo info) {
        mInfo = info;
        if (numMq == null) {
            numMq = new QueueHelp<>();
        }
        // The count is queued on every call, even when the node has no gp.
        numMq.put(mInfo.gift.gCount);
        if (mInfo.gp != null) {
            if (mPrizeQueue == null) {
                // Created only when the first node with a gp arrives, so it stays null for runs
                // that have no prizes.
                mPrizeQueue = Collections.synchronizedList(new ArrayList<>());
            }
            if (mInfo.gp.mType == 2) {
                if (mInfo.gift.gType == 5) {
                    mPrizeQueue.add(new GiftSidePrizeUiInfo(mInfo.gp.diamond, 2));
                } else {
                    mPrizeQueue.add(new GiftSidePrizeUiInfo(mInfo.gp.diamond, 3));
                }
            } else {
                mPrizeQueue.add(new GiftSidePrizeUiInfo(mInfo.gp.diamond, 1));
            }
        }
    }

    /**
     * Works like add, except that with removeLightPrize true the type-3 case returns early and
     * adds no prize. For example, gp.mType 2, gType 4 and removeLightPrize true still queue the
     * count but add no prize entry.
     */
    public void add(GiftSideInfo info, boolean removeLightPrize) {
        mInfo = info;
        if (numMq == null) {
            numMq = new QueueHelp<>();
        }
        numMq.put(mInfo.gift.gCount);
        if (mInfo.gp != null) {
            if (mPrizeQueue == null) {
                mPrizeQueue = Collections.synchronizedList(new ArrayList<>());
            }
            if (mInfo.gp.mType == 2) {
                if (mInfo.gift.gType == 5) {
                    mPrizeQueue.add(new GiftSidePrizeUiInfo(mInfo.gp.diamond, 2));
                } else {
                    if (removeLightPrize) {
                        return;
                    }
                    mPrizeQueue.add(new GiftSidePrizeUiInfo(mInfo.gp.diamond, 3));
                }
            } else {
                mPrizeQueue.add(new GiftSidePrizeUiInfo(mInfo.gp.diamond, 1));
            }
        }
    }


    /**
     * Uses the same type mapping as add but changes no state. It returns null when the node has no
     * gp.
     */
    public GiftSidePrizeUiInfo getGiftSidePrizeUiInfo(GiftSideInfo info) {
        if (info.gp != null) {
            if (info.gp.mType == 2) {
                if (info.gift.gType == 5) {
                    return new GiftSidePrizeUiInfo(info.gp.diamond, 2);
                } else {
                    return new GiftSidePrizeUiInfo(info.gp.diamond, 3);
                }
            } else {
                return new GiftSidePrizeUiInfo(info.gp.diamond, 1);
            }
        }
        return null;
    }

}
