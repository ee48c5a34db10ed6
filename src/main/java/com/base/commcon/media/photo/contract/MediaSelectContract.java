/*
 * Defines the MVP contract for the media-selection screen. The abstract Presenter takes user
 * actions (back, submit, more), the launching Intent and activity results, and hands out a
 * fragment callback. The View interface renders what the presenter decides: the directory popup,
 * image or video previews, the selected count, the title and the camera. It also returns chosen
 * media.
 */
package com.base.commcon.media.photo.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.base.commcon.media.photo.MediaSelectFragmentCallBack;
import com.base.commcon.media.photo.MediaSelectVideoCallBack;
import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.media.photo.ui.MediaSelectDirPop;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;
import java.util.Map;

public interface MediaSelectContract {
    public abstract class Presenter extends BasePresenter<View> {

        public abstract void back();

        public abstract void submit();

        public abstract void moreClick();

        /**
         * Receives the Intent that opened the screen, so the presenter reads its options here
         * before other actions.
         */
        public abstract void initData(Context context, Intent intent);

        /**
         * Exposes the callback through which the presenter receives fragment events.
         */
        public abstract MediaSelectFragmentCallBack getMediaSelectFragmentCallBack();

        public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }


    public interface View extends IBaseView {
        /**
         * Shows the albums keyed by directory; the given callback reports back to the presenter.
         */
        void showMediaSelectDir(Map<String, List<MediaBean>> data, MediaSelectDirPop.MediaSelectDirCallBack mediaSelectDirCallBack);

        void showMediaImg(int pos);

        void showVideoMedia(MediaBean mediaBean, MediaSelectVideoCallBack mediaSelectVideoCallBack);

        /**
         * The two back overloads return either a list of chosen items or a single item.
         */
        void back(List<MediaBean> medialist);

        void back(MediaBean meidaitem);

        void setNumHide();

        /**
         * Passes both the current count and a total.
         */
        void setNum(int num, int totalNum);

        void updateList();

        void showTitle(String name);

        void showCamera();
    }
}
