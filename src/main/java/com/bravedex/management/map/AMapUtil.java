/*
 * Converts between the map SDK's LatLng and the search SDK's LatLonPoint, both of which take
 * latitude first, and to and from the longitude-first text the server stores. Each method turns
 * null or unusable input into null or "" instead of throwing.
 */
package com.bravedex.management.map;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Conversions between the map's LatLng, the search service's LatLonPoint and the coordinate
 * string the server stores, "longitude,latitude" (longitude first).
 */
public class AMapUtil {

    public static LatLng convertToLatLng(LatLonPoint point) {
        if (point == null) {
            return null;
        }
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static LatLonPoint convertToLatLonPoint(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    /**
     * "longitude,latitude", e.g. "121.47,31.23"; "" for null.
     */
    public static String getlocationStr(LatLng latLng) {
        if (latLng == null) {
            return "";
        }
        // Uses Double's default string form, so full precision is kept, e.g. longitude 121.4737
        // and latitude 31.2304 give "121.4737,31.2304".
        return latLng.longitude + "," + latLng.latitude;
    }

    /**
     * Parses "longitude,latitude"; null when the text is empty or not two numbers.
     */
    public static LatLng getlocationLatLng(String location) {
        if (TextUtils.isEmpty(location)) {
            return null;
        }
        // split drops trailing empty parts, so "121.47,31.23," still yields two parts and parses,
        // while "1,2,3" is rejected.
        String[] parts = location.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            double longitude = Double.parseDouble(parts[0].trim());
            double latitude = Double.parseDouble(parts[1].trim());
            // The stored order is swapped back here: the first part is the longitude, but LatLng
            // takes latitude first.
            return new LatLng(latitude, longitude);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
