/*
 * Serves a gift zip and a head-frame image from the local backend, lists both as resources, runs
 * the consent start, and waits for download progress that the app posts on EventBus. After the
 * first download, the test changes the served zip. A reload with the same rVersion must keep the
 * old unpacked file, and raising rVersion must fetch the new one. The test deletes the resource
 * folders first because the app's files survive between runs, and it undoes the resource list and
 * the subscriber in finally.
 */
package com.lormerex.ruanruan.data.manager.source;

import static org.junit.Assert.assertEquals;

import com.lormerex.ruanruan.AppStart;
import com.lormerex.ruanruan.data.bean.resource.ResoureResInfo;
import com.lormerex.ruanruan.data.cfg.FileCfg;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backend.CommonApi;
import backend.LocalBackend;

/** Job 62, resources: what api/common/Resource names is downloaded at start, once per version. */
@RunWith(RobolectricTestRunner.class)
public class SourceJobTest {

    /** Progress the app posts, by position. */
    public static class Progress {
        /**
         * Events are added on the posting thread while the test thread loops over the list, so the
         * list is copy-on-write.
         */
        final List<Event.DownloadProcess> seen = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(Event.DownloadProcess event) {
            seen.add(event);
        }

        boolean completed(SourcePositionType type) {
            for (Event.DownloadProcess e : seen) {
                // A complete event counts only when its total size is positive, so a completion
                // that transferred nothing does not end a wait.
                if (e.type == type && e.isComplete && e.totalSize > 0) {
                    return true;
                }
            }
            return false;
        }
    }

    /** A resource package (zip) of the given entries: name, content, name, content... */
    public static byte[] pack(String... entries) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the zip stream, which writes the zip's end records before the
        // bytes are taken.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // The arguments come as name/content pairs, so the step is 2 and the count must be
            // even.
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    /** A gift animation package: its config.json names the animation file. */
    private static byte[] giftPackage(String animation) throws Exception {
        // The config.json names gift.svga, and the unpacked path read below gives the content of
        // that file.
        return pack("config.json", "{\"file\":\"gift.svga\"}", "gift.svga", animation);
    }

    public static ResoureResInfo resource(LocalBackend b, int type, int code, String file) {
        ResoureResInfo res = new ResoureResInfo();
        res.rType = type;
        res.rCode = code;
        // Every resource starts at version 1. The test later raises the gift to 2.
        res.rVersion = 1;
        // The URL points at the backend's file route, under the same name the test uses as the key
        // in store.files.
        res.aUrl = b.baseUrl() + "file/" + file;
        return res;
    }

    /** What an earlier run of the app left of the resource (the app's files outlive a test run). */
    public static void forget(ResoureResInfo res) {
        // Removes the whole folder the app keeps for this type and code.
        deleteTree(new File(FileCfg.getSourcePath(res.rType, res.rCode)));
    }

    private static void deleteTree(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion
        // there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        // delete returns false for a missing path, and the result is ignored, so forgetting a
        // resource that was never downloaded is harmless.
        file.delete();
    }

    @Test
    public void resourcesAreDownloadedOncePerVersionAndFoundByPosition() throws Exception {
        LocalBackend b = LocalBackend.start();
        ResoureResInfo gift = resource(b, SourceType.GIFT.getIntValue(), 901, "res/gift901.zip");
        ResoureResInfo frame = resource(b, SourceType.HEAD_FRAME.getIntValue(), 902, "res/frame902.png");
        forget(gift);
        forget(frame);
        synchronized (b.store) {
            b.store.files.put("res/gift901.zip", giftPackage("spin v1"));
            b.store.files.put("res/frame902.png", "png v1".getBytes(StandardCharsets.UTF_8));
            CommonApi.resources.add(gift);
            CommonApi.resources.add(frame);
        }
        Progress progress = new Progress();
        EventBus.getDefault().register(progress);
        try {
            AppStart.consent();
            SourceManager sources = SourceManager.getInstance();
            SourceDataModel data = sources.getSourceDataModell();
            // Waits until both the all-resources position and the live position report completion.
            AppStart.await(() -> progress.completed(SourcePositionType.ALL) && progress.completed(SourcePositionType.LIVE));
            // After the live position's downloads complete, its surplus reads exactly 1.
            assertEquals(1f, sources.getLivePostionDownload().surplus(), 0f);
            // The gift's resource path points at the unpacked animation, not at the zip, so
            // reading it gives the svga content.
            assertEquals("spin v1", Util.readFileContent(data.getResourcePath(gift.rType, gift.rCode)));
            // The file form of the path is the same path with "file" in front of it.
            assertEquals("file" + data.getResourcePath(gift.rType, gift.rCode), data.getResourceFilePath(gift.rType, gift.rCode));
            // The plain image needs no unpacking, so its frame path reads back the served bytes.
            assertEquals("png v1", Util.readFileContent(data.getAvaterFrameRes(frame.rType, frame.rCode)));

            // the server's file changes under the same version: the next start keeps what it has
            synchronized (b.store) {
                b.store.files.put("res/gift901.zip", giftPackage("spin v2"));
            }
            // Clearing the old events means the wait below sees only this reload's completion.
            progress.seen.clear();
            sources.loadAllSource();
            AppStart.await(() -> progress.completed(SourcePositionType.ALL));
            // The version is unchanged, so the unpacked v1 content stays even though the server
            // now has v2.
            assertEquals("spin v1", Util.readFileContent(data.getResourcePath(gift.rType, gift.rCode)));

            // The backend's list holds this same object, so raising its version changes what the
            // next reload sees.
            gift.rVersion = 2;
            progress.seen.clear();
            sources.loadAllSource();
            AppStart.await(() -> progress.completed(SourcePositionType.LIVE));
            assertEquals("spin v2", Util.readFileContent(data.getResourcePath(gift.rType, gift.rCode)));
        } finally {
            // Unregistering stops later posts from reaching this subscriber in other tests.
            EventBus.getDefault().unregister(progress);
            synchronized (b.store) {
                CommonApi.resources.remove(gift);
                CommonApi.resources.remove(frame);
            }
        }
    }
}
