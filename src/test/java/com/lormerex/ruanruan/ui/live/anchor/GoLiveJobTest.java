package com.lormerex.ruanruan.ui.live.anchor;

import static org.junit.Assert.assertEquals;

import com.lormerex.ruanruan.ui.live.LiveKit;
import com.lormerex.ruanruan.ui.user.authentication.AuthMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoLiveJobTest {

    @After
    public void tearDown() {
        LiveKit.closeAll();
    }


    @Test
    public void goLiveWithoutRealNameSendsToVerification() {
        LiveKit.signIn();
        assertEquals(AuthMainActivity.class.getName(), LiveKit.goLive().getComponent().getClassName());
    }
}
