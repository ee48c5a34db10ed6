package com.lormerex.ruanruan.ui.live.anchor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.home.MainActivity;
import com.lormerex.ruanruan.ui.home.start.LiveRoomStartDialog;
import com.lormerex.ruanruan.ui.live.LiveKit;
import com.lormerex.ruanruan.ui.user.authentication.AuthMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class GoLiveJobTest {

    @Test
    public void goLiveWithoutRealNameSendsToVerification() {
        LiveKit.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_star_live).performClick();
        LiveKit.settle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(LiveRoomStartDialog.class.getName());
        dialog.getDialog().findViewById(R.id.btn_home_live_room_start).performClick();
        LiveKit.waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(AuthMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
