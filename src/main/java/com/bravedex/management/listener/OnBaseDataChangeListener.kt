/*
 * data is nullable and mutable, so implementations must handle null and may change the list they
 * receive.
 */
package com.bravedex.management.listener

/**
 * Told by a list adapter that its data changed; it gets the adapter's whole list.
 */
interface OnBaseDataChangeListener<T> {
    fun onDataChange(data: MutableList<T>?)
}
