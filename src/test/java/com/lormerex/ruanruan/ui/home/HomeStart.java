package com.lormerex.ruanruan.ui.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.home.home.HomeFragment;

import com.lib.base.util.SharedPreUtil;
import com.lormerex.ruanruan.application.LocalApplication;
import com.lormerex.ruanruan.data.bean.user.SmsCodeType;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.LocalBackend;
import backend.Store;

/**
 * The start the home tests share: the app on a later run (consent given before), its start-up work
 * done, and a user signed in through the app's own SMS-code login against the backend stand-in.
 */
final class HomeStart {

    private HomeStart() {
    }

    static LocalBackend backend() {
        return LocalBackend.start();
    }

    /** Starts the app's after-consent work and signs tel in; returns the account the backend holds. */
    static Store.User signIn(String tel) {
        LocalBackend b = LocalBackend.start();
        Context app = RuntimeEnvironment.getApplication();
        SharedPreUtil.put(app, "gui_hint", false);
        LocalApplication.getInstance().initAfterPer();
        UserManagerImp.getInstance().smsCode(tel, SmsCodeType.LOGIN);
        await(() -> b.store.smsCodes.containsKey(tel));
        UserManagerImp.getInstance().loginPhoneCode(tel, b.store.smsCodes.get(tel));
        await(() -> UserManagerImp.getInstance().isLogin() && tel.equals(UserManagerImp.getInstance().getUserInfo().tel));
        synchronized (b.store) {
            return b.store.byTel(tel);
        }
    }

    /**
     * An anchor account made by the backend, broadcasting: its Store.Room is set as the anchor's
     * go-live call (api/Live/Open, served by the live-room area) leaves it: a title, a pull URL,
     * open since now.
     */
    static Store.User openRoom(String tel, String name) {
        LocalBackend b = LocalBackend.start();
        synchronized (b.store) {
            Store.User anchor = b.store.byTel(tel);
            if (anchor == null) {
                anchor = b.store.newUser(tel);
            }
            anchor.info.name = name;
            Store.Room room = b.store.room(anchor);
            room.title = name + "的直播间";
            room.pullUrl = "rtmp://127.0.0.1/live/" + anchor.info.uid;
            room.open = true;
            room.openedAt = System.currentTimeMillis();
            return anchor;
        }
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts an activity as the app's startActivity would; close() ends it. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Ends the activities a test started, so their presenters stop listening. */
    static void close() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    /** MainActivity started as GuiActivity/LoginActivity start it, after sign-in. */
    static MainActivity main() {
        MainActivity main = start(MainActivity.class, null);
        await(() -> home(main).getChildFragmentManager().getFragments().size() > 0);
        return main;
    }

    static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.mFragments.get(0);
    }

    /** The first home tab page of the given type. */
    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment f : home(main).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The home tab page at index (the pager names its pages "f" + index). */
    static <T extends Fragment> T page(MainActivity main, Class<T> type, int index) {
        return type.cast(home(main).getChildFragmentManager().findFragmentByTag("f" + index));
    }

    /**
     * The device's place on this host: location permission granted, the GPS provider's last fix,
     * and what the geocoder names there (LocalManager publishes a place once it has its area).
     */
    static void placeDevice(double lat, double lng, String city) {
        Context app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setCountryName("中国");
        address.setAdminArea(city);
        address.setSubAdminArea(city);
        address.setLocality(city);
        address.setLatitude(lat);
        address.setLongitude(lng);
        PlaceGeocoder.address = address;
    }

    /** The geocoder of this host: it names the place placeDevice set. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        static Address address;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            return address == null ? Collections.emptyList() : Collections.singletonList(address);
        }
    }

    /** The rows of a list page's grid. */
    @SuppressWarnings("unchecked")
    static List<Object> rows(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        return ((BaseQuickAdapter<Object, ?>) list.getAdapter()).getData();
    }

    /** The first visible view under root showing exactly text, or null. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The room cell (LiveItemView's root_view) under root that shows text. */
    static View cell(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no cell shows " + text, view);
        while (view.getId() != R.id.root_view) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the tab or button that shows text. */
    static void tap(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        idle();
    }

    /** Runs the main looper until cond holds (background calls land there), at most ~10 s. */
    static void await(BooleanSupplier cond) {
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
            idle();
        }
        assertTrue("condition not reached", cond.getAsBoolean());
    }

    static void idle() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
