package com.lormerex.ruanruan.ui.user;

import android.app.Activity;
import android.os.Handler;

import com.lormerex.ruanruan.application.LocalApplication;
import com.lormerex.ruanruan.data.bean.user.SmsCodeType;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.LocalBackend;
import backend.Store;

/** Test steps shared by the profile and settings tests: the start-up work and the app's own sign-in. */
public final class SignedIn {

    private SignedIn() {
    }

    /** Runs the splash's start-up work and signs in by SMS code through the app's user manager. */
    public static Store.User signIn(String tel) {
        wakeEventBus();
        LocalBackend backend = LocalBackend.start();
        LocalApplication.getInstance().initAfterPer();
        UserManagerImp.getInstance().smsCode(tel, SmsCodeType.LOGIN);
        waitFor(() -> backend.store.smsCodes.containsKey(tel));
        UserManagerImp.getInstance().loginPhoneCode(tel, backend.store.smsCodes.get(tel));
        waitFor(() -> backend.store.byTel(tel) != null && UserManagerImp.getInstance().isLogin()
                && UserManagerImp.getInstance().getUid() == backend.store.byTel(tel).info.uid);
        return backend.store.byTel(tel);
    }

    /**
     * Signs out through the app, so that the next test in this JVM starts signed out (the user
     * manager keeps its user in memory for the whole process).
     */
    public static void signOut() {
        if (UserManagerImp.getInstance().isLogin()) {
            UserManagerImp.getInstance().loginout();
            waitFor(() -> !UserManagerImp.getInstance().isLogin());
        }
    }

    /**
     * Starts the program again from its launcher (a later run: the hint was agreed to before) and
     * returns the screen the splash goes on to.
     */
    public static android.content.Intent restart() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.lib.base.util.SharedPreUtil.put(app, "gui_hint", false);
        com.lormerex.ruanruan.ui.gui.GuiActivity gui = org.robolectric.Robolectric
                .buildActivity(com.lormerex.ruanruan.ui.gui.GuiActivity.class).setup().get();
        waitFor(() -> org.robolectric.Shadows.shadowOf(gui).peekNextStartedActivity() != null);
        return org.robolectric.Shadows.shadowOf(gui).getNextStartedActivity();
    }

    /**
     * The event bus lives for the whole JVM, the main looper is emptied after each test: a
     * delivery message the bus had posted for main-thread subscribers may have been dropped with
     * it, and the bus then waits for it for ever. A new message lets it deliver again.
     */
    private static void wakeEventBus() {
        Object poster = ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster");
        if (poster instanceof Handler) {
            ((Handler) poster).sendEmptyMessage(0);
        }
    }

    /** Another account, made and signed in through the backend's own methods. */
    public static Store.User other(String tel, String name) {
        Store store = LocalBackend.start().store;
        synchronized (store) {
            Store.User user = store.newUser(tel);
            user.info.name = name;
            store.signIn(user);
            return user;
        }
    }

    /** Lets the main looper and the background calls run until the condition holds (15 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    public static void idle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
