/*
 * Defines the two sides of the publish screen. The presenter handles publishing or cancelling a
 * text input, picking and deleting images or a video, playback, and the error or success outcome
 * of video processing. The view renders the chosen images or video, compresses a video from one
 * file path to another, confirms success, prompts before cancelling, can close itself, and exposes
 * its image adapter. The presenter base is typed with this View.
 */
package com.lormerex.ruanruan.ui.home.dynamic.pulish;

import com.base.commcon.media.photo.bean.MediaBean;
import com.lormerex.ruanruan.ui.home.dynamic.details.DynamicPulishImgsAdapter;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

public interface DynamicPulishContract {

    interface View extends IBaseView {

        /**
         * 压缩视频
         *
         * @param inputPath   输入文件路径
         * @param outputPath  输出文件路径
         */
        void compressVideoResouce(String inputPath, String outputPath);

        void showSuccess();

        void showImgs(List<MediaBean> rs);

        void showVideo(MediaBean video);

        void showSelectVideo(boolean update);

        void showSelectImg(boolean update, int index);

        void finsh();

        void toPlayVideo(String path);

        /**
         * Lets the presenter reach the view's image list adapter directly, rather than going only
         * through showImgs.
         */
        DynamicPulishImgsAdapter getAdapter();

        void showCancelHint();

        void delVideo();
    }

    abstract class Presenter extends BasePresenter<DynamicPulishContract.View> {

        public abstract void pulish(String input);

        public abstract void toSelectImgs();

        public abstract void cancel(String input);

        public abstract void selectImgs(List<MediaBean> rs);

        public abstract void selectVideo(MediaBean pareints);

        public abstract void toSelectVideo();

        public abstract void delImg(int position);

        public abstract void delVideo();

        public abstract void playVideo();

        public abstract void videoError();

        public abstract void videoSucess(String from);
    }
}
