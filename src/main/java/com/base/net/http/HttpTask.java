package com.base.net.http;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs request streams (the Observables of HttpManager, or any Observable/Single) on Schedulers.io()
 * and hands the result to a success and a failure Consumer. The work is kept until unsubscribe(),
 * which disposes every running task so that no callback arrives after the owner is gone.
 * <p>
 * As with Observable.subscribe(Consumer, Consumer), an exception thrown by the success Consumer
 * goes to the failure Consumer. Server errors arrive there as HttpError.
 */
public class HttpTask {

    /** Extra attempts of startTask/startTaskThred after a failure that is not a server answer. */
    private static final int RETRY_COUNT = 3;

    private CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Starts accepting tasks again after unsubscribe().
     */
    public void subscribe() {
        if (mDisposables.isDisposed()) {
            mDisposables = new CompositeDisposable();
        }
    }

    /**
     * Disposes every running task. Tasks started later are dropped until subscribe() is called.
     */
    public void unsubscribe() {
        mDisposables.dispose();
    }

    /**
     * Answers on the main thread; network failures are retried a few times.
     */
    public <T> void startTask(Observable<T> observable, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        start(observable.subscribeOn(Schedulers.io()).retry(RETRY_COUNT, RETRY_IF)
                .observeOn(AndroidSchedulers.mainThread()), onNext, onError);
    }

    public <T> void startTask(Single<T> single, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        startTask(single.toObservable(), onNext, onError);
    }

    /**
     * Answers on the main thread without retrying, for work that must run only once.
     */
    public <T> void startTaskNoRetry(Observable<T> observable, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        start(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), onNext, onError);
    }

    public <T> void startTaskNoRetry(Single<T> single, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        startTaskNoRetry(single.toObservable(), onNext, onError);
    }

    /**
     * Like startTask, but the Consumers run on the worker thread, not the main thread.
     */
    public <T> void startTaskThred(Observable<T> observable, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        start(observable.subscribeOn(Schedulers.io()).retry(RETRY_COUNT, RETRY_IF), onNext, onError);
    }

    public <T> void startTaskThred(Single<T> single, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        startTaskThred(single.toObservable(), onNext, onError);
    }

    private <T> void start(Observable<T> observable, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        TaskObserver<T> observer = new TaskObserver<>(mDisposables, onNext, onError);
        mDisposables.add(observer);
        observable.subscribe(observer);
    }

    /** A server answer (HttpError and other non-IO failures of the stream) is not retried. */
    private static final Predicate<Throwable> RETRY_IF = new Predicate<Throwable>() {
        @Override
        public boolean test(Throwable throwable) {
            return throwable instanceof java.io.IOException;
        }
    };

    /**
     * Delivers to the Consumers and removes itself from the task set when the stream ends.
     */
    private static final class TaskObserver<T> extends DisposableObserver<T> {
        private final CompositeDisposable mOwner;
        private final Consumer<? super T> mOnNext;
        private final Consumer<? super Throwable> mOnError;
        private boolean mDone;

        TaskObserver(CompositeDisposable owner, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
            mOwner = owner;
            mOnNext = onNext;
            mOnError = onError;
        }

        @Override
        public void onNext(T t) {
            if (mDone) {
                return;
            }
            try {
                mOnNext.accept(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                dispose();
                onError(e);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mDone) {
                RxJavaPlugins.onError(e);
                return;
            }
            mDone = true;
            mOwner.delete(this);
            try {
                mOnError.accept(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(new CompositeException(e, ex));
            }
        }

        @Override
        public void onComplete() {
            mDone = true;
            mOwner.delete(this);
        }
    }
}
