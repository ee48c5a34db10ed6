/*
 * Runs the ID-card photo request end to end, from the family page's bridge call, through the
 * camera screen, to the uploaded address returned to the page. The test first opens the page from
 * the Mine tab of a signed-in main screen. It then has the page ask for the camera, and checks
 * that capture fails while no camera is registered. After registering a back camera and faking the
 * preview surface, it captures and feeds the result back to the page. Finally it parses the bridge
 * reply and matches the address against the file kept in the backend store.
 */
package com.lormerex.ruanruan.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.webkit.WebView;

import com.lormerex.ruanruan.AppStart;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.home.MainActivity;
import com.lormerex.ruanruan.ui.home.home.idauthen.IDCardCamera;
import com.lormerex.ruanruan.ui.home.home.idauthen.IdAuthenActivity;
import com.lormerex.ruanruan.ui.home.home.idauthen.MaskSurfaceView;


import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import backend.LocalBackend;

/** Job 58: a page asks for an ID card photo; the camera screen takes it and the page gets its uploaded address. */
@RunWith(RobolectricTestRunner.class)
public class IdCardJobTest {

    @Test
    public void pageGetsTheUploadedPhotoOfTheCard() throws Exception {
        MainActivity main = AppStart.signedIn("13800005801");
        main.findViewById(R.id.btn_main_tab_mine).performClick();
        AppStart.idle();
        main.findViewById(R.id.vg_mine_family).performClick();
        // The page activity is built from the intent the row tap started on the main screen.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = WebTests.webView(page);
        ShadowWebView shadowWeb = Shadows.shadowOf(web);
        // Robolectric's WebView loads nothing, so the client's page-finished handling is invoked
        // by hand to get the page ready for bridge calls.
        shadowWeb.getWebViewClient().onPageFinished(web, shadowWeb.getLastLoadedUrl());

        // "js_4" is the callback id the reply must echo.
        WebTests.call(web, "{\"name\":\"openIdentityCamera\",\"param\":{\"front\":1}}", "js_4");
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals(IdAuthenActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(1, asked.intent.getIntExtra("front", 0));

        IdAuthenActivity camera = Robolectric.buildActivity(IdAuthenActivity.class, asked.intent).setup().get();
        // No camera is registered in ShadowCamera yet, so opening it fails; a toast is shown and
        // the screen stays open.
        camera.findViewById(R.id.btn_camera).performClick();
        AppStart.idle();
        assertEquals("相机打开失败", ShadowToast.getTextOfLatestToast());
        assertFalse(camera.isFinishing());

        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers id 0 as a back-facing camera so the second attempt can open it.
        ShadowCamera.addCameraInfo(0, back);
        MaskSurfaceView preview = camera.findViewById(R.id.view_mask_sur);
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf(preview).getFakeSurfaceHolder();
        // Each surface callback gets a creation and a 1080x1920 size change, as a real preview
        // surface would deliver.
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
            cb.surfaceCreated(holder);
            cb.surfaceChanged(holder, 0, 1080, 1920);
        }
        camera.findViewById(R.id.btn_camera).performClick();
        // After a successful capture the camera screen finishes itself with its result; the test
        // waits for that.
        AppStart.await(camera::isFinishing);
        ShadowActivity shadowCamera = Shadows.shadowOf(camera);
        assertEquals(IDCardCamera.RESULT_CODE, shadowCamera.getResultCode());
        String path = shadowCamera.getResultIntent().getStringExtra(IDCardCamera.IMAGE_PATH);
        assertTrue(new File(path).length() > 0);

        // The camera's result is delivered to the page under the original request intent.
        Shadows.shadowOf(page).receiveResult(asked.intent, shadowCamera.getResultCode(), shadowCamera.getResultIntent());
        AppStart.await(() -> String.valueOf(shadowWeb.getLastEvaluatedJavascript()).startsWith("WebViewJavascriptBridge._reply(\"js_4\""));
        String reply = shadowWeb.getLastEvaluatedJavascript();
        // The reply has the form _reply("js_4",V). Everything after the first comma, minus the
        // closing parenthesis, is V. Wrapping it as [V] lets JSONArray unescape the string. For
        // example, "X" becomes ["X"], which gives X.
        String address = new JSONArray("[" + reply.substring(reply.indexOf(',') + 1, reply.length() - 1) + "]").getString(0);
        assertTrue(address, address.startsWith(LocalBackend.get().baseUrl() + "file/"));
        // The store key is the text after "file/" (five characters), and the stored bytes must
        // match the captured file's length.
        assertEquals(new File(path).length(), LocalBackend.get().store.files.get(address.substring(address.indexOf("file/") + 5)).length);
    }
}
