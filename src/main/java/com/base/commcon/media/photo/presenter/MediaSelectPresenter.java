/*
 * Drives a media picker screen: it loads albums through MediaSelectModel, shows a flattened
 * newest-first list, and keeps an ordered multi-selection in which each picked item carries its
 * 1-based pick number. In single mode, tapping an image opens the system crop activity, and the
 * cropped result comes back through onActivityResult, is recompressed and returned as the chosen
 * bean. Videos open a preview only when the model accepts their duration. subscribe must run
 * before initData and before item clicks, because it creates the model they use; unsubscribe
 * releases it. The view receives the selection list on submit or back.
 */
package com.base.commcon.media.photo.presenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.base.commcon.media.photo.MediaSelectFragmentCallBack;
import com.base.commcon.media.photo.MediaSelectVideoCallBack;
import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.media.photo.cfg.MediaConfig;
import com.base.commcon.media.photo.cfg.MediaFile;
import com.base.commcon.media.photo.contract.MediaSelectContract;
import com.base.commcon.media.photo.model.MediaSelectModel;
import com.base.commcon.media.photo.ui.BaseMediaSelectFragment;
import com.base.commcon.media.photo.ui.MediaSelectDirPop;
import com.base.commcon.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MediaSelectPresenter extends MediaSelectContract.Presenter {
    private static final int RESULT_CAMERA = 100;
    private static final int RESULT_GALLERY = 200;
    private static final int RESULT_CAMERA_CROP = 300;
    /**
     * Starts with any items passed in by the caller; submit and back hand this same list to the
     * view.
     */
    private ArrayList<MediaBean> mMediaSelectedInfos = new ArrayList<>();
    /**
     * Album name mapped to its items; stays null until the model reports success, so moreClick
     * does nothing before that.
     */
    private Map<String, List<MediaBean>> mMediaAllInfos;
    private List<MediaBean> mCurrMediaInfos;
    private boolean isSingleSelect = false;
    private MediaSelectModel mMediaSelectModel;
    /**
     * Count of selected items; each selected bean's selectNum is its position in pick order,
     * running from 1 to this value.
     */
    private int mMediaSelectNum = 0;
    private int mMediaSelectMaxNum = 9;
    private MediaConfig.Type mediaType;

    /**
     * Image tapped in single mode; its thumbPath is filled in after the crop result arrives.
     */
    private MediaBean mCuurSingleMediaBean;
    private Uri mCameraUri;
    /**
     * Target of the crop output, set just before cropping and read back when the crop result
     * arrives.
     */
    private Uri mOutUri;

    private MediaSelectVideoCallBack mMediaVideoPlayCallBack = new MediaSelectVideoCallBack() {
        @Override
        public void selectCallBack(MediaBean info) {
            mView.back(info);
        }
    };

    private MediaSelectFragmentCallBack mMediaSelectCallBack = new MediaSelectFragmentCallBack() {
        @Override
        public void selected(BaseMediaSelectFragment fragment, int pos, MediaBean info) {
            // The limit only blocks new picks: an item already selected (matched by path) can
            // still be toggled off when the list is full.
            if (mMediaSelectedInfos.size() >= mMediaSelectMaxNum && !hasContains(mMediaSelectedInfos, info)) {
                mView.showToast("数量已达到上限");
                return;
            }
            if (mMediaSelectedInfos == null) {
                return;
            }
            // Removed before either branch, so after a select it appears exactly once, at the end
            // of the list.
            mMediaSelectedInfos.remove(info);
            // Deselect path that closes the gap in numbering. With A=1, B=2, C=3 and B deselected:
            // the counter 3 is greater than 2, so C drops to 2 and the counter becomes 2.
            // Deselecting the highest number skips the loop.
            if (info.selectNum > 0) {
                if (mMediaSelectNum > info.selectNum){
                    for (MediaBean mediaSelectedInfo : mMediaSelectedInfos) {
                        if (mediaSelectedInfo.selectNum > info.selectNum){
                            mediaSelectedInfo.selectNum --;
                        }
                    }
                }
                mMediaSelectNum --;
                info.selectNum = 0;
                // Full refresh, because other items' numbers may have changed and not only this
                // row.
                fragment.updateMediaList();

            }else {
                // Pre-increment gives the next number: with 2 items picked, this one becomes 3.
                info.selectNum = ++mMediaSelectNum;
                mMediaSelectedInfos.add(info);
            }
            fragment.updateItem(pos);

            mView.setNum(mMediaSelectNum, mMediaSelectMaxNum);
        }

        @Override
        public void itemClick(BaseMediaSelectFragment fragment, int pos, MediaBean info) {
            if (info.type == MediaConfig.Type.Camera){
                mView.showCamera();
            }else if (info.type == MediaConfig.Type.Video){
                if (mMediaSelectModel.filterVideoDuration(info.duration)){
                    mView.showVideoMedia(info, mMediaVideoPlayCallBack);
                }else {
                    mView.showToast("只能上传5秒~5分钟内的视频");
                }
            }else if (info.type == MediaConfig.Type.Image){
                // Single mode crops at once instead of previewing; the result is handled under
                // RESULT_CAMERA_CROP.
                if (isSingleSelect){
                    mCuurSingleMediaBean = info;
                    File file = new File(info.path);
                    Uri outUri = fileToProviderUri(fragment.getActivity(), file);
                    // Output goes to a new file in the external storage root, named by the current
                    // time in milliseconds.
                    File outFileTo = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
                    mOutUri = Uri.fromFile(outFileTo);
                    cropImg(fragment.getActivity(), outUri, mOutUri, RESULT_CAMERA_CROP);
                }else {
                    mView.showMediaImg(pos);
                }
            }
        }

        @Override
        public List<MediaBean> getCurrMediaBeans() {
            return mCurrMediaInfos;
        }

        @Override
        public boolean isSingle() {
            return isSingleSelect;
        }
    };

    /**
     * Compares by path rather than identity; returns false for a null item or a null or empty
     * list.
     */
    private boolean hasContains(List<MediaBean> mMediaSelectedInfos, MediaBean info) {
        if (info == null || mMediaSelectedInfos == null || mMediaSelectedInfos.isEmpty()){
            return false;
        }
        for (MediaBean mMediaSelectedInfo : mMediaSelectedInfos) {
            if (info.path.equals(mMediaSelectedInfo.path)){
                return true;
            }
        }
        return false;
    }

    private MediaSelectDirPop.MediaSelectDirCallBack mMediaSelectDirCallBack = new MediaSelectDirPop.MediaSelectDirCallBack() {
        @Override
        public void select(String name, List<MediaBean> infos) {
            updateMediaSelectList(infos, MediaFile.getFileTitle(name));
        }
    };

    private void updateMediaSelectList(List<MediaBean> infos, String title){
        mCurrMediaInfos = infos;
        mView.showTitle(title);
        mView.updateList();
    }

    /**
     * Reads the limit (default 9), type and single flag from the intent extras. It needs
     * mMediaSelectModel, so subscribe must already have run.
     */
    @Override
    public void initData(Context context, Intent nIntent) {
        List<MediaBean> tempInfos = nIntent.getParcelableArrayListExtra("MEDIA_SELECTED");
        mMediaSelectMaxNum = nIntent.getIntExtra("MEDIA_SELECT_MAX_NUM", 9);
        mediaType = MediaConfig.Type.mapIntToValue(nIntent.getIntExtra("MEDIA_TYPE", 0));
        isSingleSelect = nIntent.getBooleanExtra("MEDIA_SELECT_SINGLE", false);
        if (tempInfos != null && !tempInfos.isEmpty()){
            mMediaSelectedInfos.addAll(tempInfos);
            // Counter starts at the number of preselected items; their own selectNum values are
            // left as received.
            mMediaSelectNum = mMediaSelectedInfos.size();
        }

        if (!isSingleSelect){
            mView.setNum(mMediaSelectNum, mMediaSelectMaxNum);
        }else {
            mView.setNumHide();
        }
        mMediaSelectModel.startGetAlbumMap(context.getApplicationContext(), mediaType, mMediaSelectedInfos, null, new MediaSelectModel.MediaSelectCallBack() {
            @Override
            public void success(Map<String, List<MediaBean>> infos) {
                mMediaAllInfos = infos;

                // Gathers every album's items into one list for the initial view shown before any
                // folder is chosen.
                Collection<List<MediaBean>> values = infos.values();
                List<MediaBean> mediaBeans = new ArrayList<>();
                for (List<MediaBean> value : values) {
                    for (MediaBean mediaBean : value) {
                        mediaBeans.add(mediaBean);
                    }
                }

                // Newest first; if sorting throws, the list is shown in gathered order.
                try{
                    Collections.sort(mediaBeans, new FileComparator());
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (nIntent.getIntExtra("MEDIA_TYPE", MediaConfig.Type.Image.getIntValue()) == MediaConfig.Type.Video.getIntValue()){
                    updateMediaSelectList(mediaBeans, "最近视频");
                }else {
                    updateMediaSelectList(mediaBeans, "最近照片");
                }
            }

            @Override
            public void error() {

            }
        });
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Created here and used by initData and itemClick; unsubscribe destroys it and sets the
        // field back to null.
        mMediaSelectModel = new MediaSelectModel();
        mMediaSelectModel.init();
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        if (mMediaSelectModel != null){
            mMediaSelectModel.destory();
            mMediaSelectModel = null;
        }
    }

    @Override
    public void moreClick() {
        if (mMediaAllInfos != null && mMediaAllInfos.size() > 0){
            mView.showMediaSelectDir(mMediaAllInfos, mMediaSelectDirCallBack);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent nIntent) {
        // Cancelled or failed results are ignored, leaving the screen as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case RESULT_CAMERA:
                // Camera and gallery results both lead to a crop with the same request code, so
                // the final image is handled in one case.
                cropImg(activity, mCameraUri, mOutUri, RESULT_CAMERA_CROP);
                break;
            case RESULT_GALLERY:
                if (nIntent != null){
                    cropImg(activity, nIntent.getData(), mOutUri, RESULT_CAMERA_CROP);
                }
                break;
            case RESULT_CAMERA_CROP:
                Bitmap bitmap;
                // The stream closes when the block ends. A null decode returns nothing to the
                // view; otherwise the bitmap is saved at quality 70 under a new time-based name.
                try (InputStream in = activity.getApplicationContext().getContentResolver().openInputStream(mOutUri)) {
                    bitmap = BitmapFactory.decodeStream(in);

                    if (bitmap != null){
                        String imgPath = Environment.getExternalStorageDirectory() + "/"+ System.currentTimeMillis() + ".jpg";

                        Util.saveBitmap2file(bitmap, imgPath, 70);

                        mCuurSingleMediaBean.thumbPath = imgPath;

                        mView.back(mCuurSingleMediaBean);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Sorts by file modification time, descending: with a1 at 200 and a2 at 100, it returns -1, so
     * a1 comes first. If a comparison throws, it returns 1.
     */
    private class FileComparator implements Comparator<MediaBean> {

        @Override
        public int compare(MediaBean a1, MediaBean a2) {
            File f1;
            File f2;
            try {
                f1 = new File(a1.path);
                f2 = new File(a2.path);
                long dateA = f1.lastModified();
                long dateB = f2.lastModified();
                if (dateA < dateB) {
                    return 1;
                } else if (dateA == dateB) {
                    return 0;
                } else {
                    return -1;
                }
            } catch (Exception e) {
                return 1;
            }
        }

    }

    @Override
    public void submit() {
        mView.back(mMediaSelectedInfos);
    }

    @Override
    public MediaSelectFragmentCallBack getMediaSelectFragmentCallBack() {
        return mMediaSelectCallBack;
    }

    @Override
    public void back() {
        mView.back(mMediaSelectedInfos);
    }

    /**
     * Asks the system crop activity for a 960x1100 output, with the aspect ratio set to 192:220.
     * The result is written to outUri instead of being returned as data, and it reaches
     * onActivityResult with the given request code.
     */
    public void cropImg(Activity activity, Uri inUri, Uri outUri, int requestCode) {
        int width = 960;
        int height = 1100;

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inUri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", width * 2 / 10);
        intent.putExtra("aspectY", height * 2 / 10);

        // outputX outputY 是裁剪图片宽高像素
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("output", outUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // URI grants plus clip data let the crop activity read the input content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setClipData(ClipData.newRawUri("output", inUri));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Below API 24 a plain file URI is used. From API 24 on, a FileProvider content URI is used,
     * because exposing file URIs to other apps throws there; the authority must match a provider
     * declared in the manifest.
     */
    public Uri fileToProviderUri(Activity activity, File mCameraFile) {
        Uri inUri = null;
        if (Build.VERSION.SDK_INT < 24){
            inUri = Uri.fromFile(mCameraFile);
        }else {
            inUri = FileProvider.getUriForFile(activity, "com.base.commcon.fileprovider", mCameraFile);
        }
        return inUri;
    }
}
