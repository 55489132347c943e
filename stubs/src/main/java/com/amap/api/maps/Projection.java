// Stand-in for the AMap SDK: converts between coordinates and screen pixels of a map view, in the
// Web Mercator projection the stand-in renderer draws with (256-pixel world at zoom 0).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private static final double TILE = 256.0;
    private static final double MAX_SIN = 0.9999;

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    /**
     * The camera's tilt and bearing are ignored here, unlike the AMap SDK, whose projection
     * follows a rotated or tilted map.
     */
    public Point toScreenLocation(LatLng latLng) {
        double x = worldX(latLng.longitude, camera.zoom) - worldX(camera.target.longitude, camera.zoom);
        double y = worldY(latLng.latitude, camera.zoom) - worldY(camera.target.latitude, camera.zoom);
        return new Point((int) Math.round(x + width / 2.0), (int) Math.round(y + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = worldX(camera.target.longitude, camera.zoom) + point.x - width / 2.0;
        double y = worldY(camera.target.latitude, camera.zoom) + point.y - height / 2.0;
        return new LatLng(latitudeOf(y, camera.zoom), longitudeOf(x, camera.zoom));
    }

    static double worldSize(float zoom) {
        return TILE * Math.pow(2, zoom);
    }

    static double worldX(double longitude, float zoom) {
        return (longitude + 180.0) / 360.0 * worldSize(zoom);
    }

    static double worldY(double latitude, float zoom) {
        double sin = Math.max(-MAX_SIN, Math.min(MAX_SIN, Math.sin(Math.toRadians(latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }

    static double longitudeOf(double x, float zoom) {
        return x / worldSize(zoom) * 360.0 - 180.0;
    }

    static double latitudeOf(double y, float zoom) {
        double m = (0.5 - y / worldSize(zoom)) * 2 * Math.PI;
        return Math.toDegrees(2 * Math.atan(Math.exp(m)) - Math.PI / 2);
    }
}
