/*
 * Reverse-geocodes a coordinate into country, province and city names using the platform Geocoder
 * with the China locale, then hands them to the registered LocationCallback through
 * coordinateArea. Only the first returned address is used. Its names pass through
 * filterSpecialArea, which normalizes region names before delivery. If no callback was set through
 * setCallback, the lookup runs and the result is discarded.
 */
package com.lormerex.ruanruan.data.manager.local;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.lib.base.util.Util;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class LatLngToAddress {

    private LocationCallback mCallback;

    public void latLngToAddress(Context context, double lat, double lng, boolean isLocation) throws IOException {
        try {
            Geocoder geocoder = new Geocoder(context, Locale.CHINA);
            List<Address> fromLocation = geocoder.getFromLocation(lat, lng, 1);
            if (!Util.isCollectionEmpty(fromLocation)) {
                Address address = fromLocation.get(0);
                // The sub-admin area is the default city; when isLocation is true, the locality
                // replaces it.
                String city = address.getSubAdminArea();
                if (isLocation) {
                    city = address.getLocality();
                }
                String[] strings = filterSpecialArea(address.getCountryName(), address.getAdminArea(), city);
                if (mCallback != null) {
                    mCallback.coordinateArea(strings[0], strings[1], strings[2]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Returns {country, province, city} with the country passed through unchanged. The first two
     * listed region names set both province and city to that name. The third sets the province to
     * its name and derives the city from the province with suffix characters removed. For the
     * fourth, the province suffix and city suffix are stripped; for example, "四川省" and "成都市"
     * become "四川" and "成都". The four municipalities then collapse both fields to one name, and the
     * listed autonomous regions shorten only the province. Any other country leaves both as empty
     * strings.
     */
    private String[] filterSpecialArea(String country, String province, String city) {

        String pt = "";
        String ct = "";

        if (country.equals("香港")) {
            pt = "香港";
            ct = "香港";
        } else if (country.equals("澳门")) {
            pt = "澳门";
            ct = "澳门";
        } else if (country.equals("台湾")) {
            pt = "台湾";
            ct = province.replaceAll("县", "").replaceAll("市", "");
        } else if (country.equals("中国")) {
            pt = province.replaceAll("省", "");
            ct = city == null ? "" : city.replaceAll("市", "");
            if (pt.contains("北京")) {
                pt = "北京";
                ct = "北京";
            } else if (pt.contains("天津")) {
                pt = "天津";
                ct = "天津";
            } else if (pt.contains("上海")) {
                pt = "上海";
                ct = "上海";
            } else if (pt.contains("重庆")) {
                pt = "重庆";
                ct = "重庆";
            } else if (pt.contains("新疆")) {
                pt = "新疆";
            } else if (pt.contains("西藏")) {
                pt = "西藏";
            } else if (pt.contains("广西")) {
                pt = "广西";
            } else if (pt.contains("内蒙古")) {
                pt = "内蒙古";
            } else if (pt.contains("宁夏")) {
                pt = "宁夏";
            }
        }
        return new String[]{country, pt, ct};
    }

    /**
     * Returns true when any element's string form equals pcdt, and false for a null or empty
     * array. Elements that throw JSONException are skipped.
     */
    private boolean containType(JSONArray array, String pcdt) {
        if (array != null && array.length() > 0) {
            int len = array.length();
            for (int i = 0; i < len; i++) {
                try {
                    Object obj = array.get(i);
                    if (obj.toString().equals(pcdt)) {
                        return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public void setCallback(LocationCallback callback) {
        this.mCallback = callback;
    }
}
