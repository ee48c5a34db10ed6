package com.lormerex.ruanruan.ui.home.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.media.photo.cfg.MediaConfig;
import com.base.commcon.media.photo.ui.MediaSelectActivity;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lormerex.ruanruan.ui.home.dynamic.head.DynamicItemAdapter;
import com.lormerex.ruanruan.ui.home.dynamic.pulish.DynamicPulishActivity;
import com.lormerex.ruanruan.application.LocalApplication;
import com.lormerex.ruanruan.data.bean.user.SmsCodeType;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.ui.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NumericHostShadow.class)
public class DynamicJobTest {

    private LocalBackend backend;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        LocalApplication.getInstance().initAfterPer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** Registers a new phone account through the app's own login manager and waits until signed in. */
    private long signIn(String tel) throws Exception {
        UserManagerImp users = UserManagerImp.getInstance();
        users.smsCode(tel, SmsCodeType.REGISTER);
        waitFor(() -> backend.store.smsCodes.containsKey(tel));
        users.registerPhone(tel, backend.store.smsCodes.get(tel), "pass1234");
        waitFor(() -> users.isLogin() && tel.equals(users.getUserInfo().tel));
        return users.getUid();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    @Test
    public void releasedPostWithTwoPhotosIsFirstInFeed() throws Exception {
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_main_tab_dynamic).performClick();
        ShadowLooper.idleMainLooper();
        DynamicFragment tab = (DynamicFragment) main.mFragments.get(1);
        tab.getView().findViewById(R.id.btn_dynamic_add).performClick();
        DynamicPulishActivity pub = Robolectric.buildActivity(DynamicPulishActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) pub.findViewById(R.id.et_dynamic_pushlish_input)).setText("两张照片");
        pub.findViewById(R.id.btn_dynamic_pushlish_imgs).performClick();
        ShadowLooper.idleMainLooper();
        Intent pick = shadowOf(pub).getNextStartedActivityForResult().intent;
        assertEquals(MediaSelectActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<MediaBean> picked = new ArrayList<>();
        picked.add(new MediaBean(MediaConfig.Type.Image, photo("a.jpg"), 1, "a.jpg"));
        picked.add(new MediaBean(MediaConfig.Type.Image, photo("b.jpg"), 1, "b.jpg"));
        shadowOf(pub).receiveResult(pick, 1002, new Intent().putParcelableArrayListExtra("MEDIA_SELECTED", picked));
        pub.findViewById(R.id.btn_dynamic_pushlish).performClick();
        waitFor(pub::isFinishing);

        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        DynamicItemInfo first = ((DynamicItemAdapter) list.getAdapter()).getData().get(0);
        assertEquals("两张照片", first.cont);
        assertEquals(2, first.picList.size());
    }

    private String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
