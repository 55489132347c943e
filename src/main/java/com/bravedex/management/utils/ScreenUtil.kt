/*
 * Detects the soft keyboard opening and closing by measuring the window's visible frame on every
 * global layout pass. One instance keeps the last state in keyboardOpen, and every watch it starts
 * shares that state.
 */
package com.bravedex.management.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches the window for the soft keyboard: when the visible part of the window shrinks by more
 * than a quarter of its height the keyboard counts as open, and growing back counts as closed.
 */
class ScreenUtil(private val activity: Activity?) {

    interface OnInputActionListener {
        fun onOpen()
        fun onClose()
    }

    /**
     * Starts false, so a first layout with the keyboard shut reports nothing.
     */
    private var keyboardOpen = false

    /**
     * The listener hears each change once; the watch ends when the view leaves its window.
     */
    fun observeInputlayout(view: View, listener: OnInputActionListener) {
        // The decor view is used when there is an activity, otherwise the watched view's own root.
        val root: View = activity?.window?.decorView ?: view.rootView
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect()
            root.getWindowVisibleDisplayFrame(visible)
            val height = root.height
            // Before the first layout the root has no height, and that pass is skipped.
            if (height == 0) return@OnGlobalLayoutListener
            // E.g. root height 2000: a visible bottom of 1100 leaves 900, above 500, so open; a
            // bottom of 1900 leaves 100, so closed.
            val open = height - visible.bottom > height / 4
            if (open != keyboardOpen) {
                keyboardOpen = open
                if (open) listener.onOpen() else listener.onClose()
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                // The attach listener removes itself too, so nothing stays registered once the
                // view is detached.
                view.removeOnAttachStateChangeListener(this)
            }
        })
    }
}
