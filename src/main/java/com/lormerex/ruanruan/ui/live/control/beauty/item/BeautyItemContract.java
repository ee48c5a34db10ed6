/*
 * Defines the MVP contract for one effect tab. The view only receives the item list with a
 * selected index. The presenter handles clicks, slider values, reset, save and re-selection, and
 * initData must come first to supply the type and callbacks.
 */
package com.lormerex.ruanruan.ui.live.control.beauty.item;

import android.os.Bundle;

import com.bytedance.labcv.demo.model.EffectButtonItem;
import com.lormerex.ruanruan.tools.effect.EffectCallBack;
import com.lormerex.ruanruan.tools.effect.EffectUiCallBack;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

public interface BeautyItemContract {

    interface View extends IBaseView {

        /**
         * An index of -1 means no item is selected.
         */
        void showData(List<EffectButtonItem> dataList, int mSelecteIndex);
    }

    abstract class Presenter extends BasePresenter<BeautyItemContract.View> {

        public abstract void itemClick(int position);

        public abstract void setValue(float value);

        /**
         * 重置状态
         */
        public abstract void reset();

        public abstract void save();

        public abstract void select();

        /**
         * 处理业务逻辑
         */
        public abstract void initData(Bundle bundle, EffectCallBack effectCallBack, EffectUiCallBack uiCallBack);

    }
}
