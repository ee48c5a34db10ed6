/*
 * Loads device images or videos from MediaStore and groups them into a map keyed by each file's
 * parent directory. startGetAlbumMap runs the query inside an RxJava Single handed to an HttpTask,
 * so init must be called first and destory afterwards. Items whose paths match a preselected list
 * take over that item's state before the map reaches the callback.
 */
package com.base.commcon.media.photo.model;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.media.photo.cfg.MediaConfig;
import com.base.commcon.media.photo.cfg.MediaFile;
import com.base.net.http.HttpTask;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MediaSelectModel {

    /**
     * Created in init and cleared in destory; startGetAlbumMap uses it without a null check.
     */
    private HttpTask mHttpTask;

    public void init() {
        mHttpTask = new HttpTask();
        mHttpTask.subscribe();
    }

    /**
     * A second call does nothing, because the field is nulled after unsubscribing.
     */
    public void destory() {
        if (mHttpTask != null) {
            mHttpTask.unsubscribe();
            mHttpTask = null;
        }
    }

    /**
     * Image type queries photos and applies filterPhotoDirs; every other type, including Camera,
     * runs the video query and ignores filterPhotoDirs.
     */
    public void startGetAlbumMap(final Context context, final MediaConfig.Type type, final List<MediaBean> preChooseList, final List<String> filterPhotoDirs, final MediaSelectCallBack callback) {
        // The query and merge run in subscribeActual, so they happen when HttpTask subscribes to
        // this Single.
        mHttpTask.startTask(new Single<HashMap<String, List<MediaBean>>>() {
                                @Override
                                protected void subscribeActual(SingleObserver<? super HashMap<String, List<MediaBean>>> observer) {
                                    HashMap<String, List<MediaBean>> albumMap = null;
                                    // Any exception from the query or the merge goes to onError,
                                    // and the error consumer then calls callback.error() without
                                    // the cause.
                                    try {
                                        if (type == MediaConfig.Type.Image) {
                                            albumMap = getPhotoInfoMap(context, filterPhotoDirs);
                                        } else {
                                            albumMap = getVideoInfoMap(context);
                                        }
                                        // Merging is skipped for a null or empty preselection.
                                        if (preChooseList != null && preChooseList.size() != 0) {
                                            mergeMediaBean(albumMap, preChooseList);
                                        }
                                    } catch (Exception e) {
                                        observer.onError(e);
                                        return;
                                    }
                                    if (preChooseList != null && preChooseList.size() != 0) {
                                        observer.onSuccess(albumMap);
                                    } else {
                                        observer.onSuccess(albumMap);
                                    }
                                }
                            },
                new Consumer<HashMap<String, List<MediaBean>>>() {
                    @Override
                    public void accept(HashMap<String, List<MediaBean>> stringListHashMap) throws Exception {
                        // With a null callback the loaded map is dropped.
                        if (callback != null) {
                            callback.success(stringListHashMap);
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.error();
                        }
                    }
                });

    }

    public interface MediaSelectCallBack {
        public void success(Map<String, List<MediaBean>> map);

        public void error();
    }

    /**
     * Accepts a path only when MediaFile reports a non-null type whose code is 20 or 21; a null
     * type is rejected.
     */
    private boolean filterVideoType(String path) {
        MediaFile.MediaFileType fileType = MediaFile.getFileType(path);
        if (fileType != null && (fileType.fileType == 20
                || fileType.fileType == 21)) {
            return true;
        }
        return false;
    }

    /**
     * Reads the duration metadata from the file itself; any failure, including parseInt on a null
     * metadata value, leaves the result at 0. The retriever is released in finally either way.
     */
    private int getLocalVideoDuration(String filePath) {
        int duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);

            duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return duration;
    }

    /**
     * Inclusive range 5*1000 to 5*60*1000: 5000 and 300000 pass, 4999 and 300001 fail.
     */
    public boolean filterVideoDuration(long duration) {
        return duration >= 5 * 1000 && duration <= 5 * 60 * 1000;
    }

    /**
     * Indexes the preselection by path, where a later duplicate path replaces an earlier one, then
     * copies state into each album bean with a matching path. The map's beans are changed in place
     * and nothing is returned.
     */
    private void mergeMediaBean(HashMap<String, List<MediaBean>> albumMap, List<MediaBean> preChooseList) {
        Map<String, MediaBean> preMap = new HashMap<>();
        for (MediaBean medial : preChooseList) {
            preMap.put(medial.path, medial);
        }
        Collection<List<MediaBean>> mediaMapCollection = albumMap.values();
        List<MediaBean> mediaBeans = new ArrayList<>();
        for (List<MediaBean> tmp : mediaMapCollection) {
            mediaBeans.addAll(tmp);
        }
        for (MediaBean mediaBean : mediaBeans) {
            if (preMap.containsKey(mediaBean.path)) {
                mediaBean.copyState(preMap.get(mediaBean.path));
            }
        }
    }

    /**
     * Returns jpeg and png images, newest modification first; each directory's list keeps that
     * cursor order.
     */
    private HashMap<String, List<MediaBean>> getPhotoInfoMap(Context context, List<String> filterPhotoDirs) {
        HashMap<String, List<MediaBean>> albumMap = new HashMap<>();
        Uri imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String mimeName = MediaStore.Images.Media.MIME_TYPE;
        String imgKey = MediaStore.Images.Media._ID;
        String imgsizeKey = MediaStore.Images.Media.SIZE;
        String imgNamekey = MediaStore.Images.Media.DISPLAY_NAME;
        String imgPathKey = MediaStore.Images.Media.DATA;
        String[] columns = {imgKey, imgPathKey, imgsizeKey, imgNamekey};
        // Two placeholders, filled in order by the two MIME types in selectionArgs.
        String selection = mimeName + "=? or " + mimeName + "=?";
        String[] selectionArgs = {"image/jpeg", "image/png"};
        Cursor cursor = context.getContentResolver().query(imgUri, columns, selection, selectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor gives an empty map.
        if (cursor != null) {
            try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(imgPathKey));
                // Integer division to kilobytes: 2047 bytes becomes 1.
                int size = cursor.getInt(cursor.getColumnIndex(imgsizeKey)) / 1024;
                String name = cursor.getString(cursor.getColumnIndex(imgNamekey));
                boolean isInFilterDir = false;
                if (filterPhotoDirs != null && !filterPhotoDirs.isEmpty()) {
                    Iterator<String> iterator = filterPhotoDirs.iterator();
                    while (iterator.hasNext()) {
                        String strFilter = iterator.next();
                        // Plain substring match, so a filter "Cache" skips any path containing
                        // "Cache" anywhere, not just as a directory prefix.
                        if (path.contains(strFilter)) {
                            isInFilterDir = true;
                            break;
                        }
                    }
                }
                if (isInFilterDir) {
                    continue;
                }
                File file = new File(path);
                // Grouping key: for /sdcard/DCIM/a.jpg the key is /sdcard/DCIM.
                String firstPath = file.getParentFile().getAbsolutePath();
                if (albumMap.containsKey(firstPath)) {
                    albumMap.get(firstPath).add(new MediaBean(MediaConfig.Type.Image, path, size, name));
                } else {
                    List<MediaBean> tmpList = new ArrayList<>();
                    tmpList.add(new MediaBean(MediaConfig.Type.Image, path, size, name));
                    albumMap.put(firstPath, tmpList);
                }
            }
            } finally {
                // Closed in finally so the cursor is released even when an exception propagates to
                // onError.
                cursor.close();
            }
        }
        return albumMap;
    }

    /**
     * Returns mp4 and video/mov entries, newest first, grouped by parent directory, each with
     * duration, size in KB and a thumbnail path looked up by video id.
     */
    private HashMap<String, List<MediaBean>> getVideoInfoMap(Context context) {
        HashMap<String, List<MediaBean>> albumMap = new HashMap<>();
        Uri imgUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String mimeName = MediaStore.Video.Media.MIME_TYPE;
        String videoKey = MediaStore.Video.Media._ID;
        String durationKey = MediaStore.Video.Media.DURATION;
        String imgsizeKey = MediaStore.Video.Media.SIZE;
        String imgNamekey = MediaStore.Video.Media.DISPLAY_NAME;
        String imgPathKey = MediaStore.Video.Media.DATA;
        String videoTimeKey = MediaStore.Video.Media.DATE_MODIFIED;
        String[] columns = {videoKey, imgPathKey, durationKey, imgsizeKey, imgNamekey, videoTimeKey};
        String selection = mimeName + "=? or " + mimeName + "=?";
        String[] selectionArgs = new String[]{"video/mp4", "video/mov"};
        Cursor cursor = context.getContentResolver().query(imgUri, columns, selection, selectionArgs, MediaStore.Video.Media.DATE_MODIFIED + " desc");
        if (cursor != null) {
            try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex(videoKey));
                String path = cursor.getString(cursor.getColumnIndex(imgPathKey));
                int duration = cursor.getInt(cursor.getColumnIndex(durationKey));
                // A stored duration of 0 is replaced by reading the file; if that also fails the
                // bean keeps 0.
                duration = duration == 0 ? getLocalVideoDuration(path) : duration;
                long size = cursor.getLong(cursor.getColumnIndex(imgsizeKey)) / 1024;
                // A negative stored size falls back to the file length in KB.
                if (size < 0) {
                    size = new File(path).length() / 1024;
                }
                String name = cursor.getString(cursor.getColumnIndex(imgNamekey));
                cursor.getLong(cursor.getColumnIndex(videoTimeKey));
                // The returned bitmap is discarded; only the path from the thumbnail query below
                // is stored.
                MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), id,
                        MediaStore.Video.Thumbnails.MICRO_KIND, null);
                String[] projection = {MediaStore.Video.Thumbnails._ID, MediaStore.Video.Thumbnails.DATA};
                String selectionThumb = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";
                String[] selectionArgsThumb = new String[]{id + ""};
                Cursor cursorThum = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                        projection, selectionThumb, selectionArgsThumb, null);
                String thumbPath = "";
                // When several thumbnail rows match, the last one wins; with none the path stays
                // empty.
                while (cursorThum.moveToNext()) {
                    thumbPath = cursorThum.getString(cursorThum.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                }
                cursorThum.close();
                File file = new File(path);
                String firstPath = file.getParentFile().getAbsolutePath();
                // Type filtering happens here, after the duration and thumbnail lookups have
                // already run for this row.
                if (!filterVideoType(path)) {
                    continue;
                }
                // Same directory grouping as for images, preserving newest-first order within each
                // list.
                if (albumMap.containsKey(firstPath)) {
                    albumMap.get(firstPath).add(new MediaBean(MediaConfig.Type.Video, path, thumbPath, duration, size, name));
                } else {
                    List<MediaBean> tmpList = new ArrayList<>();
                    tmpList.add(new MediaBean(MediaConfig.Type.Video, path, thumbPath, duration, size, name));
                    albumMap.put(firstPath, tmpList);
                }
            }
            } finally {
                cursor.close();
            }
        }
        return albumMap;
    }
}
