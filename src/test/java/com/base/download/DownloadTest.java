/*
 * Serves a 70,000-byte file from an in-process LocalBackend, queues a download of it through
 * DownloadWorkerSupervisor, and polls until the recorder sees completion. The poll alternates
 * short sleeps with idling Robolectric's main looper so that work posted to it runs. The test then
 * checks the exact state sequence and that the saved bytes equal the served ones.
 */
package com.base.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.base.download.kernel.BaseDownloadInfo;
import com.base.download.kernel.DownloadWorkerSupervisor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.LocalBackend;

/** The downloader fetches a file from this machine and reports its states in order. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static class Recorder implements BaseDownloadWorker.DownloadCallBack {
        /**
         * The list is synchronized because callbacks may arrive on threads other than the one
         * running the test.
         */
        final List<String> states = Collections.synchronizedList(new ArrayList<>());

        public void onDownloadWait(String id) { states.add("wait"); }
        public void onDownloadStart(String id, long total) { states.add("start:" + total); }
        public void onDownloadWorking(String id, long done, long total, int percent) {
            // Progress is recorded once however many progress callbacks arrive, so the expected
            // list does not depend on chunk sizes.
            if (!states.contains("working")) {
                states.add("working");
            }
        }
        public void onDownloadPausing(String id) { states.add("pausing"); }
        public void onDownloadPaused(String id) { states.add("paused"); }
        public void onDownloadCanceling(String id) { states.add("canceling"); }
        public void onDownloadCanceled(String id) { states.add("canceled"); }
        public void onDownloadFailed(String id) { states.add("failed"); }
        public void onDownloadCompleted(String id, String path, long time, Object info) { states.add("completed:" + path); }
        public int describeContents() { return 0; }
        public void writeToParcel(Parcel dest, int flags) { }
    }

    @Test
    public void writesTheServedFileAndReportsStatesInOrder() throws Exception {
        LocalBackend backend = LocalBackend.start();
        // Casting i to byte gives a pattern that repeats every 256 bytes. A dropped, duplicated or
        // reordered chunk therefore changes the saved content.
        byte[] bytes = new byte[70_000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        // The key matches the part of the URL after file/ below.
        backend.store.files.put("res/level.png", bytes);
        File dir = tmp.newFolder("source");
        Recorder recorder = new Recorder();
        BaseDownloadInfo info = new BaseDownloadInfo();
        info.setIdentification("level");
        info.setUrl(backend.baseUrl() + "file/res/level.png");
        info.setSaveDir(dir.getPath());
        info.setSaveName("level.png");
        info.setCallBack(recorder);
        DownloadWorkerSupervisor.addNewDownloadTask(RuntimeEnvironment.getApplication(), info);
        // The loop allows up to 300 rounds of 10 ms, about three seconds, and the assertions run
        // regardless. The list's string form, such as "[wait, start:70000]", lets contains find
        // the completed entry by its prefix.
        for (int i = 0; i < 300 && !String.valueOf(recorder.states).contains("completed"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        File saved = new File(dir, "level.png");
        // start reports the full length of 70000, and completion reports the absolute path of the
        // save dir plus the save name.
        assertEquals(Arrays.asList("wait", "start:70000", "working", "completed:" + saved.getAbsolutePath()), recorder.states);
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
    }
}
