/*
 * Exercises the profile screen that a new phone number reaches after a code sign-in, running under
 * Robolectric against a local backend. Each test starts the backend and a fresh app process, and
 * closes every screen afterwards. The first test picks an avatar, a name, a sex and a birthday and
 * submits them. It then checks the stored user record, and checks that the avatar address serves
 * the picked bytes. The second test skips the screen and checks that the new-user flag stays set.
 */
package com.lormerex.ruanruan.ui.user.edit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.media.photo.cfg.MediaConfig;
import com.base.commcon.media.photo.ui.MediaSelectActivity;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import backend.LocalBackend;
import start.Screens;

/** Job 8: a new user picks an avatar (uploaded to the backend's object storage), nickname, sex and birthday. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileJobTest {

    /**
     * A new backend for each test; tests read its store directly to see what the app saved.
     */
    private LocalBackend backend;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        Screens.freshProcess();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void newUserSavesAvatarNameSexAndBirthdayThenMainOpens() throws Exception {
        Activity profile = Screens.signInByCode(Screens.launch(), backend, "13822220001");
        assertTrue(profile instanceof UserProfileActivity);

        // avatar: the picker opens, the user picks a photo
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The storage permissions are granted just before this tap. The next started activity is
        // therefore expected to be the media picker.
        profile.findViewById(R.id.iv_user_avater).performClick();
        Intent picker = Screens.nextStarted();
        assertEquals(MediaSelectActivity.class.getName(), picker.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // A real 200x200 RGB JPEG is written so the selection has bytes to upload and to compare
        // against the served avatar later.
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        MediaBean picked = new MediaBean(MediaConfig.Type.Image, photo.getPath(), photo.length(), "photo.jpg");
        picked.thumbPath = photo.getPath();
        // The selection is handed back as the picker's result, keyed by the picker intent and the
        // config result code; the upload starts from this result.
        Shadows.shadowOf(profile).receiveResult(picker, MediaConfig.RESULT_CODE, new Intent().putExtra(MediaConfig.MEDIA_SELECTED, picked));
        // The uid is read from the store to build the object-key prefix the upload is expected
        // under.
        long uid = backend.store.byTel("13822220001").info.uid;
        // Exactly two keys must appear under the user's avatar prefix within waitFor's limit; the
        // path and thumbPath set above are the same file.
        assertTrue(Screens.waitFor(() -> objects("Users/" + uid + "/Avatar/").size() == 2));

        Screens.type(profile, R.id.et_user_name, "小红");
        profile.findViewById(R.id.iv_user_sex_nv).performClick();
        profile.findViewById(R.id.tv_user_briday).performClick();
        Screens.settle();
        // Every NumberPicker in every open window is gathered in tree order; index 0 is driven as
        // the year wheel and index 1 as the month wheel.
        List<NumberPicker> wheels = new ArrayList<>();
        Screens.windows().forEach(w -> collect(w, wheels));
        // setValueInternal with notify=true fires the change listener the way a user scroll would;
        // the public setValue does not notify listeners.
        ReflectionHelpers.callInstanceMethod(wheels.get(0), "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, 1995), ReflectionHelpers.ClassParameter.from(boolean.class, true));
        ReflectionHelpers.callInstanceMethod(wheels.get(1), "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, 6), ReflectionHelpers.ClassParameter.from(boolean.class, true));
        Screens.findText("确定").performClick();
        // The day wheel is left untouched and reads 01; the label adds a bracketed suffix after
        // the date.
        assertEquals("1995-06-01 (双子座)", ((TextView) profile.findViewById(R.id.tv_user_briday)).getText().toString());

        profile.findViewById(R.id.btn_login_submit).performClick();
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        UserInfo saved = backend.store.byTel("13822220001").info;
        assertEquals("小红", saved.name);
        // 2 is the gender stored after tapping iv_user_sex_nv.
        assertEquals(2, saved.gender);
        assertEquals("1995-06-01", saved.uBirth);
        // Saving the profile clears uNew to 0, whereas skipping leaves it at 1.
        assertEquals(0, saved.uNew);
        // The avatarHd address is fetched over HTTP and must return byte-for-byte the file that
        // was picked.
        try (InputStream in = new URL(saved.avatarHd).openStream()) {
            assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void skippingKeepsTheProfileAndOpensMain() {
        Activity profile = Screens.signInByCode(Screens.launch(), backend, "13822220002");
        profile.findViewById(R.id.btn_user_profile_skin).performClick();
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertEquals(1, backend.store.byTel("13822220002").info.uNew);
    }

    /**
     * Scans every stored key and keeps those that begin with prefix, in the map's iteration order;
     * the result is an empty list when nothing matches.
     */
    private List<String> objects(String prefix) {
        List<String> keys = new ArrayList<>();
        for (String key : backend.store.files.keySet()) {
            if (key.startsWith(prefix)) {
                keys.add(key);
            }
        }
        return keys;
    }

    /**
     * Depth-first walk that adds each NumberPicker it meets. It does not search inside a
     * NumberPicker's own children, so the inner views of a wheel are never visited.
     */
    private static void collect(android.view.View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
