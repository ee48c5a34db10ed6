package com.lormerex.ruanruan.ui.live;

import static org.junit.Assert.assertTrue;

import com.lormerex.ruanruan.application.LocalApplication;
import com.lormerex.ruanruan.data.bean.user.SmsCodeType;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.netease.nimlib.sdk.NimLocalServer;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.LocalBackend;
import backend.Store;

/** Test helper: accounts made through the backend stand-in, and the app signed in through its own login. */
public final class LiveKit {
    private static final AtomicInteger TEL = new AtomicInteger(10000);

    public static LocalBackend backend() {
        System.setProperty("backend.debug", "1");
        return LocalBackend.start();
    }

    /** Starts the app's managers as the splash does, and signs in a new account by SMS code. */
    public static Store.User signIn() {
        LocalBackend b = backend();
        LocalApplication.getInstance().initAfterPer();
        String tel = tel();
        UserManagerImp.getInstance().smsCode(tel, SmsCodeType.LOGIN);
        waitFor(() -> b.store.smsCodes.containsKey(tel));
        UserManagerImp.getInstance().loginPhoneCode(tel, b.store.smsCodes.get(tel));
        waitFor(() -> b.store.byTel(tel) != null && UserManagerImp.getInstance().getUid() == b.store.byTel(tel).info.uid);
        Store.User me = b.store.byTel(tel);
        waitFor(() -> me.info.yxUid.equals(NimLocalServer.getLoggedInAccount()));
        return me;
    }

    /** Another account, signed in on the backend only (a user of another device). */
    public static Store.User other() {
        LocalBackend b = backend();
        synchronized (b.store) {
            Store.User user = b.store.newUser(tel());
            b.store.signIn(user);
            return user;
        }
    }

    public static String tel() {
        return "139" + String.format("%08d", TEL.incrementAndGet());
    }

    /** Runs the main looper until the condition holds (background calls post back to it). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets queued main-looper work and short background calls finish. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Moves the main looper's clock on by ms in steps, letting background calls answer between. */
    public static void advance(long ms) {
        for (long t = 0; t < ms; t += 250) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private LiveKit() {
    }
}
