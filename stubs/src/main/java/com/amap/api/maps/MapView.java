// Stand-in for the AMap SDK: the map view. The renderer draws no map tiles (there is no map data
// offline): it draws a plain background with a grid, the markers and the open info window, and
// turns drags into camera moves and taps into marker or map clicks.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.List;

public class MapView extends View {
    private static final String KEY_LAT = "amap.camera.lat";
    private static final String KEY_LNG = "amap.camera.lng";
    private static final String KEY_ZOOM = "amap.camera.zoom";

    private final AMap map;
    private final Paint gridPaint = new Paint();
    private final Paint pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pinStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        map = new AMap(this);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gridPaint.setColor(0xFFDDD8CE);
        gridPaint.setStrokeWidth(1);
        pinPaint.setColor(0xFFE5483B);
        pinStrokePaint.setColor(Color.WHITE);
        pinStrokePaint.setStyle(Paint.Style.STROKE);
        pinStrokePaint.setStrokeWidth(2 * density);
        boxPaint.setColor(Color.WHITE);
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(13 * density);
        setClickable(true);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Puts back the camera saved by onSaveInstanceState, if any.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            map.setCamera(CameraPosition.fromLatLngZoom(
                    new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG)),
                    savedInstanceState.getFloat(KEY_ZOOM)));
        }
    }

    public void onResume() {
        invalidate();
    }

    /**
     * Ends a drag in progress, as the screen goes away.
     */
    public void onPause() {
        if (dragging) {
            dragging = false;
            map.cameraStopped();
        }
    }

    /**
     * Lets go of the markers and listeners.
     */
    public void onDestroy() {
        map.destroy();
    }

    /**
     * Drops the cached info window view; it is made again when next drawn.
     */
    public void onLowMemory() {
        map.dropInfoWindowView();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) return;
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble(KEY_LAT, camera.target.latitude);
        outState.putDouble(KEY_LNG, camera.target.longitude);
        outState.putFloat(KEY_ZOOM, camera.zoom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0xFFF2EFE9);
        drawGrid(canvas);
        Projection projection = map.getProjection();
        for (Marker marker : map.markers()) {
            drawMarker(canvas, marker, projection.toScreenLocation(marker.getPosition()));
        }
        Marker shown = map.infoWindowMarker();
        if (shown != null) {
            drawInfoWindow(canvas, shown, projection.toScreenLocation(shown.getPosition()));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger drags and taps are handled, and the UiSettings are never consulted. The
        // AMap map view, by contrast, zooms on pinch and double tap by default, and it stops
        // panning when scroll gestures are turned off.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                ViewParent parent = getParent();
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    panBy(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    map.cameraMoving();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    map.cameraStopped();
                } else {
                    performClick();
                    tap(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.cameraStopped();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void panBy(float dx, float dy) {
        CameraPosition camera = map.getCameraPosition();
        double x = Projection.worldX(camera.target.longitude, camera.zoom) - dx;
        double y = Projection.worldY(camera.target.latitude, camera.zoom) - dy;
        LatLng target = new LatLng(Projection.latitudeOf(y, camera.zoom), Projection.longitudeOf(x, camera.zoom));
        map.setCamera(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing));
    }

    /** A tap hits the topmost marker under it (the last drawn), else the map. */
    private void tap(float x, float y) {
        Projection projection = map.getProjection();
        List<Marker> markers = map.markers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (markerBounds(marker, projection.toScreenLocation(marker.getPosition())).contains(x, y)) {
                map.markerClicked(marker);
                return;
            }
        }
        map.mapClicked(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
    }

    private RectF markerBounds(Marker marker, Point p) {
        Bitmap bitmap = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
        if (bitmap == null) {
            float r = pinRadius();
            return new RectF(p.x - r, p.y - 2 * r, p.x + r, p.y);
        }
        float left = p.x - marker.getAnchorU() * bitmap.getWidth();
        float top = p.y - marker.getAnchorV() * bitmap.getHeight();
        return new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
    }

    private float pinRadius() {
        return 10 * density;
    }

    private void drawGrid(Canvas canvas) {
        CameraPosition camera = map.getCameraPosition();
        double originX = Projection.worldX(camera.target.longitude, camera.zoom) - getWidth() / 2.0;
        double originY = Projection.worldY(camera.target.latitude, camera.zoom) - getHeight() / 2.0;
        float step = 256;
        for (float x = (float) (-originX % step + step) % step; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        }
        for (float y = (float) (-originY % step + step) % step; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
    }

    private void drawMarker(Canvas canvas, Marker marker, Point p) {
        Bitmap bitmap = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
        if (bitmap != null) {
            RectF bounds = markerBounds(marker, p);
            canvas.drawBitmap(bitmap, bounds.left, bounds.top, null);
        } else {
            float r = pinRadius();
            canvas.drawCircle(p.x, p.y - r, r, pinPaint);
            canvas.drawCircle(p.x, p.y - r, r, pinStrokePaint);
        }
    }

    /** The adapter's view, or a white box with title and snippet, above the marker's icon. */
    private void drawInfoWindow(Canvas canvas, Marker marker, Point p) {
        float bottom = markerBounds(marker, p).top;
        View view = map.infoWindowView();
        if (view != null) {
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            view.layout(0, 0, w, h);
            canvas.save();
            canvas.translate(p.x - w / 2f, bottom - h);
            view.draw(canvas);
            canvas.restore();
            return;
        }
        String title = marker.getTitle() == null ? "" : marker.getTitle();
        String snippet = marker.getSnippet() == null ? "" : marker.getSnippet();
        if (title.isEmpty() && snippet.isEmpty()) return;
        float pad = 8 * density;
        float line = textPaint.getFontSpacing();
        float w = Math.max(textPaint.measureText(title), textPaint.measureText(snippet)) + 2 * pad;
        float h = (snippet.isEmpty() || title.isEmpty() ? line : 2 * line) + 2 * pad;
        RectF box = new RectF(p.x - w / 2, bottom - h, p.x + w / 2, bottom);
        canvas.drawRoundRect(box, 4 * density, 4 * density, boxPaint);
        float baseline = box.top + pad - textPaint.ascent();
        if (!title.isEmpty()) {
            canvas.drawText(title, box.left + pad, baseline, textPaint);
            baseline += line;
        }
        if (!snippet.isEmpty()) canvas.drawText(snippet, box.left + pad, baseline, textPaint);
    }
}
