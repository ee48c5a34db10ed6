/*
 * Runs the shared countdown timer on Robolectric's main looper, advancing simulated time by hand
 * with ShadowLooper so ticks land at fixed moments. One registration runs on and records the
 * elapsed value. The other records its count and unregisters itself from inside its own callback.
 */
package com.base.commcon.util.time;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The shared timer ticks each registration at its own interval and stops when asked. */
@RunWith(RobolectricTestRunner.class)
public class TimeCountDownModelTest {

    @Test
    public void ticksEachRegistrationAndEnds() {
        TimeCountDownModel model = new TimeCountDownModel();
        model.init();
        final List<Integer> seconds = new ArrayList<>();
        final List<Integer> cover = new ArrayList<>();
        model.registered(new TimeCfgInfo(1000, 0, 0), (count, elapsed) -> seconds.add(elapsed));
        model.registered(new TimeCfgInfo(1000, 3, 0), new TimeCountDownCallBack() {
            @Override
            public void timeCountDown(int count, int elapsed) {
                cover.add(count);
                if (count == 3) {
                    model.unregistered(this);
                }
            }
        });
        model.startTimeTask();
        // Four simulated seconds give four ticks at the 1000 ms interval, so the first
        // registration sees 1000 through 4000.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList(1000, 2000, 3000, 4000), seconds);
        // Unregistering inside its own callback stops the second registration after count 3 while
        // the first keeps ticking.
        assertEquals(Arrays.asList(1, 2, 3), cover);
        model.stopTimeTask();
        // Three more simulated seconds after stopTimeTask add no ticks.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(4, seconds.size());
    }
}
