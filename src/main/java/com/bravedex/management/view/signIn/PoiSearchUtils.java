/*
 * Starts an asynchronous AMap POI search within 300 meters of a point and keeps the last query so
 * it can be read back later.
 */
package com.bravedex.management.view.signIn;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;

public class PoiSearchUtils {

    PoiSearch.Query query;

    public void search(Context ctx, LatLonPoint latLonPoint, String keyword, PoiSearch.OnPoiSearchListener listener) {
        // Each call replaces the stored query, so getQuery reflects only the latest search.
        query = new PoiSearch.Query("", "", keyword);
        //单页获取POI数量
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(ctx, query);
        poiSearch.setOnPoiSearchListener(listener);

        // The radius of 300 is in meters, and true asks for results sorted by distance from the
        // point.
        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(latLonPoint, 300, true);
        poiSearch.setBound(searchBound);
        poiSearch.searchPOIAsyn();
    }

    public PoiSearch.Query getQuery() {
        return query;
    }
}
