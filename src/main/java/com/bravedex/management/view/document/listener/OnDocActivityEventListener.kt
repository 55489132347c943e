/*
 * Callbacks for an activity to handle a cancel and to receive its menu, cancel and select-all
 * views.
 */
package com.bravedex.management.view.document.listener

import android.view.View
import android.widget.ImageView

/**
 * Description: activity事件监听接口
 */
interface OnDocActivityEventListener {
    fun onCancel()
    fun onActivityViews(menuView: ImageView,cancelView: View,allSelectView: View)
}
