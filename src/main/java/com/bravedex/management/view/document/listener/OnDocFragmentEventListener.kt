/*
 * Callbacks that report a toolbar title, whether the page is the root, and a toolbar mode flag.
 */
package com.bravedex.management.view.document.listener

/**
 * Description: fragment事件监听接口
 */
interface OnDocFragmentEventListener {
    fun onToolbarTitle(title: String?)
    fun onPageChange(isRoot: Boolean)
    fun onChangeToolbar(isShowOne:Boolean)
}
