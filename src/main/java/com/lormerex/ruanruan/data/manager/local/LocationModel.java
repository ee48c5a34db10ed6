package com.lormerex.ruanruan.data.manager.local;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.lormerex.ruanruan.tools.util.MLog;

import java.lang.ref.WeakReference;

/**
 * On API 24 and above, requests live GPS updates and a GNSS status callback. The first fix is
 * reported with isLocation false, and both registrations are then removed. If no fix arrives, the
 * status callback removes both after 100 satellite updates. Below API 24, start does nothing.
 */
public class LocationModel {

    /**
     * Held weakly, so the owner must keep its own strong reference to the callback or fixes are
     * lost.
     */
    private WeakReference<LocationCallback> mCallback;


    private LocationManager manager = null;
    private LocaCallback mLocaCallback;
    /**
     * Number of satellite status updates since the last start.
     */
    private int count;
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

            // Matches start, which registers listeners only on API 24 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (mCallback != null && mCallback.get() != null) {
                    Log.e("定位返回", "onLocationChanged");
                    mCallback.get().coordinate(location.getLatitude(), location.getLongitude(), false);
                }
                // Removing both registrations after the first fix makes this a one-shot request.
                manager.removeUpdates(mLocationListener);
                manager.unregisterGnssStatusCallback(mLocaCallback);
            }


        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
            MLog.d("onStatusChanged");
        }

        @Override
        public void onProviderEnabled(String s) {
            MLog.d("onProviderEnabled");
        }

        @Override
        public void onProviderDisabled(String s) {
            MLog.d("onProviderDisabled");
        }
    };


    @SuppressLint("MissingPermission")
    public void start(Context context) {
        // Resets the give-up counter for each new request.
        count = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // Unregisters the previous status callback before it is replaced, so a repeated start
            // does not leave the old one attached.
            if (manager != null && mLocaCallback != null) {
                manager.unregisterGnssStatusCallback(mLocaCallback);
            }
            mLocaCallback = new LocaCallback();

            manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            // With GPS disabled this returns before registering anything, even though
            // mLocaCallback has already been replaced.
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return;
            }
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            manager.registerGnssStatusCallback(mLocaCallback);


            // Asks for updates at most every 1000 ms and after at least 1 m of movement.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, mLocationListener);
        }

    }

    public void setCallback(LocationCallback callback) {
        this.mCallback = new WeakReference<>(callback);
    }

    // Stops listening after 100 satellite status updates
    private void makeGnssStatus(@NonNull GnssStatus status, int number) {
        // Calls 1 through 100 each raise count, so from 0 to 100; the 101st call removes both
        // registrations.
        if (count >= 100) {
            manager.removeUpdates(mLocationListener);
            manager.unregisterGnssStatusCallback(mLocaCallback);
            return;
        }
        count++;
        // A status with no satellites still counts toward the limit.
        if (number <= 0) {
            return;
        }

        for (int i = 0; i < number; i++) {
            status.getConstellationType(i);
        }

    }


    /**
     * Forwards each satellite status to makeGnssStatus; onStarted and onStopped only call the
     * superclass.
     */
    public class LocaCallback extends GnssStatus.Callback {
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            super.onSatelliteStatusChanged(status);

            int number = status.getSatelliteCount();

            makeGnssStatus(status, number);
        }

        @Override
        public void onStarted() {
            super.onStarted();
        }

        @Override
        public void onStopped() {
            super.onStopped();
        }
    }

}
