/* Stand-in for the ByteDance effect SDK and its sample helper classes (not served by any registry): timing helper. */
package com.bytedance.labcv.demo.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Measures named steps: record starts a timer, stop keeps its last duration in nanoseconds.
 */
public class TimerRecord {

    private final Map<String, Long> mStarts = new HashMap<>();
    private final Map<String, Long> mDurations = new HashMap<>();

    public void record(String tag) {
        mStarts.put(tag, System.nanoTime());
    }

    public void stop(String tag) {
        Long start = mStarts.remove(tag);
        if (start != null) {
            mDurations.put(tag, System.nanoTime() - start);
        }
    }
}
