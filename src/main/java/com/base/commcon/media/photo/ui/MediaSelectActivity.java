/*
 * Hosts the media picker. The static getInstance entry points ask for storage permission through
 * PermissionDialog, then start this activity for a result, passing type, limit, single mode and
 * the earlier selection as extras. Inside, the grid fragment is added first and the presenter
 * fills it from the launch intent. Button clicks and fragment callbacks go to the presenter, and
 * the View methods here refresh fragments, push the full-screen preview, update the count label or
 * finish with a result. Video items open a preview dialog and then a cover-choosing fragment. An
 * EventBus ShowPreVideoDialog event can reopen that preview.
 */
package com.base.commcon.media.photo.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.base.commcon.R;
import com.base.commcon.live.play.PlayFragmentPreDialog;
import com.base.commcon.media.photo.MediaSelectVideoCallBack;
import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.media.photo.cfg.MediaConfig;
import com.base.commcon.media.photo.contract.MediaSelectContract;
import com.base.commcon.media.photo.presenter.MediaSelectPresenter;
import com.base.commcon.permission.PermissionDialog;
import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalMVPActivity;
import com.base.commcon.widget.dlg.HintDialog;
import com.base.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaSelectActivity extends LocalMVPActivity<MediaSelectContract.Presenter, MediaSelectContract.View> implements MediaSelectContract.View, View.OnClickListener{

     private AppCompatTextView mBtnBack;
     private AppCompatTextView btnPhotoListMore;
     private AppCompatTextView btnSubmit;


    /**
     * Last video passed to showVideoMedia, and its callback just below; showPreDialog reuses both
     * to reopen the same preview.
     */
    private MediaBean currentVideoitem;
    private MediaSelectVideoCallBack currentmMediaVideoPlayCallBack;



    /**
     * Static so the anonymous permission callbacks can reach it. Each getInstance call sets it
     * back to true and permissionHint clears it, so one launch attempt shows the settings hint at
     * most once, even if the deny-forever callback fires more than once.
     */
    private static boolean isShowPerHint = true;



    /**
     * Entry point from an activity; context must be an AppCompatActivity or the cast throws. The
     * picker opens from the success callback, or at once when PermissionDialog.getInstance returns
     * null. A plain deny does nothing, and a deny with do-not-ask-again shows the settings hint.
     */
    public static void getInstance(Activity context,int type,boolean isSingle, int maxMediaSelectNum, List<MediaBean> mediaElecteds) {
        isShowPerHint = true;
        PermissionDialog saveDialog = PermissionDialog.getInstance((AppCompatActivity) context, new PermissionCallback() {
            @Override
            public void success() {
                toActivity(context,type,isSingle,maxMediaSelectNum,mediaElecteds);
            }

            @Override
            public void denyPermission(String[] permissions) {

            }

            @Override
            public void denyNotRemindPermission(String[] permissions) {
                permissionHint(context);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (saveDialog == null)
            toActivity(context,type,isSingle,maxMediaSelectNum,mediaElecteds);
    }

    /**
     * Same flow for a fragment caller; the fragment's context must be an AppCompatActivity.
     * toActivity starts the picker from the fragment, so the result arrives in the fragment's
     * onActivityResult.
     */
    public static void getInstance(Fragment fragment,int type,boolean isSingle, int maxMediaSelectNum, List<MediaBean> mediaElecteds) {
        isShowPerHint = true;
        PermissionDialog saveDialog = PermissionDialog.getInstance((AppCompatActivity) fragment.getContext(), new PermissionCallback() {
            @Override
            public void success() {
                toActivity(fragment,type,isSingle,maxMediaSelectNum,mediaElecteds);
            }

            @Override
            public void denyPermission(String[] permissions) {

            }

            @Override
            public void denyNotRemindPermission(String[] permissions) {
                permissionHint(fragment.getActivity());
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (saveDialog == null)
            toActivity(fragment,type,isSingle,maxMediaSelectNum,mediaElecteds);
    }

    /**
     * Shows a two-button hint. Confirming opens this app's details page in the system settings in
     * a new task, and any failure to start it is only printed.
     */
    private static void permissionHint(Activity context) {

        if (isShowPerHint) {
            isShowPerHint = false;
            HintDialog.showDialog(context).binData("进入设置页面开启权限", "取消", "确认", new HintDialog.HintCallBack() {

                @Override
                public void sure() {

                    try {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        if (Build.VERSION.SDK_INT >= 9) {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= 8) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
                        }
                        context.startActivityForResult(intent,101);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void cancle() {
                }
            });
        }
    }

    /**
     * Builds the launch intent. mediaElecteds must be an ArrayList, or null, because of the cast.
     * The type is written twice: under MEDIA_TYPE, which showMediaSelectDir reads, and under
     * MediaBean's class name. The result comes back under MediaConfig.REQUEST_CODE.
     */
    private static void toActivity(Activity activity,int type,boolean isSingle,int maxMediaSelectNum,List<MediaBean> mediaElecteds){

        Intent intent = new Intent(activity, MediaSelectActivity.class);
        intent.putExtra("MEDIA_TYPE",type);
        intent.putExtra("MEDIA_SELECT_MAX_NUM",maxMediaSelectNum);
        intent.putExtra("MEDIA_SELECT_SINGLE",isSingle);
        intent.putParcelableArrayListExtra(MediaConfig.MEDIA_SELECTED, (ArrayList<? extends Parcelable>) mediaElecteds);
        intent.putExtra(MediaBean.class.getName(),type);
        activity.startActivityForResult(intent,MediaConfig.REQUEST_CODE);
    }

    /**
     * Fragment twin of the method above with the same extras; only the context source and the
     * startActivityForResult target differ.
     */
    private static void toActivity(Fragment fragment,int type,boolean isSingle,int maxMediaSelectNum,List<MediaBean> mediaElecteds){

        Intent intent = new Intent(fragment.getContext(), MediaSelectActivity.class);
        intent.putExtra("MEDIA_TYPE",type);
        intent.putExtra("MEDIA_SELECT_MAX_NUM",maxMediaSelectNum);
        intent.putExtra("MEDIA_SELECT_SINGLE",isSingle);
        intent.putParcelableArrayListExtra(MediaConfig.MEDIA_SELECTED, (ArrayList<? extends Parcelable>) mediaElecteds);
        intent.putExtra(MediaBean.class.getName(),type);
        fragment.startActivityForResult(intent,MediaConfig.REQUEST_CODE);
    }

    @Override
    protected MediaSelectContract.Presenter getPresenter() {
        return new MediaSelectPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_select;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDetachedFromWindow; showPreDialog only receives
        // events between the two.
        EventBus.getDefault().register(this);

        mBtnBack = findViewById(R.id.btn_back);
        btnPhotoListMore = findViewById(R.id.btn_photo_list_more);
        btnSubmit = findViewById(R.id.btn_submit);
    }

    @Override
    public void initData() {
        mBtnBack.setText("");

        MediaSelectFragment instance = MediaSelectFragment.getInstance();
        // The callback is set before the fragment is added, because MediaSelectFragment reads it
        // in onStart to load its list.
        instance.setCallBack(mPresenter.getMediaSelectFragmentCallBack());

        UiUtil.toFragmentTag(getSupportFragmentManager(),R.id.fragment_media_select,instance);

        // Runs last, after the grid fragment has been handed to the fragment manager, so list
        // updates caused by the load have a fragment to reach.
        mPresenter.initData(this,getIntent());
    }

    @Override
    protected void initListener() {
        mBtnBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnPhotoListMore.setOnClickListener(this);
    }



    /**
     * Maps each button id to one presenter action; any other id is ignored.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.btn_back) {
            mPresenter.back();
        } else if (id == R.id.btn_photo_list_more) {
            mPresenter.moreClick();
        } else if (id == R.id.btn_submit) {
            mPresenter.submit();
        }
    }

    @Override
    public void updateList() {
       // Posted to the UI thread, so callers on any thread can use it. Both the grid and, when
       // shown, the preview pager are refreshed. Each is looked up with its class name as the
       // fragment tag and skipped when absent.
       runOnUiThread(new Runnable() {
           @Override
           public void run() {
               Fragment fragment = getSupportFragmentManager().findFragmentByTag(MediaSelectFragment.class.getName());
               if (fragment!=null && fragment instanceof MediaSelectFragment)
                   ((MediaSelectFragment)fragment).updateMediaList();
               fragment = getSupportFragmentManager().findFragmentByTag(MediaSelectBigFragment.class.getName());
               if (fragment!=null && fragment instanceof MediaSelectBigFragment)
                   ((MediaSelectBigFragment)fragment).updateMediaList();
           }
       });
    }

    @Override
    public void showCamera() {

    }

    @Override
    public void showMediaImg(int position) {
        // The preview shares the grid's callback, so selections made there reach the same
        // presenter. It is pushed onto the back stack in the same container, which back(List)
        // later pops.
        MediaSelectBigFragment instance = MediaSelectBigFragment.getInstance();
        instance.setCallBack(mPresenter.getMediaSelectFragmentCallBack());
        instance.setPosition(position);

        UiUtil.toFragmentStack(getSupportFragmentManager(),R.id.fragment_media_select,instance);
    }

    @Override
    public void setNum(int num, int total) {
        // With 2 picked out of 9, the label reads the confirm text followed by (2/9).
        btnSubmit.setText("确认("+num+"/"+total+")");
    }

    @Override
    public void back(List<MediaBean> mCurrMediaInfos) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // With exactly two fragments, the second being the preview, back closes just the
                // preview and stays in the picker. In any other case, for example only the grid,
                // the list is returned with RESULT_LIST_CODE and the activity finishes;
                // mCurrMediaInfos must be an ArrayList for the cast.
                if (getSupportFragmentManager().getFragments().size() == 2 && getSupportFragmentManager().getFragments().get(1) instanceof MediaSelectBigFragment)
                    getSupportFragmentManager().popBackStackImmediate();
                else{
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra(MediaConfig.MEDIA_SELECTED, (ArrayList<? extends Parcelable>) mCurrMediaInfos);
                    setResult(MediaConfig.RESULT_LIST_CODE,intent);
                    finish();
                }
            }
        });


    }

    @Override
    public void back(MediaBean info) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A single-item result uses RESULT_CODE rather than RESULT_LIST_CODE, so callers
                // tell the two cases apart by result code.
                Intent intent = new Intent();
                intent.putExtra(MediaConfig.MEDIA_SELECTED, info);
                setResult(MediaConfig.RESULT_CODE,intent);
                finish();
            }
        });


    }

    @Override
    public void setNumHide() {
        btnSubmit.setVisibility(View.GONE);
    }

    @Override
    public void showTitle(String title) {
        btnPhotoListMore.setText(title);
    }

    @Override
    public void showMediaSelectDir(Map<String, List<MediaBean>> map, MediaSelectDirPop.MediaSelectDirCallBack callBack) {
        // The popup's combined-entry label follows the MEDIA_TYPE extra, treated as image when the
        // extra is absent.
        MediaSelectDirPop mediaSelectDirPop = new MediaSelectDirPop(this,map,callBack,getIntent().getIntExtra("MEDIA_TYPE", MediaConfig.Type.Image.getIntValue()));
        mediaSelectDirPop.showAsDropDown(btnPhotoListMore);
    }



    @Override
    public void showVideoMedia(MediaBean item, MediaSelectVideoCallBack callBack) {
         currentVideoitem = item;
         currentmMediaVideoPlayCallBack = callBack;

        PlayFragmentPreDialog.getInstance(getSupportFragmentManager(), item).setPlayPreListener(new PlayFragmentPreDialog.PlayPreListener() {
            @Override
            public void next(MediaBean item) {
                // The cover chooser goes into its own container, fragment_video_cover, not the
                // list container, and receives the callback passed to showVideoMedia.
                VideoCoverChooseFragment instance = VideoCoverChooseFragment.getInstance(item);
                instance.setCallBack(callBack);
                UiUtil.toFragmentStack(getSupportFragmentManager(),R.id.fragment_video_cover,instance);
            }
        });

    }

    /**
     * 显示播放界面
     * @param showPreVideoDialog
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPreDialog(ShowPreVideoDialog showPreVideoDialog){
        // Reopens the preview for the item stored by showVideoMedia, so it depends on that method
        // having run first; the subscription delivers it on the main thread.
        PlayFragmentPreDialog.getInstance(getSupportFragmentManager(), currentVideoitem).setPlayPreListener(new PlayFragmentPreDialog.PlayPreListener() {
            @Override
            public void next(MediaBean item) {
                VideoCoverChooseFragment instance = VideoCoverChooseFragment.getInstance(item);
                instance.setCallBack(currentmMediaVideoPlayCallBack);
                UiUtil.toFragmentStack(getSupportFragmentManager(),R.id.fragment_video_cover,instance);
            }
        });
    }



    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected MediaSelectContract.View getMvpView() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Every result, whatever its request code, is forwarded to the presenter after the
        // superclass has handled it.
        mPresenter.onActivityResult(this,requestCode, resultCode, data);
    }
}
