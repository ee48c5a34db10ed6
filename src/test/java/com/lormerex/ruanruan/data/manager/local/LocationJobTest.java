/*
 * Replaces the platform Geocoder with a shadow that answers from a static list of places, and
 * gives the shadowed LocationManager a last known GPS location. Then it signs in and reads the
 * location fields from a newly built request map. Two simulated live locations follow, and the
 * later request fields keep the first one.
 */
package com.lormerex.ruanruan.data.manager.local;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.lormerex.ruanruan.AppStart;
import com.lormerex.ruanruan.data.bean.base.BaseReqInfo;
import com.lormerex.ruanruan.data.cfg.DataCache;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.LocalBackend;

/** Job 62, location: where the device is fills the location fields of every request. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationJobTest.Places.class)
public class LocationJobTest {

    /** The geocoding service: the places it knows, each by its coordinates. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * The list is static so the test can fill it before the app makes its Geocoder. The test
         * clears it first because it lives on across tests.
         */
        static final List<Address> known = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            // Reports the geocoding service as present on this device.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            List<Address> found = new ArrayList<>();
            for (Address a : known) {
                // A place matches when it is within 0.01 degrees on both axes, so 22.54, 114.05
                // finds only the first place. The max argument is not used.
                if (Math.abs(a.getLatitude() - lat) < 0.01 && Math.abs(a.getLongitude() - lng) < 0.01) {
                    found.add(a);
                }
            }
            return found;
        }
    }

    /**
     * Fills only the country, province, sub-admin area and locality, and leaves the other address
     * fields unset.
     */
    private static Address place(double lat, double lng, String province, String subAdmin, String locality) {
        Address a = new Address(Locale.CHINA);
        a.setLatitude(lat);
        a.setLongitude(lng);
        a.setCountryName("中国");
        a.setAdminArea(province);
        a.setSubAdminArea(subAdmin);
        a.setLocality(locality);
        return a;
    }

    private static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    @Test
    public void requestsCarryTheLocationFoundAtStartAndTheFirstLiveFix() throws Exception {
        Places.known.clear();
        // The first place has an empty sub-admin area, unlike the other two.
        Places.known.add(place(22.54, 114.05, "广东省", "", "深圳市"));
        Places.known.add(place(39.9, 116.4, "北京市", "东城区", "北京市"));
        Places.known.add(place(31.23, 121.47, "上海市", "黄浦区", "上海市"));
        Context app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before sign-in, so the app may read the location
        // at start.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        ShadowLocationManager gps = Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // This last known location is what the app finds at start, before any live update.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(22.54, 114.05));

        AppStart.signedIn("13800006201");
        // A new request map is built from the shared cache, so it shows the location the app
        // stored.
        Map<String, String> sent = new BaseReqInfo().map();
        assertEquals("22.54", sent.get("lat"));
        assertEquals("114.05", sent.get("lng"));
        // The expected p and c are the geocoded province and locality with their last character
        // dropped. For the other places, c also follows the locality, not the sub-admin area.
        assertEquals("广东", sent.get("p"));
        assertEquals("深圳", sent.get("c"));
        assertEquals(LocalBackend.get().store.byTel("13800006201").info.uid, UserManagerImp.getInstance().getUid());

        System.gc(); // as the runtime may do at any time: LocationModel holds its callback weakly
        gps.simulateLocation(fix(39.9, 116.4));
        AppStart.idle();
        // The first live update changes the shared request cache directly.
        assertEquals("北京", DataCache.mReqCacheInfo.c);
        // After this second update, later requests still carry the first live update's lat and
        // province.
        gps.simulateLocation(fix(31.23, 121.47));
        AppStart.idle();
        sent = new BaseReqInfo().map();
        assertEquals("39.9", sent.get("lat"));
        assertEquals("北京", sent.get("p"));
    }
}
