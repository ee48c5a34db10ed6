/*
 * Reports the device's last cached position once. It picks GPS, then the network provider, from
 * the enabled providers, and falls back to a network fix when the chosen provider has none.
 * Results go to the callback with isLocation true; no listener is registered, so no later updates
 * follow.
 */
package com.lormerex.ruanruan.data.manager.local;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

public class LocaltionModel {

    private LocationCallback mCallback;

    @SuppressLint("MissingPermission")
    public void start(Context context) {

        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = locationManager.getProviders(true);
            String locationProvider;
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                //如果是GPS
                locationProvider = LocationManager.GPS_PROVIDER;
            } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                //如果是Network
                locationProvider = LocationManager.NETWORK_PROVIDER;
            } else {
                // Neither GPS nor network is enabled, so nothing is reported.
                return;
            }
            Location location = locationManager.getLastKnownLocation(locationProvider);
            //获取上一次位置，只能获取缓存的定位信息，或者上次手机开机记录的位置信息
            if (location != null) {
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                if (mCallback != null) {
                    mCallback.coordinate(latitude, longitude, true);
                }
            } else {
                // Runs when the chosen provider, for example GPS, has no cached fix; the network
                // provider is queried even if it was not in the enabled list.
                Location location1 = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location1 != null && mCallback != null) {
                    mCallback.coordinate(location1.getLatitude(), location1.getLongitude(), true);
                }
            }
        } catch (Exception e) {
            // Exceptions such as a SecurityException when permission is missing are printed and
            // swallowed, so the callback simply never fires.
            e.printStackTrace();
        }
    }

    public void setCallback(LocationCallback callback) {
        this.mCallback = callback;
    }
}
