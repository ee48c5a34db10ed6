/*
 * Tests changing the bound phone number from the mine tab: the current number is verified by SMS
 * code, a wrong code is refused with an error toast, and the new number is then bound with its own
 * code. It signs in through SignedIn, drives the main screen and then the binding screen, whose
 * pages replace each other in one container, and reads each code from the local backend's store.
 * The result is checked in the store's user, in the masked number the page shows and in the user
 * manager's copy. Each test signs out afterwards so the next one starts signed out.
 */
package com.lormerex.ruanruan.ui.user.binding;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.ui.home.MainActivity;
import com.lormerex.ruanruan.ui.user.SignedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.LocalBackend;
import backend.ProfileApi;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class BindingJobTest {

    @After
    public void signOut() {
        SignedIn.signOut();
    }

    /**
     * Idles first so a pending page swap has run, then returns the view of whichever fragment
     * fills R.id.fragment at that moment; callers fetch it again after every step.
     */
    private static View page(BindingActivity activity) {
        SignedIn.idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
    }

    /** Sends the code, waits for it in the stand-in's outbox and returns it. */
    private static String sendCode(View page, String tel) {
        Store store = LocalBackend.start().store;
        // Drops a code left from an earlier send to the same number (sign-in sends one), otherwise
        // the wait below would return that old code at once.
        store.smsCodes.remove(tel);
        page.findViewById(R.id.btn_login_phone_code_send).performClick();
        SignedIn.waitFor(() -> store.smsCodes.containsKey(tel));
        return store.smsCodes.get(tel);
    }

    /** The message of the last error toast (the ones with the error view). */
    private static String lastError() {
        // Walks every shown toast and keeps the message of the last one that carries the error
        // view; plain toasts are skipped and "" means no error toast yet.
        String msg = "";
        for (Toast toast : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && toast.getView().findViewById(R.id.tv_input_error) != null) {
                msg = ((TextView) toast.getView().findViewById(R.id.tv_input_error)).getText().toString();
            }
        }
        return msg;
    }

    @Test
    public void changingThePhoneNeedsTheRightCodes() {
        Store.User me = SignedIn.signIn("13800000031");
        ProfileApi.allowTelChange(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_main_tab_mine).performClick();
        SignedIn.idle();
        // Index 3 of the main screen's fragments is the mine tab's fragment here; its binding row
        // is waited on until it turns visible before it is clicked.
        View row = main.mFragments.get(3).getView().findViewById(R.id.vg_mine_binding_pohne);
        SignedIn.waitFor(() -> row.getVisibility() == View.VISIBLE);
        row.performClick();
        Intent start = Shadows.shadowOf(main).getNextStartedActivity();
        BindingActivity binding = Robolectric.buildActivity(BindingActivity.class, start).setup().get();

        // The first page's submit moves on to verifying the current number.
        page(binding).findViewById(R.id.btn_login_submit).performClick();
        View verify = page(binding);
        String code = sendCode(verify, "13800000031");
        // Changes only the first digit so the code surely differs: 4821 becomes 9821, and 9821
        // becomes 1821.
        String wrong = (code.charAt(0) == '9' ? "1" : "9") + code.substring(1);
        ((EditText) verify.findViewById(R.id.et_login_phone_code)).setText(wrong);
        verify.findViewById(R.id.btn_login_submit).performClick();
        SignedIn.waitFor(() -> "验证码错误".equals(lastError()));

        ((EditText) verify.findViewById(R.id.et_login_phone_code)).setText(code);
        verify.findViewById(R.id.btn_login_submit).performClick();
        // After the right code the page is replaced by the new-number page, recognised by its
        // phone field.
        SignedIn.waitFor(() -> page(binding).findViewById(R.id.et_login_phone) != null);
        View change = page(binding);
        ((EditText) change.findViewById(R.id.et_login_phone)).setText("13900000031");
        String newCode = sendCode(change, "13900000031");
        ((EditText) change.findViewById(R.id.et_login_phone_code)).setText(newCode);
        change.findViewById(R.id.btn_login_submit).performClick();

        SignedIn.waitFor(() -> "13900000031".equals(me.info.tel));
        SignedIn.waitFor(() -> page(binding).findViewById(R.id.tv_phone) != null);
        // The new number is shown masked, keeping the first three and the last four digits.
        assertEquals("139****0031", ((TextView) page(binding).findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The signed-in user now has the new number (settings send password codes to it).
        assertEquals("13900000031", UserManagerImp.getInstance().getUserInfo().tel);
    }
}
