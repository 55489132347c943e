/*
 * Static wrapper whose with() returns Glide's request manager for the given context. The private
 * constructor prevents instances.
 */
package com.bravedex.management.common.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry point for Glide requests of this package, written by hand: the sources are compiled
 * without Glide's annotation processor, so no generated API exists.
 */
public final class GlideApp {

    private GlideApp() {
    }

    @NonNull
    public static RequestManager with(@NonNull Context context) {
        return Glide.with(context);
    }
}
