/*
 * Links a UI to zjModel. The setters push beauty, reshape, filter and on/off choices into zjModel.
 * zjModel reports readiness and frames back through this object, which copies each frame and
 * passes it to a weakly held BeautyOutCallBack. Stickers go through a BeautyStickersModel, which
 * calls setSticker here to apply them. onCreate must run before any setter or camera call, because
 * zjModel is only assigned there.
 */
package com.lormerex.ruanruan.tools.effect;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.bytedance.labcv.demo.model.ComposerNode;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class BeautyEffectModel implements BeautyEffectCallback,BeautyStikersCallBack {
    /**
     * Created in the constructor with this object as its callback, so each sticker switch comes
     * back through setSticker.
     */
    private BeautyStickersModel mStikersModel ;
    private WeakReference<BeautyOutCallBack> mCallBack;
    private byte[] mVideoData;

    private ZijieModel zjModel;
    public BeautyEffectModel() {
        mStikersModel = new BeautyStickersModel(this);
    }

    /**
     * Replaces the active composer nodes with two names, then applies each entry's intensity;
     * entries whose id is -1 are skipped.
     */
    public void setBeautyFace(List<ComposerNode> list){
        String[] temp = new String[]{"beauty_Android_live", "reshape_live"};
        zjModel.updateComposeNodes(temp);
        for (ComposerNode bean : list) {
            if(bean.getId()!=-1) {
                zjModel.updateComposeNodeIntensity(bean);
            }
        }
    }

    public void setBeautyFaceNode(ComposerNode bean){
        if(bean.getId()!=-1) {
            zjModel.updateComposeNodeIntensity(bean);
        }
    }
    /**
     * Works like setBeautyFace but activates a third node name as well, so reshape values apply
     * alongside the face nodes.
     */
    public void setBeautyReshape(List<ComposerNode> list){
        String[] temp = new String[]{"beauty_4Items", "beauty_Android_live", "reshape_live"};
        zjModel.updateComposeNodes(temp);
        for (ComposerNode bean : list) {
            if(bean.getId()!=-1) {
                zjModel.updateComposeNodeIntensity(bean);
            }
        }
    }
    public void setBeautyReshapeNode(ComposerNode bean){
        if(bean.getId()!=-1) {
            zjModel.updateComposeNodeIntensity(bean);
        }

    }
    /**
     * An empty key passes a null file to onFilterSelected; the value is applied after the
     * selection in either case.
     */
    public void setFilter(ComposerNode node) {
        File file = TextUtils.isEmpty(node.getKey())?null: new File(node.getKey());
        zjModel.onFilterSelected(file);
        zjModel.onFilterValueChanged(node.getValue());
    }
    public void setBeautificationOn(boolean open){
        zjModel.setEffectOn(open);
    }

    public void addStickers(BeautyStickersInfo info){
        mStikersModel.addStickers(info);
    }


    /**
     * Every later call depends on this one, except onResume, onPause and onDestroy, which accept a
     * null zjModel.
     */
    public void onCreate(Activity activity, GLSurfaceView glSurfaceView){
        zjModel = new ZijieModel(activity, glSurfaceView);
        zjModel.setmEffectCallback(this);
    }

    public void onResume(){
        if (zjModel!=null){
            zjModel.onResumeImpl();
        }
    }
    public void onPause(){
        if (zjModel!=null){
            zjModel.onPauseImpl();
        }
    }

    /**
     * The sticker model's onDestroy stops its countdown, so no further setSticker call arrives
     * after this.
     */
    public void onDestroy(){
        if (zjModel!=null){
            zjModel.onDestroyImpl();
            zjModel = null;
        }
        if (mStikersModel != null){
            mStikersModel.onDestroy();
            mStikersModel = null;
        }
    }


    @Override
    public void onDrawFrame(byte[] mVideoData, int width, int height) {
        // A frame is dropped while no callback has been set, or when its buffer is null or empty.
        if (mCallBack == null || mVideoData == null || mVideoData.length == 0) {
            return;
        }
        // The buffer is reused and reallocated whenever the frame size changes.
        if (this.mVideoData == null || this.mVideoData.length != mVideoData.length){
            this.mVideoData =  new byte[mVideoData.length];
        }
        // The callback receives the reused array, overwritten on every frame.
        System.arraycopy(mVideoData,0,this.mVideoData,0,mVideoData.length);
        if (mCallBack != null && mCallBack!= null && mCallBack.get() != null) {
            mCallBack.get().data(width, height, this.mVideoData, 0, false);
        }
    }

    @Override
    public void onEffectInitialized() {
        if (mCallBack != null && mCallBack.get() != null) {
            mCallBack.get().onEffectInitialized();
        }
    }

    /**
     * 设置回调
     * @param mCallBack
     */
    public void setCallBack(BeautyOutCallBack mCallBack) {
        // Only a weak reference is kept, so the caller must hold the receiver elsewhere or frames
        // stop arriving; passing null turns delivery off.
        this.mCallBack = new WeakReference<>(mCallBack);
    }
    public void changeCamera() {
        zjModel.switchCamera();
    }
    public void openCamera() {
        zjModel.openCamera();
    }
    public void openCamera(int changId) {
        zjModel.openCamera();
    }

    /**
     * BeautyStickersModel calls this whenever a sticker becomes current and ignores the boolean
     * result.
     */
    @Override
    public boolean setSticker(String path) {
        return zjModel.setSticker(path);
    }
}
