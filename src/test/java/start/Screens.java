package start;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.base.application.ActivitysManager;
import com.lib.base.util.SharedPreUtil;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.im.IMManager;
import com.lormerex.ruanruan.data.manager.local.LocalManager;
import com.lormerex.ruanruan.data.manager.source.SourceManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.ui.gui.GuiActivity;
import com.netease.nimlib.sdk.NimLocalServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.LocalBackend;

/** Drives the app as a user would: runs its main looper, follows the activities it starts, and shows what is on screen. */
public final class Screens {

    private Screens() {
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Runs the main looper (and lets the backend calls of the io threads finish) until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 150; i++) {
            if (tick(condition)) {
                return true;
            }
        }
        return false;
    }

    /** Lets the screen settle: a second of the main looper and of the backend calls. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            tick(() -> false);
        }
    }

    private static boolean tick(BooleanSupplier condition) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        if (condition.getAsBoolean()) {
            return true;
        }
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return false;
    }

    /**
     * Runs the looper until the app starts one of its activities, and returns the started intent
     * (null if none). System screens (such as the permission request) are passed over.
     */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        waitFor(() -> {
            do {
                next[0] = Shadows.shadowOf(app).getNextStartedActivity();
            } while (next[0] != null && next[0].getComponent() == null);
            return next[0] != null;
        });
        return next[0];
    }

    /** Builds and shows the activity the intent names, as the system would; activities that finished are destroyed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            return start(Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Shows the activity and destroys the ones that finished before it. */
    public static <T extends Activity> T start(ActivityController<T> controller) {
        T activity = controller.setup().visible().get();
        for (ActivityController<?> old : new ArrayList<>(started)) {
            if (old.get().isFinishing()) {
                old.pause().stop().destroy();
                started.remove(old);
            }
        }
        started.add(controller);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Starts the app from its launcher as on any run after the first (privacy hint agreed, phone
     * state granted) and returns the screen the splash hands on to.
     */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreUtil.put(app, "gui_hint", false);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        start(Robolectric.buildActivity(GuiActivity.class));
        return open(nextStarted());
    }

    /** On the login screen: phone login, an SMS code from the backend's outbox, submit; returns the next screen (null if none). */
    public static Activity signInByCode(Activity login, LocalBackend backend, String phone) {
        find(login, R.id.btn_login_pohne).performClick();
        waitFor(() -> find(login, R.id.et_login_phone_code) != null);
        type(login, R.id.et_login_phone, phone);
        int toasts = ShadowToast.shownToastCount();
        find(login, R.id.btn_login_phone_code_send).performClick();
        // the app has the send result (its toast) before the code is used, so that toast can't
        // come after the login's own
        waitFor(() -> backend.store.smsCodes.containsKey(phone) && ShadowToast.shownToastCount() > toasts);
        type(login, R.id.et_login_phone_code, backend.store.smsCodes.get(phone));
        find(login, R.id.btn_login_submit).performClick();
        Intent next = nextStarted();
        return next == null ? null : open(next);
    }

    /** The shown view with this id (views of hidden fragments don't count), or null. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V find(Activity activity, int id) {
        return (V) shown(activity.getWindow().getDecorView(), v -> v.getId() == id);
    }

    /** The shown text view with exactly this text, in any window on screen, or null. */
    public static TextView findText(String text) {
        for (View root : windows()) {
            View v = shown(root, w -> w instanceof TextView && text.equals(((TextView) w).getText().toString()));
            if (v != null) {
                return (TextView) v;
            }
        }
        return null;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) find(activity, id)).setText(text);
    }

    private static View shown(View view, Predicate<View> match) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The windows on screen (activities, dialogs), bottom first. */
    public static List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View root = wm.getRootView(name);
            if (root != null && root.isShown() && root.getWidth() > 0) {
                roots.add(root);
            }
        }
        roots.sort(Comparator.comparingInt(v -> v.getLayoutParams() instanceof WindowManager.LayoutParams
                ? ((WindowManager.LayoutParams) v.getLayoutParams()).type : 0));
        return roots;
    }

    /** The texts the user sees, window by window, and the last toast. */
    public static String visibleText() {
        StringBuilder out = new StringBuilder();
        for (View root : windows()) {
            collect(root, out);
        }
        String toast = lastToast();
        if (toast != null) {
            out.append("[toast] ").append(toast).append('\n');
        }
        return out.toString();
    }

    /** The text of the last toast, also of one with its own view (null if none was shown). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        StringBuilder out = new StringBuilder();
        collect(toast.getView(), out);
        return out.toString().trim();
    }

    /**
     * A new process of the app: its singletons, the event bus and the IM client's state are gone,
     * as after the process was killed (the backend, a server, keeps its state). Preferences are the
     * test's own (fresh per test), unless the test keeps them.
     */
    public static void freshProcess() {
        closeAll();
        ReflectionHelpers.setField(RuntimeEnvironment.getApplication(), "initFirst", true);
        NimLocalServer.reset();
        ActivitysManager.getActivityStack().clear();
        clear(EventBus.class, "defaultInstance");
        clear(UserManagerImp.class, "manager");
        clear(DataManager.class, "manager");
        clear(IMManager.class, "sInstance");
        clear(LocalManager.class, "instance");
        clear(SourceManager.class, "manager");
    }

    /** Destroys the activities this helper started, as the system does when the process ends. */
    public static void closeAll() {
        for (ActivityController<?> old : started) {
            try {
                old.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already destroyed
            }
        }
        started.clear();
    }

    private static void clear(Class<?> cls, String field) {
        try {
            Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws every window on screen into one PNG, dialogs placed by their gravity over a dimmed screen. */
    public static File screenshot(File file) throws IOException {
        List<View> roots = windows();
        DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Rect screen = new Rect(0, 0, dm.widthPixels, dm.heightPixels);
        for (View root : roots) {
            Rect at = new Rect(screen);
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
                }
                Gravity.apply(lp.gravity == 0 ? Gravity.CENTER : lp.gravity, root.getWidth(), root.getHeight(), screen, at);
            }
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
