/*
 * Tests the profile edit screen as a user reaches it from the mine tab: nickname and hometown, the
 * downloaded word filter, the photo wall, sex and birthday. Each test signs in its own number
 * through SignedIn and opens the edit screen with openEdit along that same path, then drives the
 * form fragment, its dialogs and child fragments. A change is counted as done only when it shows
 * in the backend store's user, in the user manager's copy and in the form's text. find and
 * findText search a view tree depth first where a view has no id to look up. The word-filter test
 * adds a resource to the backend's shared list and, in finally, removes it and its local copy, so
 * later tests in the JVM run without the filter.
 */
package com.lormerex.ruanruan.ui.user.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.media.photo.cfg.MediaConfig;
import com.base.commcon.media.photo.ui.MediaSelectActivity;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lormerex.ruanruan.data.bean.dynamic.req.DynamicPulishReqInfo;
import com.lormerex.ruanruan.data.bean.resource.ResoureResInfo;
import com.lormerex.ruanruan.data.cfg.FileCfg;
import com.lormerex.ruanruan.data.bean.user.UserPhotoInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.source.SourceDataModel;
import com.lormerex.ruanruan.data.manager.source.SourceJobTest;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.ui.home.MainActivity;
import com.lormerex.ruanruan.ui.home.dynamic.details.DynamicDetailsActivity;
import com.lormerex.ruanruan.ui.user.SignedIn;
import com.lormerex.ruanruan.ui.user.detalis.UserDetailsJobTest;
import com.lormerex.ruanruan.ui.user.detalis.ui.UserDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.CommonApi;
import backend.DynamicApi;
import backend.LocalBackend;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class UserEditJobTest {

    @After
    public void signOut() {
        SignedIn.signOut();
    }

    /** Mine tab, own home page, its edit button: the edit screen. */
    static UserEditActivity openEdit(Store.User me) {
        // Opens the mine tab; its user info block then starts the own home page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_main_tab_mine).performClick();
        SignedIn.idle();
        main.mFragments.get(3).getView().findViewById(R.id.vg_user_info).performClick();
        Intent home = Shadows.shadowOf(main).getNextStartedActivity();
        // The intent must carry the signed-in user's uid as tuid, so the page opened is one's own.
        assertEquals(me.info.uid, home.getLongExtra("tuid", 0));
        UserDetailsActivity page = Robolectric.buildActivity(UserDetailsActivity.class, home).setup().get();
        View bar = page.findViewById(R.id.vg_tool_bar);
        // The publish button showing in the bar marks the page as loaded as one's own; only then
        // does the report/edit button start the edit screen, as the next checks expect.
        SignedIn.waitFor(() -> bar.findViewById(R.id.btn_user_details_pulish).getVisibility() == View.VISIBLE);
        bar.findViewById(R.id.btn_report_edit).performClick();
        Intent edit = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(UserEditActivity.class.getName(), edit.getComponent().getClassName());
        UserEditActivity activity = Robolectric.buildActivity(UserEditActivity.class, edit).setup().get();
        // Idles so the edit screen's fragments and first requests have run before the caller reads
        // them.
        SignedIn.idle();
        return activity;
    }

    /**
     * Pre-order, depth first: root itself is checked before its children, children in index order;
     * returns the first match, or null when the tree has none.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void nicknameAndHometownAreSavedAndShown() {
        Store.User me = SignedIn.signIn("13800000021");
        UserEditActivity edit = openEdit(me);
        Fragment form = edit.getSupportFragmentManager().findFragmentById(R.id.fragment);
        View root = form.getView();

        root.findViewById(R.id.vg_user_name).performClick();
        SignedIn.idle();
        // The nickname dialog sits in the activity's fragment manager under its class-name tag,
        // while the hometown and sex dialogs below sit in the form's child manager.
        DialogFragment input = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag(com.base.commcon.widget.dlg.InputDialog.class.getName());
        View inputRoot = input.getDialog().getWindow().getDecorView();
        find(inputRoot, EditText.class).setText("小鹿");
        ViewGroup box = (ViewGroup) find(inputRoot, EditText.class).getParent();
        // Clicks the last child of the field's parent, which the test takes as the dialog's
        // confirm.
        box.getChildAt(box.getChildCount() - 1).performClick();
        SignedIn.waitFor(() -> "小鹿".equals(me.info.name));
        // The app takes the answer into its own copy of the user: the request is over.
        SignedIn.waitFor(() -> "小鹿".equals(UserManagerImp.getInstance().getUserInfo().name));
        SignedIn.waitFor(() -> "小鹿".equals(((TextView) root.findViewById(R.id.tv_user_name)).getText().toString()));

        root.findViewById(R.id.vg_edit_user_hometown).performClick();
        SignedIn.idle();
        // Found in the form's child fragment manager by its class-name tag, after the idle has let
        // it show.
        DialogFragment wheel = (DialogFragment) form.getChildFragmentManager().findFragmentByTag(ProvinceCityDialog.class.getName());
        RecyclerView provinces = wheel.getDialog().findViewById(R.id.rv_province);
        // Scrolls the province list to position 6 and waits for it to stop; the choice is taken
        // from where the list settled, which the test expects to give the province and city saved
        // below.
        provinces.smoothScrollToPosition(6);
        SignedIn.waitFor(() -> provinces.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        SignedIn.idle();
        // a garbage collection while the wheel is open loses no choice
        System.gc();
        wheel.getDialog().findViewById(R.id.btn_sure).performClick();
        // The saved home joins province and city with one space.
        SignedIn.waitFor(() -> "辽宁 大连".equals(me.info.home));
        SignedIn.waitFor(() -> "辽宁 大连".equals(UserManagerImp.getInstance().getUserInfo().home));
        assertEquals("辽宁 大连", ((TextView) root.findViewById(R.id.tv_edit_user_hometown)).getText().toString());
    }

    /** The operator's word-filter package, once the app has downloaded it, refuses a nickname and a comment with its word. */
    @Test
    public void wordsOfTheDownloadedFilterAreRefusedInNicknamesAndComments() throws Exception {
        LocalBackend b = LocalBackend.start();
        // A word-filter resource with code 911 whose package the backend serves at
        // res/words911.zip.
        ResoureResInfo words = SourceJobTest.resource(b, SourceDataModel.TYPE_WORD_FILTER, 911, "res/words911.zip");
        // Deletes any local copy first, so the wait below sees only a fresh download.
        SourceJobTest.forget(words);
        synchronized (b.store) {
            // The package is a zip whose config.json names words.json, a list holding the one
            // filter word; written under the store's lock, as request threads read the store too.
            b.store.files.put("res/words911.zip", SourceJobTest.pack("config.json", "{\"file\":\"words.json\"}", "words.json", "[\"赌球\"]"));
            CommonApi.resources.add(words);
        }
        try {
            Store.User me = SignedIn.signIn("13800000024");
            // Sign-in runs the start-up work that downloads the resource; its version file on disk
            // marks it as in place.
            SignedIn.waitFor(() -> new File(FileCfg.getSourceVersionPath(words.rType, words.rCode)).exists());
            // Kept to prove the refused nickname never reaches the store.
            String name = me.info.name;
            UserEditActivity edit = openEdit(me);
            edit.getSupportFragmentManager().findFragmentById(R.id.fragment).getView().findViewById(R.id.vg_user_name).performClick();
            SignedIn.idle();
            DialogFragment input = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag(com.base.commcon.widget.dlg.InputDialog.class.getName());
            EditText field = find(input.getDialog().getWindow().getDecorView(), EditText.class);
            field.setText("赌球小王");
            ViewGroup box = (ViewGroup) field.getParent();
            box.getChildAt(box.getChildCount() - 1).performClick();
            SignedIn.waitFor(() -> "您输入的昵称含有违规词汇，请重新修改".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(name, me.info.name);

            DynamicPulishReqInfo req = new DynamicPulishReqInfo();
            req.cont = "求评论";
            // The post is made directly through the app's HTTP layer, and blockingFirst waits for
            // its answer.
            DynamicItemInfo post = HttpManager.getInstance().dynamicRelease(req).blockingFirst();
            DynamicDetailsActivity details = Robolectric.buildActivity(DynamicDetailsActivity.class,
                    new Intent(edit, DynamicDetailsActivity.class).putExtra(DynamicItemInfo.class.getName(), post)).setup().get();
            ((EditText) details.findViewById(R.id.et_comment_input)).setText("今晚一起赌球吗");
            details.findViewById(R.id.btn_comment_input).performClick();
            SignedIn.waitFor(() -> "您输入的评论有违规词汇，请重新修改".equals(ShadowToast.getTextOfLatestToast()));
            // The refused comment never reached the backend: the post still has no comments.
            assertTrue(DynamicApi.posts.get(post.dtid).comments.isEmpty());
        } finally {
            // Runs even when an assertion failed, so the filter never leaks into later tests.
            synchronized (b.store) {
                CommonApi.resources.remove(words);
            }
            SourceJobTest.forget(words);
        }
    }

    @Test
    public void aPhotoAddedToTheWallIsUploadedAndListed() throws Exception {
        Store.User me = SignedIn.signIn("13800000022");
        UserEditActivity edit = openEdit(me);
        Fragment wall = edit.getSupportFragmentManager().findFragmentById(R.id.fragment)
                .getChildFragmentManager().findFragmentById(R.id.fragment_select_img);
        RecyclerView tiles = wall.getView().findViewById(R.id.recycler_view);
        // The wall's own list request is over once it has put the (empty) list into the app's user.
        SignedIn.waitFor(() -> tiles.getChildCount() == 1 && UserManagerImp.getInstance().getUserInfo().picList != null);
        // Storage permissions are granted first, as the test expects the add tile to go straight
        // to the picker.
        Shadows.shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tiles.getChildAt(0).performClick();
        Intent pick = Shadows.shadowOf(edit).getNextStartedActivity();
        assertEquals(MediaSelectActivity.class.getName(), pick.getComponent().getClassName());

        // The picker hands back one photo from the gallery.
        File photo = new File(edit.getCacheDir(), "gallery.png");
        // A 64 by 48 solid blue PNG in the cache dir is the photo handed back as picked.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<MediaBean> picked = new ArrayList<>();
        picked.add(new MediaBean(MediaConfig.Type.Image, photo.getPath(), photo.length(), photo.getName()));
        // The result comes back for request code 1002 with the picked list under MEDIA_SELECTED,
        // the code and key the test expects the edit screen to read.
        Shadows.shadowOf(edit).receiveResult(pick, 1002, new Intent().putParcelableArrayListExtra("MEDIA_SELECTED", picked));

        SignedIn.waitFor(() -> me.info.picList != null && me.info.picList.size() == 1);
        String url = me.info.picList.get(0).url;
        // Two tiles now: the uploaded photo and the add tile.
        SignedIn.waitFor(() -> tiles.getChildCount() == 2);
        // The same url must come from the backend store, a fresh photo list request and the app's
        // copy.
        List<UserPhotoInfo> listed = HttpManager.getInstance().photoList().blockingFirst();
        assertEquals(1, listed.size());
        assertEquals(url, listed.get(0).url);
        assertEquals(url, UserManagerImp.getInstance().getUserInfo().picList.get(0).url);

        // One's own page now shows the wall's photos across its top, and still collapses under an opaque bar.
        UserDetailsActivity page = Robolectric.buildActivity(UserDetailsActivity.class,
                new Intent(edit, UserDetailsActivity.class).putExtra("tuid", me.info.uid)).setup().get();
        View photos = page.findViewById(R.id.user_details_photo_view);
        SignedIn.waitFor(() -> photos.getVisibility() == View.VISIBLE);
        // The photo strip spans the header's full width.
        assertEquals(page.findViewById(R.id.app_bar_layout).getWidth(), photos.getWidth());
        UserDetailsJobTest.collapse(page);
    }

    @Test
    public void sexIsSetOnceAndABirthdayAfterTodayBecomesToday() {
        Store.User me = SignedIn.signIn("13800000023");
        UserEditActivity edit = openEdit(me);
        Fragment form = edit.getSupportFragmentManager().findFragmentById(R.id.fragment);
        View root = form.getView();

        root.findViewById(R.id.vg_edit_user_sex).performClick();
        SignedIn.idle();
        Dialog sex = ((DialogFragment) form.getChildFragmentManager().findFragmentByTag(UserEditSexDialog.class.getName())).getDialog();
        sex.findViewById(R.id.iv_user_sex_nv).performClick();
        sex.findViewById(R.id.btn_sure).performClick();
        // Picking the iv_user_sex_nv option stores gender 2 in the backend, and the form shows the
        // matching label.
        SignedIn.waitFor(() -> me.info.gender == 2);
        assertEquals("女", ((TextView) root.findViewById(R.id.tv_edit_user_sex)).getText().toString());
        // Once set, the sex row is disabled, so it cannot be changed again.
        assertFalse(root.findViewById(R.id.vg_edit_user_sex).isEnabled());

        root.findViewById(R.id.vg_edit_user_birday).performClick();
        SignedIn.idle();
        // The birthday picker is a plain dialog, found as the latest shown dialog rather than by a
        // fragment tag.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker year = find(picker, NumberPicker.class);
        // The year wheel turned to next year (the value it settles on, with its change reported).
        ReflectionHelpers.callInstanceMethod(year, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, Calendar.getInstance().get(Calendar.YEAR) + 1),
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // The confirm button is found by its text, as it has no id to look up.
        findText(picker, "确定").performClick();
        // Today's date in yyyy-MM-dd in the default locale: a picked date after today is saved and
        // shown as today.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        SignedIn.waitFor(() -> today.equals(me.info.uBirth));
        SignedIn.waitFor(() -> today.equals(UserManagerImp.getInstance().getUserInfo().uBirth));
        assertEquals(today, ((TextView) root.findViewById(R.id.tv_edit_user_birday)).getText().toString());
    }

    /**
     * Searches depth first like find, returning the first TextView whose text equals the string;
     * contentEquals compares any CharSequence, styled text included, and null comes back when none
     * matches.
     */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
