/*
 * Runs the whole start-up walk as one test, with each step waiting on the screen before it. The
 * helper next() takes the next started intent from Screens.nextStarted, fails if there is none,
 * and opens it as the system would. The helper show() settles the looper, saves a numbered
 * screenshot, prints the visible text and clears the toasts so each screen reports only its own.
 * The field count is the only state the helpers share; it orders the saved files.
 */
package start;

import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.DialogFragment;

import com.base.commcon.permission.PermissionDialog;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.gui.GuiActivity;
import com.lormerex.ruanruan.ui.gui.GuiHintDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.LocalBackend;

/**
 * The program's start: the backend stand-in, then LocalApplication and the launcher GuiActivity,
 * walked as a new user walks them: splash, privacy consent and permission, login by SMS code (read
 * from the backend's outbox), the new-user profile, the main screen and its tabs. Each screen is
 * saved as a PNG in target/screens and its visible text printed.
 * Run with: mvn -B test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

    /**
     * The phone number is also the key under which the backend's smsCodes map holds the code it
     * sent.
     */
    private static final String PHONE = "13800000001";
    /**
     * It starts at 0 and show() increments it before use, so the first file is named
     * 1-splash-consent.png.
     */
    private int count;

    @Test
    public void run() throws Exception {
        // listFiles gives null while target/screens does not exist, and the loop condition allows
        // for that. Deleting the old files keeps screens from an earlier run out of this one.
        File[] old = new File("target/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        LocalBackend backend = LocalBackend.start();
        System.out.println("backend stand-in at " + backend.baseUrl());

        // Unlike Screens.launch, this walk leaves the gui_hint preference unset, so the splash
        // shows the consent dialog that is looked up next by its class-name tag.
        GuiActivity gui = Screens.start(Robolectric.buildActivity(GuiActivity.class));
        show("splash-consent");
        // If the dialog was never added under that tag, the lookup gives null and the next line
        // throws.
        DialogFragment hint = (DialogFragment) gui.getSupportFragmentManager().findFragmentByTag(GuiHintDialog.class.getName());
        hint.getDialog().findViewById(R.id.btn_confirm).performClick();

        show("permission");
        DialogFragment permission = (DialogFragment) gui.getSupportFragmentManager().findFragmentByTag(PermissionDialog.class.getName());
        permission.getDialog().findViewById(R.id.btn_confirm).performClick();
        Activity system = next();
        // No system permission screen runs here, so the test grants READ_PHONE_STATE to the
        // application and delivers the granted result itself with request code 0.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        system.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});

        Activity login = next();
        show("login");
        Screens.find(login, R.id.btn_login_pohne).performClick();
        Screens.waitFor(() -> Screens.find(login, R.id.et_login_phone_code) != null);
        Screens.type(login, R.id.et_login_phone, PHONE);
        Screens.find(login, R.id.btn_login_phone_code_send).performClick();
        // Waits only until the send request has put a code in the backend's outbox;
        // Screens.signInByCode also waits for the send toast.
        Screens.waitFor(() -> backend.store.smsCodes.containsKey(PHONE));
        Screens.type(login, R.id.et_login_phone_code, backend.store.smsCodes.get(PHONE));
        show("login-sms-code");
        Screens.find(login, R.id.btn_login_submit).performClick();

        // After a first login the app shows the new-user profile screen. Its submit button shares
        // the login screen's id and leads to the main screen.
        Activity profile = next();
        Screens.type(profile, R.id.et_user_name, "小明");
        show("profile");
        profile.findViewById(R.id.btn_login_submit).performClick();

        Activity main = next();
        show("main-home");
        // The two arrays are parallel: step i clicks tabs[i] and saves that screen as names[i].
        int[] tabs = {R.id.btn_main_tab_dynamic, R.id.btn_main_tab_news, R.id.btn_main_tab_mine};
        String[] names = {"main-dynamic", "main-news", "main-mine"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            show(names[i]);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T next() {
        Intent intent = Screens.nextStarted();
        // nextStarted gives null when no activity was started within its 150 ticks; the assertion
        // turns that into a clear failure.
        assertNotNull("no next screen", intent);
        return (T) Screens.open(intent);
    }

    private void show(String name) throws Exception {
        Screens.settle();
        File png = Screens.screenshot(new File("target/screens/" + (++count) + "-" + name + ".png"));
        System.out.println("== screen " + count + ": " + name + " (" + png + ")");
        System.out.print(Screens.visibleText());
        // Without this reset, a toast from this screen would still be the latest one and would be
        // printed again with the next screen.
        ShadowToast.reset();
    }
}
