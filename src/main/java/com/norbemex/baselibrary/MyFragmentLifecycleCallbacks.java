/*
 * Writes one debug log line for each fragment lifecycle callback, from attach through detach.
 * Every override goes through log, which tags the line with the fragment's simple class name and
 * puts the callback name between runs of '='. No state is kept, so one instance can serve any
 * number of fragments once it is registered with a FragmentManager.
 */
package com.norbemex.baselibrary;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Logs the lifecycle of every fragment of the FragmentManager it is registered with, tagged with
 * the fragment's class name.
 */
public class MyFragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    private static void log(Fragment f, String event) {
        // Tags use only the simple class name, so fragment classes with the same name in different
        // packages share a tag.
        Log.d(f.getClass().getSimpleName(),
                "Lifecycle===============================" + event + "==============================");
    }

    @Override
    public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        log(f, "onFragmentAttached");
    }

    @Override
    public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        log(f, "onFragmentCreated");
    }

    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
        // Only fragments that create a view reach this callback and onFragmentViewDestroyed.
        log(f, "onFragmentViewCreated");
    }

    @Override
    public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
        log(f, "onFragmentStarted");
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        log(f, "onFragmentResumed");
    }

    @Override
    public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
        log(f, "onFragmentPaused");
    }

    @Override
    public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment f) {
        log(f, "onFragmentStopped");
    }

    @Override
    public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        log(f, "onFragmentViewDestroyed");
    }

    @Override
    public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        log(f, "onFragmentDestroyed");
    }

    @Override
    public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
        log(f, "onFragmentDetached");
    }
}
