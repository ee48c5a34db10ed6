/*
 * Process-wide singleton that turns a device position into a stored area. start restores the last
 * saved LocalInfo, publishes it, and launches both location models when both location permissions
 * are granted. Each model reports coordinates into the shared mLocalInfo and asks LatLngToAddress
 * to geocode them. The geocoder's coordinateArea callback fills the names, saves the object under
 * the LocalInfo class name, logs it and sets DataCache. start must run before any callback fires,
 * because every callback writes into mLocalInfo.
 */
package com.lormerex.ruanruan.data.manager.local;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.lormerex.ruanruan.application.LocalApplication;
import com.lormerex.ruanruan.data.cfg.DataCache;
import com.lormerex.ruanruan.tools.util.MLog;
import com.lib.base.util.SharedPreUtil;

import java.io.IOException;

public class LocalManager {

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private static volatile LocalManager instance;
    private LocationModel mLocationModel = new LocationModel();
    private LocaltionModel mLocaltionModel;
    private LatLngToAddress mLatLngToCityModel;
    private LocalInfo mLocalInfo;
    /**
     * Keeps a strong reference to the callback given to LocationModel, which holds it only through
     * a WeakReference; without this field the callback could be collected and GPS fixes silently
     * dropped.
     */
    private LocationCallback mLocationCallback;

    /**
     * Reads the volatile field once into temp, and locks only while the instance is still missing.
     */
    public static LocalManager getInstance() {
        LocalManager temp = instance;
        if (temp == null) {
            synchronized (LocalManager.class) {
                temp = instance;
                if (temp == null) {
                    temp = new LocalManager();
                    instance = temp;
                }
            }
        }
        return temp;
    }

    private LocalManager() {
        mLocationModel.setCallback(mLocationCallback = new LocationCallback() {

            @Override
            public void coordinate(double lat, double lng, boolean isLocation) {
                try {
                    mLocalInfo.lat = lat;
                    mLocalInfo.lng = lng;
                    // Only positive coordinates are geocoded. A fix at lat 31.2, lng 121.5 passes,
                    // while 0,0 or any southern or western coordinate is stored but never resolved
                    // to names.
                    if (mLocalInfo.lat > 0 && mLocalInfo.lng > 0) {
                        // LocationModel reports isLocation false, so the geocoder uses the
                        // sub-admin area as the city.
                        mLatLngToCityModel.latLngToAddress(LocalApplication.context(), mLocalInfo.lat, mLocalInfo.lng, isLocation);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void coordinateArea(String nation, String province, String city) {
                mLocalInfo.country = nation;
                mLocalInfo.province = province;
                mLocalInfo.city = city;
                // Saved under the same key that start reads back on the next launch.
                SharedPreUtil.saveClass(LocalApplication.context(), LocalInfo.class.getName(), mLocalInfo);
                MLog.d("country=" + nation + "  province=" + province + "    city=" + city);
               DataCache.setLocation(mLocalInfo);
            }
        });
        mLocaltionModel = new LocaltionModel();

        // LocaltionModel reports isLocation true, so its results take the locality as the city.
        mLocaltionModel.setCallback(new LocationCallback() {

            @Override
            public void coordinate(double lat, double lng, boolean isLocation) {
                try {
                    mLocalInfo.lat = lat;
                    mLocalInfo.lng = lng;
                    if (mLocalInfo.lat > 0 && mLocalInfo.lng > 0) {
                        mLatLngToCityModel.latLngToAddress(LocalApplication.context(), mLocalInfo.lat, mLocalInfo.lng, isLocation);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void coordinateArea(String nation, String province, String city) {
                mLocalInfo.country = nation;
                mLocalInfo.province = province;
                mLocalInfo.city = city;
                SharedPreUtil.saveClass(LocalApplication.context(), LocalInfo.class.getName(), mLocalInfo);
                MLog.d("country=" + nation + "  province=" + province + "    city=" + city);
                DataCache.setLocation(mLocalInfo);
            }
        });
        mLatLngToCityModel = new LatLngToAddress();
        // In the shown code, LatLngToAddress only calls coordinateArea, so this callback's
        // coordinate method is not reached by it.
        mLatLngToCityModel.setCallback(new LocationCallback() {

            @Override
            public void coordinate(double lat, double lng, boolean isLocation) {
                try {
                    mLocalInfo.lat = lat;
                    mLocalInfo.lng = lng;
                    if (mLocalInfo.lat > 0 && mLocalInfo.lng > 0) {
                        mLatLngToCityModel.latLngToAddress(LocalApplication.context(), mLocalInfo.lat, mLocalInfo.lng, isLocation);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void coordinateArea(String nation, String province, String city) {
                mLocalInfo.country = nation;
                mLocalInfo.province = province;
                mLocalInfo.city = city;
                SharedPreUtil.saveClass(LocalApplication.context(), LocalInfo.class.getName(), mLocalInfo);
                MLog.d("country=" + nation + "  province=" + province + "    city=" + city);
                DataCache.setLocation(mLocalInfo);

            }
        });
    }


    public void start(Context context) {
        // Restores the last saved location, if any, so it can be published before a fresh fix
        // arrives.
        mLocalInfo = SharedPreUtil.jsonToClass(context, LocalInfo.class.getName(), LocalInfo.class);
        if (mLocalInfo == null) {
            mLocalInfo = new LocalInfo();
        }else {
            // Consumers of DataCache get the cached area immediately; a later geocode result
            // overwrites it.
            DataCache.setLocation(mLocalInfo);
        }
        int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean locationCheck = permissionCheck == PackageManager.PERMISSION_GRANTED;
        permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean locationCheck2 = permissionCheck == PackageManager.PERMISSION_GRANTED;
        // Both coarse and fine permission are required; if either is missing, only the restored
        // value is published.
        if (locationCheck && locationCheck2) {
            mLocationModel.start(context);
            // The last-known lookup runs synchronously, so its geocode result may be delivered
            // before start returns.
            mLocaltionModel.start(context);
        }
    }

}
