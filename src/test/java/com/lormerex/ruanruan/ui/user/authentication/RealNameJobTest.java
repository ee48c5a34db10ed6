/*
 * Drives the real-name verification screen through its steps as a user would, with sign-in, the
 * SMS code and the backend state coming from the LiveKit helpers. Each step's panel is checked by
 * its visibility, form errors by the latest toast, and the end state by reopening the screen from
 * the go-live entry. The order of clicks matters: step 2's next button only becomes clickable
 * after its agreement is clicked, and the commit needs a name, an accepted ID number, the phone
 * and the code the backend recorded.
 */
package com.lormerex.ruanruan.ui.user.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.live.LiveKit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import backend.LocalBackend;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class RealNameJobTest {

    @After
    public void tearDown() {
        LiveKit.closeAll();
    }


    private static void type(AuthMainActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void submittedCheckFailsFaceStepThenWaitsForReview() {
        Store.User me = LiveKit.signIn();
        LocalBackend b = LiveKit.backend();
        AuthMainActivity auth = LiveKit.open(AuthMainActivity.class, null);
        // Step 1's next leads to the agreement step; step 2's next is checked both before and
        // after its agreement is clicked.
        auth.findViewById(R.id.tv_auth_main_step1_next).performClick();
        // next goes on only once the agreement is ticked
        assertFalse(auth.findViewById(R.id.tv_auth_main_step2_next).isClickable());
        auth.findViewById(R.id.tv_auth_main_step2_agree).performClick();
        assertTrue(auth.findViewById(R.id.tv_auth_main_step2_next).isClickable());
        auth.findViewById(R.id.tv_auth_main_step2_next).performClick();
        assertEquals(View.VISIBLE, auth.findViewById(R.id.fl_auth_main_step3).getVisibility());
        auth.findViewById(R.id.tv_auth_main_step3_agree).performClick();
        type(auth, R.id.et_auth_main_step3_name, "张三");
        type(auth, R.id.et_auth_main_step3_id_num, "1101051949");
        auth.findViewById(R.id.tv_auth_main_step3_commit).performClick();
        // A ten-digit ID number is refused on commit with the ID error toast.
        assertEquals("身份证输入有误", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record keeps the next assertion from seeing this toast again.
        ShadowToast.reset();
        type(auth, R.id.et_auth_main_step3_id_num, "110105194912310021");
        type(auth, R.id.et_auth_main_step3_tel_num, me.info.tel);
        auth.findViewById(R.id.tv_auth_main_step3_get_code).performClick();
        // The code is read from the backend's store once the request reaches it, as the user would
        // read it from the SMS.
        LiveKit.waitFor(() -> b.store.smsCodes.containsKey(me.info.tel));
        type(auth, R.id.et_auth_main_step3_code_num, b.store.smsCodes.get(me.info.tel));
        auth.findViewById(R.id.tv_auth_main_step3_commit).performClick();
        // The 18-digit number ending in 1 is still refused with the same toast; the same number
        // ending in X below gets past the check.
        assertEquals("身份证输入有误", ShadowToast.getTextOfLatestToast());

        type(auth, R.id.et_auth_main_step3_id_num, "11010519491231002X");
        auth.findViewById(R.id.tv_auth_main_step3_commit).performClick();
        // the face check is not available here: the flow ends at the failure step with its message
        LiveKit.waitFor(() -> auth.findViewById(R.id.fl_auth_main_step4).getVisibility() == View.VISIBLE);
        assertEquals("人脸认证服务暂不可用，未完成认证", ((TextView) auth.findViewById(R.id.tv_auth_main_step4_fail_reason)).getText().toString());

        // the submitted check now waits for the operator: the go-live entry shows the review step
        Intent next = LiveKit.goLive();
        // While the check waits for review, the go-live entry leads back to this screen instead of
        // a live page.
        assertEquals(AuthMainActivity.class.getName(), next.getComponent().getClassName());
        AuthMainActivity again = LiveKit.open(AuthMainActivity.class, next);
        // Reopened with that intent, the screen starts at step 5, the review panel, not at step 1.
        assertEquals(View.VISIBLE, again.findViewById(R.id.fl_auth_main_step5).getVisibility());
    }
}
