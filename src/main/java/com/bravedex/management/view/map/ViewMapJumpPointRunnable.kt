/*
 * Animates one marker drop frame by frame. jumpPoint posts it, and each run maps the elapsed time
 * through the bounce curve, places the marker between startLatLng and markerLatlng, and posts
 * itself again after 16 ms until the curve reaches 1.
 */
package com.bravedex.management.view.map

import android.os.Handler
import android.os.SystemClock
import android.view.animation.BounceInterpolator
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker

class ViewMapJumpPointRunnable(private val start: Long, private val interpolator:BounceInterpolator,
    private val duration: Long, private val markerLatlng: LatLng, private val startLatLng: LatLng,
    private val marker: Marker, private val handler: Handler): Runnable {
    override fun run() {
        val elapsed = SystemClock.uptimeMillis() - start
        // With duration 1500 and 750 ms elapsed, the input is 0.5. A value of 0 places the marker
        // at startLatLng and 1 places it at markerLatlng.
        val t = interpolator.getInterpolation(elapsed.toFloat() / duration)
        val longitude = t * markerLatlng.longitude + (1 - t) * startLatLng.longitude
        val latitude = t * markerLatlng.latitude + (1 - t) * startLatLng.latitude
        marker.position = LatLng(latitude, longitude);

        // Once elapsed time reaches duration the bounce value is 1, so the marker stays on
        // markerLatlng and no further frame is posted.
        if (t < 1.0) {
            handler.postDelayed(this, 16);
        }
    }
}
