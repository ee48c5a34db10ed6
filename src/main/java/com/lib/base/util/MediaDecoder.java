package com.lib.base.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Takes single frames out of a local video file.
 */
public class MediaDecoder {
    private final MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();

    public MediaDecoder(String path) {
        mRetriever.setDataSource(path);
    }

    /**
     * Video length in ms, as the text the file's metadata gives.
     */
    public String getVedioFileLength() {
        return mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    /**
     * Decodes the frame nearest to the given time (ms) and hands it to the callback; nothing is
     * called when no frame can be had.
     */
    public void decodeFrame(int timeMs, CallBack callBack) {
        Bitmap bitmap = mRetriever.getFrameAtTime(timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
        if (bitmap != null && callBack != null) {
            callBack.bitmapCallBack(bitmap, timeMs);
        }
    }

    /**
     * Frees the native retriever and the file it holds; the decoder is of no use after this.
     */
    public void release() {
        try {
            mRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface CallBack {
        void bitmapCallBack(Bitmap bitmap, long time);
    }
}
