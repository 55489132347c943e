/*
 * Callback that receives a search key once input is done; the key may be null.
 */
package com.bravedex.management.listener

interface OnCommonSearchListener {
    fun onInputCompleted(key: String?)
}
