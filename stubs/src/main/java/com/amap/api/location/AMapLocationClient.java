// Stand-in for the AMap location SDK: the location device. Offline there is no positioning
// service, so the position is a device setting: the system properties "amap.location.lat",
// "amap.location.lng", "amap.location.address" and "amap.location.citycode" (defaults: central
// Beijing). Each startLocation delivers one fix to the listeners on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapLocationClient {
    public static final String PROP_LAT = "amap.location.lat";
    public static final String PROP_LNG = "amap.location.lng";
    public static final String PROP_ADDRESS = "amap.location.address";
    public static final String PROP_CITY_CODE = "amap.location.citycode";

    private static final String DEFAULT_LAT = "39.908722";
    private static final String DEFAULT_LNG = "116.397499";
    private static final String DEFAULT_ADDRESS = "北京市东城区东长安街";
    private static final String DEFAULT_CITY_CODE = "010";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable deliver = this::deliverFix;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    /**
     * Each call delivers one fix and the stored option is never read, unlike the AMap SDK. The
     * real client keeps locating every interval milliseconds unless onceLocation is set.
     */
    public void startLocation() {
        started = true;
        mainHandler.removeCallbacks(deliver);
        mainHandler.post(deliver);
    }

    /**
     * Cancels a fix that has not been delivered yet.
     */
    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private void deliverFix() {
        if (!started) return;
        started = false;
        AMapLocation location = readSetting();
        for (AMapLocationListener listener : listeners) listener.onLocationChanged(location);
    }

    private AMapLocation readSetting() {
        AMapLocation location = new AMapLocation("setting");
        location.setTime(System.currentTimeMillis());
        try {
            location.setLatitude(Double.parseDouble(System.getProperty(PROP_LAT, DEFAULT_LAT).trim()));
            location.setLongitude(Double.parseDouble(System.getProperty(PROP_LNG, DEFAULT_LNG).trim()));
        } catch (NumberFormatException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_INVALID_PARAMETER);
            location.setErrorInfo("bad location setting: " + e.getMessage());
            return location;
        }
        location.setAccuracy(0f);
        location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        location.setAddress(System.getProperty(PROP_ADDRESS, DEFAULT_ADDRESS));
        location.setCityCode(System.getProperty(PROP_CITY_CODE, DEFAULT_CITY_CODE));
        return location;
    }
}
