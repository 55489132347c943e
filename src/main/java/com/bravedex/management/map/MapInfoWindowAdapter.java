/*
 * Supplies AMap with a fully custom info window, inflated from map_info_window for each marker the
 * map asks about. The type fixed at construction decides whether the snippet line can ever appear.
 */
package com.bravedex.management.map;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.bravedex.management.R;

/**
 * Info window of a map marker: the marker title, and for type 1 also its snippet (an address)
 * under it. Type 0 shows the title only.
 */
public class MapInfoWindowAdapter implements AMap.InfoWindowAdapter {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_TITLE_AND_SNIPPET = 1;
    private final int type;

    public MapInfoWindowAdapter(int type) {
        this.type = type;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The window is built with the top activity, so it gets the app theme; the application
        // context is the fallback.
        Activity activity = ActivityUtils.getTopActivity();
        Context context = activity != null ? activity : Utils.getApp();
        // A fresh view is inflated on every call with no parent, so nothing carries over from one
        // marker to the next.
        View view = LayoutInflater.from(context).inflate(R.layout.map_info_window, null);
        TextView title = view.findViewById(R.id.tv_info_title);
        TextView snippet = view.findViewById(R.id.tv_info_snippet);
        // A marker without a title shows an empty line rather than the text "null".
        title.setText(marker.getTitle() == null ? "" : marker.getTitle());
        // Any type other than 1, including unknown values, hides the snippet; so does an empty
        // snippet with type 1.
        if (type == TYPE_TITLE_AND_SNIPPET && !TextUtils.isEmpty(marker.getSnippet())) {
            snippet.setText(marker.getSnippet());
            snippet.setVisibility(View.VISIBLE);
        } else {
            snippet.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow always supplies the whole window.
        return null;
    }
}
