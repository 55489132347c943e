/*
 * Serves as Application.ActivityLifecycleCallbacks. Each event from any activity goes to the
 * single MapView given at construction, no matter which activity raised it, and the activity is
 * used only as the log tag. Starting an AppCompatActivity also hooks fragment lifecycle callbacks.
 */
package com.bravedex.management.view.map

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import com.amap.api.maps.MapView
import com.norbemex.baselibrary.MyFragmentLifecycleCallbacks

/**
 * 随 Activity 生命周期转发地图的 onCreate/onResume/onPause 等调用，并记录生命周期日志
 */
class MyMapLifecycleCallbacks : Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Null when built with the no-argument constructor, which leaves only logging and fragment
     * registration active.
     */
    private var mapView: MapView? = null

    constructor()

    constructor(mapView: MapView) {
        this.mapView = mapView
    }

    override fun onActivityPaused(activity: Activity?) {
        mapView?.onPause()
        Log.d(
            activity?.localClassName,
            "Lifecycle===============================onActivityPaused=============================="
        )
    }

    override fun onActivityResumed(activity: Activity?) {
        mapView?.onResume()
        Log.d(
            activity?.localClassName,
            "Lifecycle===============================onActivityResumed=============================="
        )
    }

    override fun onActivityStarted(activity: Activity?) {
        Log.d(
            activity?.localClassName,
            "Lifecycle===============================onActivityStarted=============================="
        )
        if (activity is AppCompatActivity) {
            // A fresh MyFragmentLifecycleCallbacks is registered on every start with recursive set
            // to true, so fragments nested inside other fragments are reported as well.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                MyFragmentLifecycleCallbacks(), true
            )
        }
    }

    override fun onActivityDestroyed(activity: Activity?) {
        mapView?.onDestroy()
        Log.d(
            activity?.localClassName,
            "Lifecycle===============================onActivityDestroyed=============================="
        )
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        mapView?.onSaveInstanceState(outState)
        Log.d(
            activity?.localClassName,
            "Lifecycle===============================onActivitySaveInstanceState=============================="
        )
    }


    override fun onActivityStopped(activity: Activity?) {
        Log.d(
            activity?.localClassName,
            "Lifecycle===============================onActivityStopped=============================="
        )
    }

    /**
     * The map is created from whatever savedInstanceState the activity receives, which is null on
     * a fresh launch.
     */
    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        mapView?.onCreate(savedInstanceState)
        Log.d(
            activity?.localClassName,
            "Lifecycle===============================onActivityCreated=============================="
        )
    }
}
