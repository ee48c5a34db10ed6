/*
 * Exercises HttpTask with Observables built from callables, checking which thread callbacks run on
 * and which errors are retried. It also checks that a presenter's unsubscribe cancels what that
 * presenter started. Results arrive asynchronously, so waitFor polls a result list while idling
 * the main looper. The two direct tests call subscribe on the task before starting requests.
 */
package com.base.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;
import com.lormerex.ruanruan.data.bean.base.BaseWrapperResInfo;
import com.lormerex.ruanruan.data.http.HttpError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/** Requests run off the main thread, answer on it, retry only network failures, and stop with their page. */
@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {

    /**
     * Polls up to 200 times at 10 ms, about two seconds, and returns early once the list holds
     * size items. It never fails by itself, so a timeout shows up in the following assertions, for
     * example as an IndexOutOfBoundsException from get.
     */
    private static void waitFor(List<?> list, int size) throws InterruptedException {
        for (int i = 0; i < 200 && list.size() < size; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void answersOnMainThreadAndHandsServerErrorsToFailurePath() throws Exception {
        HttpTask task = new HttpTask();
        task.subscribe();
        final List<Object> got = new ArrayList<>();
        // The callable returns the worker thread's name. The success callback records "main" only
        // when it runs on the main looper, and otherwise records that name.
        task.startTask(Observable.fromCallable(() -> Thread.currentThread().getName()),
                name -> got.add(Looper.myLooper() == Looper.getMainLooper() ? "main" : "other:" + name), got::add);
        waitFor(got, 1);
        assertEquals("main", got.get(0));

        final AtomicInteger calls = new AtomicInteger();
        // The same HttpError instance must reach the error callback, and the callable must run
        // exactly once, showing that server errors are not retried.
        HttpError error = new HttpError(new BaseWrapperResInfo<>("余额不足"));
        task.startTask(Observable.fromCallable(() -> {
            calls.incrementAndGet();
            throw error;
        }), got::add, got::add);
        waitFor(got, 2);
        assertSame(error, got.get(1));
        assertEquals(1, calls.get());
    }

    @Test
    public void networkFailuresAreRetriedOnlyWhereTheNameSaysSo() throws Exception {
        HttpTask task = new HttpTask();
        task.subscribe();
        final List<Object> got = new ArrayList<>();
        final AtomicInteger retried = new AtomicInteger();
        task.startTask(Observable.fromCallable(() -> {
            // This callable fails twice with IOException and succeeds on the third call, so
            // startTask must retry network failures at least twice.
            if (retried.incrementAndGet() < 3) {
                throw new IOException("down");
            }
            return "up";
        }), got::add, got::add);
        waitFor(got, 1);
        assertEquals("up", got.get(0));

        final AtomicInteger once = new AtomicInteger();
        // The same kind of failure under startTaskNoRetry runs the callable only once, and the
        // IOException reaches the error callback.
        task.startTaskNoRetry(Observable.fromCallable(() -> {
            once.incrementAndGet();
            throw new IOException("down");
        }), got::add, got::add);
        waitFor(got, 2);
        assertTrue(got.get(1) instanceof IOException);
        assertEquals(1, once.get());
    }

    @Test
    public void presenterUnsubscribeDropsItsRunningRequests() throws Exception {
        final PublishSubject<String> answer = PublishSubject.create();
        final List<Object> got = new ArrayList<>();
        BasePresenter<IBaseView> presenter = new BasePresenter<IBaseView>() {
            @Override
            public void subscribe() {
                super.subscribe();
                // The presenter starts a request on its own task during subscribe. The subject
                // gives no answer before unsubscribe.
                mHttpTask.startTaskNoRetry(answer, got::add, got::add);
            }
        };
        presenter.subscribe();
        presenter.unsubscribe();
        // This value is emitted after unsubscribe. The empty list, together with the subject
        // having no observers, shows the subscription was disposed and not merely ignored.
        answer.onNext("late");
        // The sleep and the looper idle give any late delivery time to land before the assertions.
        Thread.sleep(50);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(got.isEmpty());
        assertTrue(!answer.hasObservers());
    }
}
