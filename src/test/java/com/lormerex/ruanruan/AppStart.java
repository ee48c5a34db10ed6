package com.lormerex.ruanruan;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import com.lormerex.ruanruan.data.bean.user.SmsCodeType;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.ui.gui.GuiActivity;
import com.lormerex.ruanruan.ui.gui.GuiHintDialog;
import com.lormerex.ruanruan.ui.home.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.LocalBackend;

/** Steps from the program's start that tests share: the splash's first-run consent, and a signed-in user at MainActivity. */
public final class AppStart {

    private AppStart() {
    }

    /** Runs the main looper until cond holds (background work runs on RxJava threads meanwhile). */
    public static void await(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("condition not reached", cond.getAsBoolean());
    }

    public static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * The launcher on a first run: the user agrees to the privacy hint, the start-up data arrives
     * and the splash has moved on.
     */
    public static GuiActivity consent() throws Exception {
        LocalBackend.start();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        GuiActivity gui = Robolectric.buildActivity(GuiActivity.class).setup().get();
        DialogFragment hint = (DialogFragment) gui.getSupportFragmentManager().findFragmentByTag(GuiHintDialog.class.getName());
        hint.getDialog().findViewById(R.id.btn_confirm).performClick();
        await(() -> DataManager.getInstance().getInitDataModel().getMsg() != null);
        await(gui::isFinishing);
        while (Shadows.shadowOf(gui).getNextStartedActivity() != null) {
            // the splash's next screen: each test goes on by itself
        }
        return gui;
    }

    /** After consent, registration with an SMS code (as the login screen does), then the main screen the login leads to. */
    public static MainActivity signedIn(String tel) throws Exception {
        consent();
        LocalBackend b = LocalBackend.get();
        UserManagerImp.getInstance().smsCode(tel, SmsCodeType.REGISTER);
        await(() -> b.store.smsCodes.containsKey(tel));
        UserManagerImp.getInstance().registerPhone(tel, b.store.smsCodes.get(tel), "pass1234");
        await(() -> b.store.byTel(tel) != null && UserManagerImp.getInstance().getUid() == b.store.byTel(tel).info.uid);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
