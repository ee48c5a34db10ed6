/*
 * Contract for a side gift display: it receives animation callbacks through init, takes
 * GiftSideInfo entries through addNode, and is torn down through destory.
 */
package com.lormerex.ruanruan.data.bean.gift;

import com.lormerex.ruanruan.ui.live.control.gift.side.GiftSideAnimViewCallBack;

public interface GiftSideProvide {

    public void init(GiftSideAnimViewCallBack... callBacks);

    public void addNode(GiftSideInfo giftSideInfo);

    public void destory();

}
