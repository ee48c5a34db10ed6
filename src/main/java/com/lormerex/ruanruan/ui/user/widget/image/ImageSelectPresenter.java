/*
 * Keeps mPhotoInfos, a list of uploaded photos plus at most one isUiAdd placeholder for the add
 * tile, and keeps it in step with the server. initData shows the placeholder at once and fetches
 * the list. Delete and select each build a comma-separated URL string inside a Single run by
 * mHttpTask.startTaskThred and send it with updatePhotoList. Each successful server reply passes
 * through loadResult, which replaces mPhotoInfos, redraws the view and refreshes the cached user
 * info. The wait indicator shown for a request is dismissed on both reply and error.
 */
package com.lormerex.ruanruan.ui.user.widget.image;

import android.text.TextUtils;

import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.util.BitmapUtil;
import com.base.commcon.util.Util;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.bean.user.UserPhotoInfo;
import com.lormerex.ruanruan.data.cfg.DataCache;
import com.lormerex.ruanruan.data.cfg.FileCfg;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImageSelectPresenter extends ImageSelectContract.Presenter {
    private List<UserPhotoInfo> mPhotoInfos;
    /**
     * Most photos the user may hold; it also caps the picker count and decides when the add
     * placeholder is appended.
     */
    private static final int MAX_SIZE = 8;
    @Override
    public void initData() {
        mPhotoInfos = new ArrayList<>();

        //add
        UserPhotoInfo userPhotoInfo = new UserPhotoInfo();
        userPhotoInfo.isUiAdd = true;
        mPhotoInfos.add(0, userPhotoInfo);

        mView.updateList(mPhotoInfos);

        reqPhotoList();
    }

    @Override
    public void delClick(final int position) {
        mView.showWait();

        this.mHttpTask.startTaskThred(new Single<String>() {
            @Override
            protected void subscribeActual(SingleObserver<? super String> observer) {
                try{
                    // Removing and then reinserting lets createPhotosSelected skip the deleted
                    // item while leaving mPhotoInfos as it was, so the list only changes when the
                    // reply reaches loadResult. For example, [A, B, add] at position 0 gives "B,"
                    // trimmed to "B"; deleting the only photo gives an empty string, which is
                    // still sent.
                    UserPhotoInfo info = mPhotoInfos.remove(position);
                    String selected = createPhotosSelected();
                    mPhotoInfos.add(position, info);
                    if (!TextUtils.isEmpty(selected)){
                        selected = selected.substring(0, selected.length() - 1);
                    }
                    observer.onSuccess(selected);
                } catch (Exception e) {
                    e.printStackTrace();
                    observer.onError(e);
                }

            }
        }, new Consumer<String>() {
            @Override
            public void accept(String selected) throws Exception {
                updatePhotoList(selected);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the list is left untouched; only the wait indicator goes.
                mView.dismissWait();
            }
        });
    }

    @Override
    public void addClick() {
        // Slots left are MAX_SIZE minus the photos, and size counts the placeholder too, so 8 -
        // (size - 1) = 9 - size. For example, three photos plus the placeholder give size 4 and
        // allow 5 more.
        if (mPhotoInfos.size() == 1){
            mView.showMediaView(MAX_SIZE);
        }else{
            mView.showMediaView(9 - mPhotoInfos.size());
        }
    }

    @Override
    public void select(final List<MediaBean> infos) {
        this.mHttpTask.startTaskThred(new Single<String>() {
            @Override
            protected void subscribeActual(SingleObserver<? super String> observer) {
                mView.showWait();
                String photoSelected = "";
                try {
                    //添加已上传的图片
                    photoSelected = createPhotosSelected();

                    //上传图片
                    //阿里云
                    UserInfo userInfo = UserManagerImp.getInstance().getUserInfo();
                    for (int i = 0; i < infos.size(); i++){
                        String time = String.valueOf(System.currentTimeMillis());
                        // The name joins today's string, the last four digits of the current
                        // millisecond time and ".jpg". It serves both as the temp file name and as
                        // the tail of the remote path.
                        String fileName = Util.getStringToday() + time.substring(time.length() - 4, time.length()) + ".jpg";

                        MediaBean bean = infos.get(i);

                        String filePath = FileCfg.TEMP +  fileName;

                        File file = new File(bean.path);
                        // A missing source file is skipped, and a failed conversion or upload is
                        // caught here, so the remaining files are still tried.
                        if (file.exists()){
                            try{
                                BitmapUtil.convertToJpg(bean.path, filePath, 30);

                                String ossFilePath = "Users/" + userInfo.uid + "/Photos/" + fileName;
                                DataManager.getInstance().getAliOssStsModel().uploadFile(ossFilePath, filePath);

                                // New URLs are appended after the existing ones, each followed by
                                // a comma that is trimmed once at the end.
                                photoSelected += DataCache.mInfo.bucketDomain + ossFilePath + ",";
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }

                    // An empty string means no photos exist and no upload worked, so the error
                    // path just dismisses the wait indicator.
                    if (!TextUtils.isEmpty(photoSelected)){
                        photoSelected = photoSelected.substring(0, photoSelected.length() - 1);

                        observer.onSuccess(photoSelected);
                    }else{
                        observer.onError(new Throwable());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    observer.onError(e);
                }
            }
        }, new Consumer<String>() {
            @Override
            public void accept(String photoSelected) throws Exception {
                updatePhotoList(photoSelected);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
            }
        });


    }

    private void reqPhotoList(){
        mView.showWait();
        this.mHttpTask.startTask(HttpManager.getInstance().photoList(), new Consumer<List<UserPhotoInfo>>() {
            @Override
            public void accept(List<UserPhotoInfo> list) throws Exception {
                mView.dismissWait();
                loadResult(list);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
            }
        });
    }

    private String createPhotosSelected() {
        String photoSelected = "";
        // Each non-placeholder URL is followed by a comma; callers trim the last one.
        if (!com.lib.base.util.Util.isCollectionEmpty(mPhotoInfos)){
            for (int i = 0; i < mPhotoInfos.size(); i++){
                if (!mPhotoInfos.get(i).isUiAdd){
                    photoSelected += mPhotoInfos.get(i).url + ",";
                }
            }
        }
        return photoSelected;
    }

    private void updatePhotoList(String photosSelected){
        this.mHttpTask.startTask(HttpManager.getInstance().photoUpdate(photosSelected), new Consumer<List<UserPhotoInfo>>() {
            @Override
            public void accept(List<UserPhotoInfo> list) throws Exception {
                mView.dismissWait();
                loadResult(list);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
            }
        });
    }

    private void loadResult(List<UserPhotoInfo> list){
        // The server's reply becomes the new list, replacing the local one.
        this.mPhotoInfos = list;
        mView.updateList(mPhotoInfos);

        // 更新用户信息中的照片列表
        UserInfo info = UserManagerImp.getInstance().getUserInfo();
        List<UserPhotoInfo> picList = new ArrayList<>();
        // The cached user info gets only real photos, never the placeholder. The posted event then
        // tells other screens to refresh.
        for (UserPhotoInfo userPhotoInfo : mPhotoInfos) {
            if (!userPhotoInfo.isUiAdd){
                picList.add(userPhotoInfo);
            }
        }
        info.picList = picList;
        UserManagerImp.getInstance().setUserInfo(info);
        EventBus.getDefault().post(new Event.UserInfoUpdate());

        // The add placeholder goes at the end, and only while fewer than MAX_SIZE items came back,
        // so a full grid has no add tile.
        if (com.lib.base.util.Util.isCollectionEmpty(mPhotoInfos) || mPhotoInfos.size() < MAX_SIZE){
            //add
            UserPhotoInfo userPhotoInfo = new UserPhotoInfo();
            userPhotoInfo.isUiAdd = true;
            mPhotoInfos.add(userPhotoInfo);
        }
    }
}
