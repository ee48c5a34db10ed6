/*
 * Contract between the sticker panel and its presenter: the view receives the sticker list
 * together with the highlighted index, and later highlight moves; the presenter loads its data
 * from a Bundle.
 */
package com.lormerex.ruanruan.ui.live.control.beauty.item;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.beauty.MytzInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

/**
 * @Description:美颜-挂件。
 */
public interface BeautyStickersContract {

    interface View extends IBaseView {
        void showData(List<MytzInfo> type, int selectPosition);

        void showUpdate(int position);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void initData(Bundle bundle);
    }

}
