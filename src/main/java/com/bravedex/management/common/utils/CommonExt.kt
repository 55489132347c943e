/*
 * Kotlin extensions for common view chores: toasts, null-tolerant text, visibility flags,
 * switching whether an EditText can take focus, hiding the soft keyboard, and inflating a shared
 * empty-state view with an icon and message.
 */
package com.bravedex.management.common.utils

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.common.R

/**
 * The receiver Context is not used; ToastUtils shows the short toast itself.
 */
fun Context.showToast(content: String) {
    ToastUtils.showShort(content)
}

fun Context.showToast(resId: Int) {
    ToastUtils.showShort(resId)
}

/**
 * Because str is non-null, this is true only for an empty string.
 */
fun Any.isEmpty(str: String): Boolean {
    return TextUtils.isEmpty(str)
}

fun TextView.setText(text: String?) {
    this.text = text ?: ""
}

fun TextView.FontStyle(text: String?) {
    this.text = text ?: ""
}

/**
 * setGone and setVisible take opposite flags and only switch between VISIBLE and GONE, never
 * INVISIBLE.
 */
fun View.setGone(isGone: Boolean) {
    this.visibility = if (isGone) View.GONE else View.VISIBLE
}

fun View.setVisible(isVisible: Boolean) {
    this.visibility = if (isVisible) View.VISIBLE else View.GONE
}

/**
 * Property forms of setVisible/setGone: true shows the view (visible, isVisible) or removes it
 * with GONE (gone). The JVM names keep them apart from the functions above.
 */
var View.visible: Boolean
    @JvmName("getVisibleExt") get() = this.visibility == View.VISIBLE
    @JvmName("setVisibleExt") set(value) {
        this.visibility = if (value) View.VISIBLE else View.GONE
    }

var View.isVisible: Boolean
    @JvmName("isVisibleExt") get() = this.visibility == View.VISIBLE
    @JvmName("setIsVisibleExt") set(value) {
        this.visibility = if (value) View.VISIBLE else View.GONE
    }

/**
 * An INVISIBLE view reads false from visible, isVisible and gone alike, since each getter tests
 * one exact state.
 */
var View.gone: Boolean
    @JvmName("getGoneExt") get() = this.visibility == View.GONE
    @JvmName("setGoneExt") set(value) {
        this.visibility = if (value) View.GONE else View.VISIBLE
    }

/**
 * Focusable-in-touch-mode is set before requestFocus, which does not take focus on a non-focusable
 * view; turning focusable off also drops any focus the field holds.
 */
fun EditText.setEditSwitch(isOpen : Boolean) {
    if (isOpen) {
        this.isFocusableInTouchMode = true
        this.isFocusable = true
        this.requestFocus()
    } else {
        this.isFocusable = false
        this.isFocusableInTouchMode = false
    }
}

fun EditText.closeKeyboard() {
    // The safe cast leaves imm null when the service is not an InputMethodManager, and the hide
    // call is then skipped.
    val imm: InputMethodManager? =
        this.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(this.windowToken, 0) //强制隐藏键盘
}

/**
 * Inflates with no parent, so the returned view is unattached and the caller must place it.
 */
fun Context.getEmptyView(icon: Int = R.drawable.icon_default_notification, content: String = "暂无数据哦～"): View {
    val emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty_layout, null)
    emptyView.findViewById<ImageView>(R.id.empty_icon).setImageResource(icon)
    emptyView.findViewById<TextView>(R.id.empty_content).setText(content)
    return emptyView
}

/**
 * Same as the Context version but inflates with the fragment's hosting activity.
 */
fun Fragment.getEmptyView(icon: Int = R.drawable.icon_default_notification, content: String = "暂无数据哦～"): View {
    val emptyView = LayoutInflater.from(activity).inflate(R.layout.common_empty_layout, null)
    emptyView.findViewById<ImageView>(R.id.empty_icon).setImageResource(icon)
    emptyView.findViewById<TextView>(R.id.empty_content).setText(content)
    return emptyView
}
