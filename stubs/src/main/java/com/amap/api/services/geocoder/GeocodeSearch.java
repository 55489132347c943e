// Stand-in for the AMap search SDK: address <-> coordinate search. An address search asks the map
// vendor's geocoding host (/v3/geocode/geo, which the app.server setting points at the stand-in
// backend) and answers its matches, or none when the host cannot be reached; a coordinate search
// answers "nothing found". Both answer with CODE_AMAP_SUCCESS on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.norbemex.baselibrary.constants.ServerApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    /** Coordinate systems of a RegeocodeQuery point. */
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        final OnGeocodeSearchListener l = listener;
        if (l == null) return;
        new Thread(() -> {
            List<GeocodeAddress> found = geocode(query);
            mainHandler.post(() -> l.onGeocodeSearched(new GeocodeResult(query, found), AMapException.CODE_AMAP_SUCCESS));
        }).start();
    }

    /** The geocoding host's matches of the query ("lng,lat" locations); none when it cannot be asked. */
    private static List<GeocodeAddress> geocode(GeocodeQuery query) {
        List<GeocodeAddress> found = new ArrayList<>();
        try {
            URL url = new URL(ServerApi.url("https://restapi.amap.com/v3/geocode/geo") + "?address="
                    + URLEncoder.encode(query.getLocationName(), "UTF-8") + "&city=" + URLEncoder.encode(query.getCity(), "UTF-8"));
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = url.openStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            JSONArray geocodes = new JSONObject(body.toString("UTF-8")).optJSONArray("geocodes");
            for (int i = 0; geocodes != null && i < geocodes.length(); i++) {
                String[] location = geocodes.getJSONObject(i).getString("location").split(",");
                found.add(new GeocodeAddress(geocodes.getJSONObject(i).optString("formatted_address"),
                        new LatLonPoint(Double.parseDouble(location[1]), Double.parseDouble(location[0]))));
            }
        } catch (Exception e) {
            // A failed request or unreadable reply still reaches the listener as CODE_AMAP_SUCCESS
            // with an empty list, where the AMap SDK reports a failure code.
            found.clear();
        }
        return found;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener l = listener;
        if (l == null) return;
        // The query's point, radius and coordinate system are never read, so every coordinate
        // search answers a null address, while the AMap SDK sends them to its servers and answers
        // the address found.
        mainHandler.post(() -> l.onRegeocodeSearched(new RegeocodeResult(query, null), AMapException.CODE_AMAP_SUCCESS));
    }
}
