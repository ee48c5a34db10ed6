/* Stand-in for the Qiniu short-video SDK (not served by any registry): there is no media engine here, so
 * "transcoding" copies the source file to the destination unchanged and reports progress and success. */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Transcodes one video file into another. The work runs on its own thread, and the listener is
 * called on that thread.
 */
public class PLShortVideoTranscoder {
    private static final String TAG = "PLShortVideoTranscoder";
    private static final int ERROR_IO = -1;
    private final String mSrcPath;
    private final String mDstPath;

    public PLShortVideoTranscoder(Context context, String srcPath, String dstPath) {
        mSrcPath = srcPath;
        mDstPath = dstPath;
    }

    /**
     * Starts the copy; the size, bitrate and flag are logged only. Returns true once started.
     */
    public boolean transcode(int width, int height, int bitrate, boolean reverse, final PLVideoSaveListener listener) {
        Log.i(TAG, "transcode " + mSrcPath + " -> " + mDstPath + " " + width + "x" + height + " @" + bitrate + " reverse=" + reverse);
        new Thread(new Runnable() {
            @Override
            public void run() {
                copy(listener);
            }
        }, TAG).start();
        return true;
    }

    private void copy(PLVideoSaveListener listener) {
        File src = new File(mSrcPath);
        File dst = new File(mDstPath);
        if (dst.getParentFile() != null) dst.getParentFile().mkdirs();
        long total = Math.max(src.length(), 1);
        long done = 0;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                listener.onProgressUpdate(Math.min(1f, (float) done / total));
            }
        } catch (IOException e) {
            Log.e(TAG, "transcode failed", e);
            dst.delete();
            listener.onSaveVideoFailed(ERROR_IO);
            return;
        }
        listener.onProgressUpdate(1f);
        listener.onSaveVideoSuccess(mDstPath);
    }
}
