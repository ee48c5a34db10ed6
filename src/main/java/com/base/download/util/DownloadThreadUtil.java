package com.base.download.util;

import com.base.download.abst.ADownloadWorker;
import com.base.download.kernel.DownloadWorkerSupervisor;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <下载线程池> Runs the downloads, at most MAX_RUNNING at a time; the others wait in the queue.
 */
public class DownloadThreadUtil {

    private static final int MAX_RUNNING = 3;
    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();

    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(MAX_RUNNING, MAX_RUNNING,
        30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), runnable -> {
            Thread thread = new Thread(runnable, "download-" + THREAD_COUNT.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });

    static {
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    /** Takes a task out of the queue; false when it has already started (or is unknown). */
    public static boolean remove(Runnable task) {
        return EXECUTOR.remove(task);
    }

    /** Cancels every registered download, queued or running. */
    public static void clearAllDownloadTask() {
        for (String id : new ArrayList<>(DownloadWorkerSupervisor.getDownloadInfos().keySet())) {
            ADownloadWorker<?> worker = DownloadWorkerSupervisor.getDownloadWorkerById(id);
            if (worker != null) {
                worker.cancle();
            }
        }
    }
}
