// Stand-in for the AMap SDK: makes camera changes.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /**
     * Centres the camera on latLng at the given zoom level; a null latLng keeps the centre.
     */
    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(latLng != null ? latLng : current.target, zoom, current.tilt, current.bearing);
            }
        };
    }

    /**
     * Fits the bounds inside the map view less the given paddings (pixels): the largest zoom level
     * at which the box fits, with the box centred in the padded area. Bounds without points, or a
     * map view with no room left, keep the camera (the latter only re-centres on the box).
     */
    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int paddingLeft,
                                                   final int paddingRight, final int paddingTop,
                                                   final int paddingBottom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                if (bounds == null || bounds.southwest == null || bounds.northeast == null) return current;
                double west = Projection.worldX(bounds.southwest.longitude, 0);
                double east = Projection.worldX(bounds.northeast.longitude, 0);
                double north = Projection.worldY(bounds.northeast.latitude, 0);
                double south = Projection.worldY(bounds.southwest.latitude, 0);
                double centreX = (west + east) / 2;
                double centreY = (north + south) / 2;
                int roomW = width - paddingLeft - paddingRight;
                int roomH = height - paddingTop - paddingBottom;
                if (roomW <= 0 || roomH <= 0) {
                    LatLng centre = new LatLng(Projection.latitudeOf(centreY, 0), Projection.longitudeOf(centreX, 0));
                    return new CameraPosition(centre, current.zoom, current.tilt, current.bearing);
                }
                double scale = Math.min(roomW / Math.max(east - west, 1e-9), roomH / Math.max(south - north, 1e-9));
                float zoom = AMap.clampZoom((float) (Math.log(scale) / Math.log(2)));
                double factor = Math.pow(2, zoom);
                // the box centre goes to the middle of the padded area, so the camera centre is
                // shifted the other way by half the padding difference
                double targetX = centreX * factor - (paddingLeft - paddingRight) / 2.0;
                double targetY = centreY * factor - (paddingTop - paddingBottom) / 2.0;
                LatLng target = new LatLng(Projection.latitudeOf(targetY, zoom), Projection.longitudeOf(targetX, zoom));
                return new CameraPosition(target, zoom, current.tilt, current.bearing);
            }
        };
    }
}
