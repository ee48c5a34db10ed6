/*
 * Receives raw coordinates from the location models and resolved area names from the geocoder.
 */
package com.lormerex.ruanruan.data.manager.local;

public interface LocationCallback {

    void coordinate(double lat, double lng, boolean isLocation);
    void coordinateArea(String nation,String province,String city);
}
