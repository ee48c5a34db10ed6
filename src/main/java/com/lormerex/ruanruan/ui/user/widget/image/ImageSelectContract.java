/*
 * Sets the split between the photo screen and its presenter: the view redraws the list and opens a
 * media picker limited to a count, while the presenter loads photos and handles delete, add and
 * picker results.
 */
package com.lormerex.ruanruan.ui.user.widget.image;

import com.base.commcon.media.photo.bean.MediaBean;
import com.lormerex.ruanruan.data.bean.user.UserPhotoInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

public interface ImageSelectContract {
    interface View extends IBaseView{
        void updateList(List<UserPhotoInfo> list);
        void showMediaView(int count);
    }
    abstract static class Presenter extends BasePresenter<ImageSelectContract.View>{
        public abstract void initData();
        public abstract void delClick(int position);
        public abstract void addClick();
        public abstract void select(List<MediaBean> medias);
    }
}
