/*
 * Contract between the queue manager and one display slot: the slot takes the manager's callback,
 * a whole group or a single follow-up event, an order index and a teardown call.
 */
package com.lormerex.ruanruan.ui.live.control.gift.side;

import com.lormerex.ruanruan.data.bean.gift.GiftSideInfo;
import com.lormerex.ruanruan.ui.live.control.gift.side.core.GiftSideAnimCallBack;
import com.lormerex.ruanruan.ui.live.control.gift.side.core.GiftSideAnimQueueInfo;

/**单个礼物入场控件管理类*/
public interface GiftSideAnimViewCallBack {
    void setCallBack(GiftSideAnimCallBack callBack);
    void showNodeQueue(GiftSideAnimQueueInfo info);
    void showNode(GiftSideInfo giftSideInfo);
    /**判断是否是加入待显示队列*/
    boolean isAddShow();
    void destory();
    int index();
    void setIndex(int index);
}
