package com.lormerex.ruanruan.ui.live.control.beauty.item;

import android.os.Bundle;

import com.bytedance.labcv.demo.model.EffectButtonItem;
import com.lormerex.ruanruan.tools.effect.EffectCallBack;
import com.lormerex.ruanruan.tools.effect.EffectType;
import com.lormerex.ruanruan.tools.effect.EffectUiCallBack;
import com.lib.base.util.Util;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Keeps the item list and selected index for one effect type and loads both from the effect
 * callback in initData through mHttpTask. A selection either shows the slider with the item's node
 * value and reports the index, or hides it and closes the type when the node id is -1. Slider
 * values are written into the selected item's node and pushed with setBeautyVaule. State goes back
 * through the callback's save, both on demand and in unsubscribe.
 */
public class BeautyItemPresenter extends BeautyItemContract.Presenter {

    private EffectType mType; //美颜 美型 滤镜 贴纸
    private List<EffectButtonItem> mInfos; //数据 如果为empty的话就是异常
    /**
     * A value of -1 means no item is selected and the slider stays hidden.
     */
    private int mSelectIndex; //选过的index

    /**
     * Held weakly, so each use first checks that get() is not null; the dialog keeps the strong
     * references.
     */
    private WeakReference<EffectCallBack> mCallBack;
    private WeakReference<EffectUiCallBack> mUiCallBack;

    @Override
    public void itemClick(int position) {
        select(mInfos, position);
    }

    @Override
    public void setValue(float distance) {
        // Does nothing until items have been loaded.
        if (Util.isCollectionEmpty(mInfos)) {
            return;
        }
        EffectButtonItem info = mInfos.get(mSelectIndex);
        info.getNode().setValue(distance);
        if (mCallBack != null && mCallBack.get() != null) {
            mCallBack.get().setBeautyVaule(mType, info);
        }
    }

    /**
     * Even with -1 the list is refreshed, so no row stays highlighted, while the effect callback
     * is not called. The effect callback is reached only while the UI callback is still alive.
     */
    private void select(List<EffectButtonItem> dataList, int selectIndex) {
        if (Util.isCollectionEmpty(dataList)) {
            return;
        }
        mSelectIndex = selectIndex;
        if (mSelectIndex == -1) {
            if (mUiCallBack != null && mUiCallBack.get() != null) {
                mUiCallBack.get().hideProgressBar();
            }
            mView.showData(dataList, selectIndex);
            return;
        }
        EffectButtonItem info = dataList.get(mSelectIndex);
        if (mUiCallBack != null && mUiCallBack.get() != null) {
            // A node id of -1 is taken as an "off" item: the slider is hidden and the effect type
            // is closed instead of selected.
            if (info.getNode().getId() != -1) {
                mUiCallBack.get().showProgressBar(info.getNode().getValue());
                if (mCallBack != null && mCallBack.get() != null) {
                    mCallBack.get().setBeautyIndex(mType, info, mSelectIndex);
                }
            } else {
                mUiCallBack.get().hideProgressBar();
                if (mCallBack != null && mCallBack.get() != null) {
                    mCallBack.get().close(mType);
                }
            }
        }

        mView.showData(dataList, mSelectIndex);
    }

    @Override
    public void reset() {
        // Reloads fresh items and clears the selection to -1, so select hides the slider and
        // removes the highlight.
        if (mCallBack != null && mCallBack.get() != null) {
            mInfos = mCallBack.get().getBeautyItems(mType);
            mSelectIndex = -1;
            select(mInfos, mSelectIndex);
        }
    }

    @Override
    public void save() {
        // Runs the callback's save as an mHttpTask job; both result handlers are empty, so the
        // outcome and any error are ignored.
        mHttpTask.startTaskNoRetry(new Single<Object>() {
            @Override
            protected void subscribeActual(SingleObserver<? super Object> observer) {
                if (mCallBack != null && mCallBack.get() != null) {
                    mCallBack.get().save(mType, mInfos, mSelectIndex);
                }
                observer.onSuccess(mInfos);
            }
        }, dataList -> {
        }, throwable -> {
        });
    }

    @Override
    public void select() {
        if (Util.isCollectionEmpty(mInfos)) {
            return;
        }
        if (mSelectIndex == -1) {
            if (mUiCallBack != null && mUiCallBack.get() != null) {
                mUiCallBack.get().hideProgressBar();
            }
            return;
        }
        // The modulo keeps the lookup within the list: with five items an index of 7 reads item 2.
        EffectButtonItem info = mInfos.get( mSelectIndex % mInfos.size());
        if (mUiCallBack != null && mUiCallBack.get() != null) {
            if (info.getNode().getId() != -1) {
                mUiCallBack.get().showProgressBar(info.getNode().getValue());
            } else {
                mUiCallBack.get().hideProgressBar();
            }
        }
    }

    @Override
    public void initData(Bundle bundle, EffectCallBack effectCallBack, EffectUiCallBack uiCallBack) {
        mType = (EffectType) bundle.getSerializable("EffectType");
        mCallBack = new WeakReference<>(effectCallBack);
        mUiCallBack = new WeakReference<>(uiCallBack);
        // Items and the stored index load inside the task, and the success handler applies them
        // through select.
        mHttpTask.startTaskNoRetry(new Single<List<EffectButtonItem>>() {
            @Override
            protected void subscribeActual(SingleObserver<? super List<EffectButtonItem>> observer) {
                if (mCallBack != null && mCallBack.get() != null) {
                    mInfos = mCallBack.get().getBeautyItems(mType);
                    mSelectIndex = mCallBack.get().getBeautyItemIndex(mType);
                }
                observer.onSuccess(mInfos);
            }
        }, dataList -> {
            select(dataList, mSelectIndex);
        }, throwable -> {
        });

    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // Saves the current items and selection whenever the presenter is unsubscribed.
        if (mCallBack != null && mCallBack.get() != null) {
            mCallBack.get().save(mType, mInfos, mSelectIndex);
        }
    }
}
