package com.lormerex.ruanruan.ui.webview;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.lormerex.ruanruan.R;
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.LocalBackend;

/** Test steps shared by the web view tests: a signed-in user at MainActivity, and the page side of the JS bridge. */
public final class WebTests {

    private static final Pattern BRIDGE_CALL = Pattern.compile("callHandler\\('JSInvoker', (\\{.*\\})\\);");

    private WebTests() {
    }

    /** Runs the main looper until cond holds (background work runs on RxJava threads meanwhile). */
    public static void await(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("condition not reached", cond.getAsBoolean());
    }

    public static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * From the launcher: the first-run consent on the splash, then registration with an SMS code
     * (as the login screen does), then the main screen the login leads to.
     */
    public static MainActivity signedIn(String tel) throws Exception {
        LocalBackend b = LocalBackend.start();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        GuiActivity gui = Robolectric.buildActivity(GuiActivity.class).setup().get();
        DialogFragment hint = (DialogFragment) gui.getSupportFragmentManager().findFragmentByTag(GuiHintDialog.class.getName());
        hint.getDialog().findViewById(R.id.btn_confirm).performClick();
        await(() -> DataManager.getInstance().getInitDataModel().getMsg() != null);
        UserManagerImp.getInstance().smsCode(tel, SmsCodeType.REGISTER);
        await(() -> b.store.smsCodes.containsKey(tel));
        UserManagerImp.getInstance().registerPhone(tel, b.store.smsCodes.get(tel), "pass1234");
        await(() -> b.store.byTel(tel) != null && UserManagerImp.getInstance().getUid() == b.store.byTel(tel).info.uid);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The first WebView in the activity's views. */
    public static WebView webView(Activity activity) {
        return webView(activity.getWindow().getDecorView());
    }

    /** The first WebView in view or under it. */
    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * What page script does with WebViewJavascriptBridge.callHandler("JSInvoker", data, cb): a call
     * of the bridge's JavascriptInterface (the WebView here runs no script); callbackId "" when the
     * page passes no callback.
     */
    public static void call(WebView web, String data, String callbackId) throws Exception {
        Object port = Shadows.shadowOf(web).getJavascriptInterface("__bridge");
        Method send = port.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(port, "JSInvoker", data, callbackId);
        idle();
    }

    /** The JSInvoker calls the script of the page at url makes once the bridge is ready. */
    public static List<String> pageCalls(String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            in.transferTo(out);
        }
        List<String> calls = new ArrayList<>();
        Matcher m = BRIDGE_CALL.matcher(new String(out.toByteArray(), StandardCharsets.UTF_8));
        while (m.find()) {
            calls.add(m.group(1));
        }
        return calls;
    }
}
