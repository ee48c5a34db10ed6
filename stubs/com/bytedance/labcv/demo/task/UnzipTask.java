/* Stand-in for the ByteDance effect SDK and its sample helper classes (not served by any registry): unpacks the effect resources.
 * It does the real work with java.util.zip. */
package com.bytedance.labcv.demo.task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * execute(name) unpacks the asset "name.zip" into files/name (where EffectResourceHelper looks),
 * off the main thread. The callback hears onStartTask first and onEndTask(success) last; a missing
 * asset ends with false.
 */
public class UnzipTask extends AsyncTask<String, Void, Boolean> {

    public interface IUnzipViewCallback {
        Context getContext();

        void onStartTask();

        void onEndTask(boolean result);
    }

    private final IUnzipViewCallback mCallback;

    public UnzipTask(IUnzipViewCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onPreExecute() {
        mCallback.onStartTask();
    }

    @Override
    protected Boolean doInBackground(String... names) {
        Context context = mCallback.getContext();
        File dstDir = new File(context.getFilesDir(), names[0]);
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open(names[0] + ".zip"))) {
            String root = dstDir.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(dstDir, entry.getName());
                if (!file.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        mCallback.onEndTask(result);
    }
}
