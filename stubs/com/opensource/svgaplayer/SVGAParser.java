/* Stand-in for the SVGAPlayer animation library (not served by any registry): reads animation files. The data is only
 * read and counted, not decoded; onError is called when it cannot be read or is empty. URLs are read
 * only from this machine (file: or a loopback host); any other host is an error. Reading runs on a
 * background thread and the completion is called on the main Looper, as in the library. */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads animations from assets, streams or URLs and hands an SVGAVideoEntity to the completion.
 */
public class SVGAParser {
    private static final String TAG = "SVGAParser";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "SVGAParser");
        thread.setDaemon(true);
        return thread;
    });

    /** The shared parser, as Kotlin's companion object: SVGAParser.Companion.shareParser(). */
    public static final Companion Companion = new Companion();

    private Context mContext;

    public SVGAParser(Context context) {
        mContext = context;
    }

    /** Gives the shared parser its context. */
    public void init(Context context) {
        mContext = context;
    }

    public void decodeFromAssets(final String name, ParseCompletion callback) {
        decode("assets/" + name, () -> mContext.getAssets().open(name), true, callback);
    }

    public void decodeFromInputStream(final InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream) {
        decode(cacheKey, () -> inputStream, closeInputStream, callback);
    }

    public void decodeFromURL(final URL url, ParseCompletion callback) {
        decode(String.valueOf(url), () -> {
            String host = url.getHost();
            boolean local = "file".equals(url.getProtocol()) || "localhost".equals(host)
                    || host.startsWith("127.") || "[::1]".equals(host) || "::1".equals(host);
            if (!local) {
                throw new IOException("not a local URL: " + url);
            }
            URLConnection connection = url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            return connection.getInputStream();
        }, true, callback);
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    private void decode(final String name, final Source source, final boolean close, final ParseCompletion callback) {
        EXECUTOR.execute(() -> {
            SVGAVideoEntity entity = null;
            InputStream in = null;
            try {
                in = source.open();
                int count = 0;
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    count += n;
                }
                if (count > 0) {
                    entity = new SVGAVideoEntity(name, count);
                }
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "cannot read " + name, e);
            } finally {
                if (close && in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                        // nothing more to do
                    }
                }
            }
            Log.i(TAG, "decoded " + name + (entity == null ? ": error" : ": " + entity.getByteCount() + " bytes"));
            final SVGAVideoEntity result = entity;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback == null) {
                    return;
                }
                if (result != null) {
                    callback.onComplete(result);
                } else {
                    callback.onError();
                }
            });
        });
    }

    /**
     * Result of a decode, on the main thread.
     */
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /**
     * Holder of the shared parser.
     */
    public static final class Companion {
        private final SVGAParser mShared = new SVGAParser(null);

        private Companion() {
        }

        public SVGAParser shareParser() {
            return mShared;
        }
    }
}
