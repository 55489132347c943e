/*
 * Ties an AMap MapView supplied by a subclass to the activity lifecycle. onCreate asks setMapView
 * for the view once and keeps it. Each later lifecycle override calls super first and then
 * forwards the same event to that stored view.
 */
package com.bravedex.management.view.map

import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import com.amap.api.maps.MapView
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter

abstract class BaseMapActivity<V, T : BasePresenter<V>> : BaseActivity<V, T>() {

    private var mMapView: MapView? = null

    /**
     * Called once from onCreate, right after super.onCreate; returning null turns every map
     * forwarding call below into a no-op.
     */
    abstract fun setMapView(): MapView?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mMapView = setMapView()
        mMapView?.onCreate(savedInstanceState)
        Log.d("地图", "地图onCreate")
    }

    /**
     * Both save overloads pass the same Bundle to the map; the persistable bundle is never given
     * to it.
     */
    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)
        //保存地图当前的状态
        mMapView?.onSaveInstanceState(outState)
        Log.d("地图", "地图onSaveInstanceState")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        //保存地图当前的状态
        mMapView?.onSaveInstanceState(outState)
        Log.d("地图", "地图onSaveInstanceState")
    }

    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
        Log.d("地图", "地图onPause")
    }

    override fun onLowMemory() {
        super.onLowMemory()
        //低内存的时候也要调用地图的内存保持方法
        mMapView?.onLowMemory()
        Log.d("地图", "地图onLowMemory")
    }

    override fun onResume() {
        super.onResume()

        mMapView?.onResume()
        Log.d("地图", "地图onResume")
    }

    override fun onDestroy() {
        super.onDestroy()
        mMapView?.onDestroy()
    }
}
