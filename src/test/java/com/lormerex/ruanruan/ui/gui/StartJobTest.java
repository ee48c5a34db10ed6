package com.lormerex.ruanruan.ui.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.user.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;


import backend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Before
    public void setUp() {
        LocalBackend.start();
    }

    @Test
    public void firstRunAgreesGrantsAndReachesLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        GuiActivity gui = Robolectric.buildActivity(GuiActivity.class).setup().get();
        DialogFragment hint = (DialogFragment) gui.getSupportFragmentManager().findFragmentByTag(GuiHintDialog.class.getName());
        assertNotNull(hint);
        hint.getDialog().findViewById(R.id.btn_confirm).performClick();
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        Intent next = Shadows.shadowOf(gui).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
