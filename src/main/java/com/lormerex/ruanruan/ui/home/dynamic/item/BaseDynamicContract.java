/*
 * MVP contract for the dynamic feed lists. The view adds scrolling to the top, opening one item's
 * details and replacing the whole list. The presenter stays generic over its view type so each
 * feed can narrow it.
 */
package com.lormerex.ruanruan.ui.home.dynamic.item;

import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshContract;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshPresenter;

import java.util.List;

public interface BaseDynamicContract {

    interface View extends BasePageRefreshContract.View {
        void showTop();

        void showDetails(DynamicItemInfo info);

        void showData(List<DynamicItemInfo> mDataList);
    }

    abstract class Presenter<V extends View> extends BasePageRefreshPresenter<V> {

    }
}
