// Stand-in for the AMap navigation SDK: the route and navigation page. Routing needs the map
// vendor's native engine and servers, which this build does not have, so no page opens: the
// request is logged and the callback hears that navigation could not start.
package com.amap.api.navi;

import android.content.Context;
import android.util.Log;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        Log.i("AmapNaviPage", "route " + params.getNaviType() + " to "
                + (params.getEnd() == null ? "?" : params.getEnd().getName() + " " + params.getEnd().getCoordinate())
                + ": navigation is not available in this build");
        // Only the type and end of the params reach the log line. The start, the ways and the
        // context are ignored.
        if (callback != null) callback.onInitNaviFailure();
    }
}
