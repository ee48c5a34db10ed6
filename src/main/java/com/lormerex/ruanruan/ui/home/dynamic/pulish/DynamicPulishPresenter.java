/*
 * Publishes a post made of text plus either images or one video, keeping the chosen media and a
 * request object that each upload stage fills in. The image and video selections replace each
 * other: picking a video empties the image list, and picking images clears the video. pulish
 * checks the text and then takes one of three paths. Images are converted and uploaded on a
 * background task before submitting. For a video, the cover is uploaded and the view is asked to
 * compress the file; the view reports back through videoSucess or videoError, and videoSucess
 * uploads the file and submits. With no media, it submits directly.
 */
package com.lormerex.ruanruan.ui.home.dynamic.pulish;

import android.text.TextUtils;

import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.util.BitmapUtil;
import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lormerex.ruanruan.data.bean.dynamic.req.DynamicPulishReqInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.cfg.DataCache;
import com.lormerex.ruanruan.data.cfg.FileCfg;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.upload.UpLoadCallBack;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.StringUtil;
import com.lib.base.util.Util;
import com.netease.lava.base.util.StringUtils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DynamicPulishPresenter extends DynamicPulishContract.Presenter {

    /**
     * Images chosen so far; null until a video or images are first selected.
     */
    private List<MediaBean> mMediaInfos;
    /**
     * Chosen video, or null when none is selected.
     */
    private MediaBean mVideoMediaInfo;

    /**
     * One request object reused across calls; content, picture list, cover and video URLs are
     * written into it by the different stages before loadHttp sends it.
     */
    private DynamicPulishReqInfo mDynamicPulishReqInfo = new DynamicPulishReqInfo();

    @Override
    public void selectVideo(MediaBean videoMediaInfo) {
        // Replacing the image list with an empty one keeps images and video exclusive, so
        // toSelectImgs then offers the full 9 slots.
        mMediaInfos = new ArrayList<>();
        mView.showImgs(mMediaInfos);
        mVideoMediaInfo = videoMediaInfo;
        mView.showVideo(mVideoMediaInfo);
    }

    @Override
    public void selectImgs(List<MediaBean> mediaInfos) {
        mVideoMediaInfo = null;
        mView.showVideo(mVideoMediaInfo);
        // A non-empty list gets the new images appended; otherwise the passed list itself becomes
        // the selection.
        if (!Util.isCollectionEmpty(mMediaInfos)) {
            mMediaInfos.addAll(mediaInfos);
        } else {
            mMediaInfos = mediaInfos;
        }
    }

    @Override
    public void delImg(int positon) {
        // Indexes at or past the end are ignored, as are calls with no images selected.
        if (!Util.isCollectionEmpty(mMediaInfos) && positon < mMediaInfos.size()) {
            mMediaInfos.remove(positon);
        }
    }

    @Override
    public void delVideo() {
        mVideoMediaInfo = null;
        mView.delVideo();
    }

    @Override
    public void cancel(String input) {
        // Leaves at once only when there is no text, no image and no video; anything entered
        // triggers the confirmation hint instead.
        if (TextUtils.isEmpty(input)
                && Util.isCollectionEmpty(mMediaInfos)
                && mVideoMediaInfo == null) {
            mView.finsh();
        } else {
            mView.showCancelHint();
        }
    }

    @Override
    public void toSelectImgs() {
        // Nine images at most: with 3 already chosen the view is told 9 - 3 = 6 remain; the first
        // argument tells it a video is already chosen.
        mView.showSelectImg(mVideoMediaInfo != null, mMediaInfos != null ? 9 - mMediaInfos.size() : 9);
    }

    @Override
    public void toSelectVideo() {
        // Tells the view whether images are already chosen.
        mView.showSelectVideo(!Util.isCollectionEmpty(mMediaInfos));
    }

    @Override
    public void playVideo() {
        if (mVideoMediaInfo != null) {
            mView.toPlayVideo(mVideoMediaInfo.path);
        }
    }

    @Override
    public void videoSucess(String compressPath) {
        try {
            // Reached after the view finishes the compression requested in uploadVideo; the
            // storage path is built from the user id and the compressed file path.
            String mVShortPath = FileCfg.getUserMomentsOssPath(UserManagerImp.getInstance().getUserInfo().uid, compressPath);
            DataManager.getInstance().getAliOssStsModel().uploadFile(mVShortPath, compressPath);
            DataManager.getInstance().getAliOssStsModel().uploadFileAsync(mVShortPath, compressPath, new UpLoadCallBack() {
                @Override
                public void upLoadSuccess(String url) {
                    // The stored URL is built from the bucket domain and the short path, not from
                    // the url the callback receives; the request is submitted only after the video
                    // upload succeeds.
                    mDynamicPulishReqInfo.vUrl = DataCache.mInfo.bucketDomain + mVShortPath;
                    loadHttp();
                }

                @Override
                public void upLoadError(String msg) {
                    // A failed upload only closes the wait dialog; nothing is submitted.
                    mView.dismissWait();
                }
            });
        } catch (Exception exception) {
            mView.dismissWait();
            exception.printStackTrace();
        }
    }

    @Override
    public void videoError() {
        mView.dismissWait();
    }

    @Override
    public void pulish(String cont) {
        // Text is required even when media is attached.
        if (StringUtil.isEmpty(cont)) {
            mView.showToast("请输入动态文字");
            return;
        }
        mView.showWait();
        mDynamicPulishReqInfo.cont = cont;
        // Images are read from the view's adapter rather than mMediaInfos; the first entry with a
        // non-blank path sends the whole list to upload, and the return skips the video and direct
        // paths.
        if (!Util.isCollectionEmpty(mView.getAdapter().getData())) {
            for (MediaBean mediaBean : mView.getAdapter().getData()) {
                if (StringUtils.isNotBlank(mediaBean.path)) {
                    uploadImgs(mView.getAdapter().getData());
                    return;
                }
            }
        }
        // Reached only when no adapter entry has a path; the wait dialog stays up until
        // videoSucess or videoError arrives.
        if (mVideoMediaInfo != null) {
            uploadVideo(mVideoMediaInfo);
            return;
        }
        //直接
        loadHttp();
    }

    /**
     * 图片上传后加载服务器
     *
     * @param mediaBeans
     */
    private void uploadImgs(List<MediaBean> mediaBeans) {
        // Runs on a worker thread. Each image is re-encoded as a JPEG at quality 30 into a temp
        // file named by the current time, uploaded synchronously, and its full URL is appended
        // with a trailing comma.
        mHttpTask.startTaskThred(new Single<DynamicPulishReqInfo>() {
            @Override
            protected void subscribeActual(SingleObserver<? super DynamicPulishReqInfo> observer) {
                try {
                    UserInfo info = UserManagerImp.getInstance().getUserInfo();
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < mediaBeans.size(); i++) {
                        // The inner try makes a failing image drop only that entry; the rest still
                        // upload.
                        try {
                            MediaBean mediaBean = mediaBeans.get(i);
                            // Blank paths and files that no longer exist are skipped silently.
                            if (StringUtils.isNotBlank(mediaBean.path) && new File(mediaBean.path).exists()) {
                                String localPath = FileCfg.TEMP + System.currentTimeMillis() + ".jpg";
                                BitmapUtil.convertToJpg(mediaBean.path, localPath, 30);
                                String mVShortPath = FileCfg.getUserMomentsOssPath(info.uid, localPath);
                                DataManager.getInstance().getAliOssStsModel().uploadFile(mVShortPath, localPath);
                                sb.append(DataCache.mInfo.bucketDomain + mVShortPath);
                                sb.append(",");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Removes the final comma, so "a,b," becomes "a,b"; if nothing uploaded,
                    // picList ends up as an empty string and the post is still submitted.
                    if (sb.length() > 0) {
                        sb = sb.delete(sb.length() - 1, sb.length());
                    }
                    mDynamicPulishReqInfo.picList = sb.toString();
                    observer.onSuccess(mDynamicPulishReqInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    observer.onError(e);
                }
            }
        }, new Consumer<DynamicPulishReqInfo>() {
            @Override
            public void accept(DynamicPulishReqInfo resp) throws Exception {
                // A successful image stage continues straight to submission.
                loadHttp();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
            }
        });
    }

    /**
     * 上传视频封面，再压缩视频资源
     *
     * @param mediaBean
     */
    private void uploadVideo(MediaBean mediaBean) {
        mHttpTask.startTaskNoRetry(new Single<DynamicPulishReqInfo>() {
            @Override
            protected void subscribeActual(SingleObserver<? super DynamicPulishReqInfo> observer) {
                try {
                    UserInfo info = UserManagerImp.getInstance().getUserInfo();
                    // The cover is uploaded first from thumbPath, and vCover holds its full URL.
                    String mVCShortPath = FileCfg.getUserMomentsOssPath(info.uid, mediaBean.thumbPath);
                    DataManager.getInstance().getAliOssStsModel().uploadFile(mVCShortPath, mediaBean.thumbPath);
                    mDynamicPulishReqInfo.vCover = DataCache.mInfo.bucketDomain + mVCShortPath;
                    // Compression runs in the view into a temp file that keeps the original
                    // suffix; its outcome comes back through videoSucess or videoError, which is
                    // why the success consumer below is empty.
                    mView.compressVideoResouce(mediaBean.path, FileCfg.TEMP + System.currentTimeMillis() + Util.suffix(mediaBean.path));
                    observer.onSuccess(mDynamicPulishReqInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    observer.onError(e);
                }
            }
        }, new Consumer<DynamicPulishReqInfo>() {
            @Override
            public void accept(DynamicPulishReqInfo resp) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
            }
        });
    }

    public void loadHttp() {
        // Sends the assembled request. On success it closes the wait dialog, posts the returned
        // item as a DynamicPulish event for other screens, and then shows success; on error it
        // only closes the dialog.
        mHttpTask.startTask(HttpManager.getInstance().dynamicRelease(mDynamicPulishReqInfo), new Consumer<DynamicItemInfo>() {
            @Override
            public void accept(DynamicItemInfo dynamicItemInfo) throws Exception {
                mView.dismissWait();
                EventBus.getDefault().post(new Event.DynamicPulish(dynamicItemInfo));
                mView.showSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
            }
        });
    }
}
