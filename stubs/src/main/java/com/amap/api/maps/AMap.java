// Stand-in for the AMap SDK: the map of a MapView. It keeps the camera, the markers and the
// listeners; MapView draws them and turns touches into marker clicks, map clicks and camera moves.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap implements Marker.Owner {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;

    public interface OnMarkerClickListener {
        /** True when the click was handled; otherwise the marker's info window is shown. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        /** The camera is moving (also called once for a camera update). */
        void onCameraChange(CameraPosition position);

        /** The camera stopped. */
        void onCameraChangeFinish(CameraPosition position);
    }

    /**
     * Makes the view of a marker's info window: getInfoWindow for the whole window, or, when that
     * gives null, getInfoContents for its contents. Both null: the map draws title and snippet.
     */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(35.0, 105.0), 4f);
    private int nextMarkerId;
    private Marker infoWindowMarker;
    private View infoWindowView;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    private CustomMapStyleOptions customMapStyle;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("Marker" + (++nextMarkerId), options == null ? new MarkerOptions() : options, this);
        markers.add(marker);
        mapView.postInvalidate();
        return marker;
    }

    /**
     * Removes every marker.
     */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) marker.remove();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    /**
     * Changes the camera at once; the camera listener hears onCameraChange then
     * onCameraChangeFinish on the main looper.
     */
    public void moveCamera(CameraUpdate update) {
        if (update == null) return;
        CameraPosition next = update.apply(camera, mapView.getWidth(), mapView.getHeight());
        setCamera(new CameraPosition(next.target, clampZoom(next.zoom), next.tilt, next.bearing));
        final CameraPosition moved = camera;
        mainHandler.post(() -> {
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(moved);
                cameraChangeListener.onCameraChangeFinish(moved);
            }
        });
    }

    /**
     * The stand-in renderer does not animate: same as moveCamera.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return new Projection(camera, mapView.getWidth(), mapView.getHeight());
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
        infoWindowView = null;
        mapView.postInvalidate();
    }

    /**
     * Kept only: the style files are in the map vendor's format, which the stand-in renderer does
     * not read.
     */
    public void setCustomMapStyle(CustomMapStyleOptions options) {
        this.customMapStyle = options;
    }

    // ---- Marker.Owner ----

    @Override
    public void onMarkerChanged(Marker marker) {
        if (marker == infoWindowMarker) infoWindowView = null;
        mapView.postInvalidate();
    }

    @Override
    public void onMarkerRemoved(Marker marker) {
        markers.remove(marker);
        if (marker == infoWindowMarker) {
            infoWindowMarker = null;
            infoWindowView = null;
        }
        mapView.postInvalidate();
    }

    @Override
    public void onInfoWindowShown(Marker marker, boolean shown) {
        if (shown) {
            Marker previous = infoWindowMarker;
            infoWindowMarker = marker;
            infoWindowView = null;
            if (previous != null && previous != marker) previous.hideInfoWindow();
        } else if (marker == infoWindowMarker) {
            infoWindowMarker = null;
            infoWindowView = null;
        }
        mapView.postInvalidate();
    }

    // ---- used by MapView ----

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    void setCamera(CameraPosition position) {
        camera = position;
        mapView.postInvalidate();
    }

    List<Marker> markers() {
        return markers;
    }

    Marker infoWindowMarker() {
        return infoWindowMarker;
    }

    /** The info window view from the adapter, made once per showing; null: draw the default one. */
    View infoWindowView() {
        if (infoWindowMarker == null || infoWindowAdapter == null) return null;
        if (infoWindowView == null) {
            View view = infoWindowAdapter.getInfoWindow(infoWindowMarker);
            if (view == null) view = infoWindowAdapter.getInfoContents(infoWindowMarker);
            infoWindowView = view;
        }
        return infoWindowView;
    }

    void dropInfoWindowView() {
        infoWindowView = null;
    }

    void markerClicked(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
        marker.showInfoWindow();
    }

    void mapClicked(LatLng latLng) {
        if (mapClickListener != null) mapClickListener.onMapClick(latLng);
    }

    void cameraMoving() {
        if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
    }

    void cameraStopped() {
        if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
    }

    void destroy() {
        markers.clear();
        infoWindowMarker = null;
        infoWindowView = null;
        markerClickListener = null;
        mapClickListener = null;
        cameraChangeListener = null;
        infoWindowAdapter = null;
    }
}
