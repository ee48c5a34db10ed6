package com.lib.base.util;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * First-in first-out queue that may be filled and drained from different threads.
 */
public class QueueHelp<T> {
    private final ConcurrentLinkedQueue<T> mQueue = new ConcurrentLinkedQueue<>();

    public void put(T item) {
        mQueue.offer(item);
    }

    /**
     * Takes the oldest item, or null when empty.
     */
    public T poll() {
        return mQueue.poll();
    }

    public boolean isEmpty() {
        return mQueue.isEmpty();
    }
}
