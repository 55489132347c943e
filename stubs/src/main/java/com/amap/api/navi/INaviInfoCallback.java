// Stand-in for the AMap navigation SDK: told about the navigation page.
package com.amap.api.navi;

/**
 * This stub declares only onInitNaviFailure, while the AMap interface also has callbacks such as
 * navigation start and arrival.
 */
public interface INaviInfoCallback {
    /** Navigation could not start. */
    void onInitNaviFailure();
}
