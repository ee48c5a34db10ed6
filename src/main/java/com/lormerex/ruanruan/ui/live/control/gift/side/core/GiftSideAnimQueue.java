/*
 * Contract for a side-gift animation queue: add nodes, take the next queue entry, build its
 * animation key, and tear the queue down.
 */
package com.lormerex.ruanruan.ui.live.control.gift.side.core;

import com.lormerex.ruanruan.data.bean.gift.GiftSideInfo;

public interface GiftSideAnimQueue {

    void addNode(GiftSideInfo info);

    GiftSideAnimQueueInfo nextQueueHelp();

    String createAminKey(GiftSideAnimQueueInfo queueInfo);

    void destory();
}
