/*
 * Offers five frames of a video as cover choices, decoded on a background thread at one-fifth
 * steps of the length. It lets the user preview one and, on completion, saves the chosen frame to
 * a file on another thread. The bean then returns to the view with thumbPath set.
 */
package com.base.commcon.media.photo.presenter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;

import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.media.photo.contract.VideoCoverChooseContract;
import com.lib.base.util.MediaDecoder;
import com.lib.base.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoCoverChoosePresenter extends VideoCoverChooseContract.Presenter {
    private MediaBean mInfo;
    private MediaDecoder decoder;
    private List<Bitmap> mCoverBitmaps;

    /**
     * The view is updated only once the fifth frame arrives, so if fewer frames are decoded
     * nothing is shown.
     */
    private MediaDecoder.CallBack mCallBack = new MediaDecoder.CallBack() {
        @Override
        public void bitmapCallBack(Bitmap bitmap, long time) {
            mCoverBitmaps.add(bitmap);
            if (mCoverBitmaps.size() == 5 && mView != null){
                mView.showBitmaps(mCoverBitmaps);
            }
        }
    };

    private Bitmap mCurrBitmap;

    @Override
    public void initData(Bundle bundle) {
        mInfo = bundle.getParcelable("MEDIA_SELECTED");

        new Thread(new Runnable() {
            @Override
            public void run() {
                mView.showWait();
                mCoverBitmaps = new ArrayList<>();

                decoder = new MediaDecoder(mInfo.path);

                // Step is a fifth of the length: a length of 10000 gives 2000, so frames are taken
                // at 2000, 4000, 6000, 8000 and 10000.
                int v = (int)(Long.valueOf(decoder.getVedioFileLength())/5);

                decoder.decodeFrame(v, mCallBack);
                decoder.decodeFrame(v * 2, mCallBack);
                decoder.decodeFrame(v * 3, mCallBack);
                decoder.decodeFrame(v * 4, mCallBack);
                decoder.decodeFrame(v * 5, mCallBack);
                decoder.release();
            }
        }).start();

    }

    @Override
    public void select(int pos) {
        // Requires the frames to be loaded; pos indexes them in decode order.
        mCurrBitmap = mCoverBitmaps.get(pos);
        mView.showPreView(mCurrBitmap);
    }

    @Override
    public void comlp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With no frame picked, the bean goes back without a new thumbPath.
                if (mCurrBitmap != null){
                    String toFile = Environment.getDataDirectory().getPath() + File.separatorChar + "data" + File.separatorChar + "com.zclx.dream" + File.separatorChar + File.separatorChar + "temp" + File.separatorChar + System.currentTimeMillis() + ".jpg";
                    Util.saveBitmap2file(mCurrBitmap, toFile);
                    mInfo.thumbPath = toFile;
                }
                mView.back(mInfo);
            }
        }).start();
    }
}
