/*
 * Defines the MVP contract for choosing a video cover: the presenter loads from a Bundle, selects
 * a frame by position and completes, while the view shows frame bitmaps, a preview and returns the
 * result.
 */
package com.base.commcon.media.photo.contract;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.base.commcon.media.photo.bean.MediaBean;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

public interface VideoCoverChooseContract {

    public abstract class Presenter extends BasePresenter<View> {

        public abstract void initData(Bundle bundle);

        public abstract void comlp();

        public abstract void select(int pos);
    }


    public interface View extends IBaseView {
        void showBitmaps(List<Bitmap> bitmaps);

        void showPreView(Bitmap bitmap);

        void back(MediaBean mediaBean);
    }
}
