/*
 * Keeps at most one AMap client in mLocationClient. register tears down any existing client
 * through destroy before building a new one, so both methods can be called repeatedly and in
 * either order.
 */
package com.bravedex.management.view.map

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.blankj.utilcode.util.Utils

/**
 * Continuous high-accuracy location for a screen: register starts updates to the listener every
 * few seconds, destroy stops them. One instance serves one listener.
 */
class LocationUtils {
    private var mLocationClient: AMapLocationClient? = null

    /**
     * Starts location updates to the listener; calling it again replaces the previous listener.
     */
    fun register(listener: AMapLocationListener) {
        destroy()
        // The application context keeps the client from holding on to the registering activity.
        val client = AMapLocationClient(Utils.getApp())
        val option = AMapLocationClientOption()
        option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // 5000 ms between updates.
        option.interval = INTERVAL
        client.setLocationOption(option)
        client.setLocationListener(listener)
        client.startLocation()
        mLocationClient = client
    }

    fun destroy() {
        mLocationClient?.let {
            // stopLocation ends the updates, then onDestroy releases the client; nulling the field
            // afterwards makes a second destroy a no-op.
            it.stopLocation()
            it.onDestroy()
        }
        mLocationClient = null
    }

    companion object {
        private const val INTERVAL = 5000L
    }
}
