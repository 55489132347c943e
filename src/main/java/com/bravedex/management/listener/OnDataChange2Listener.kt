/*
 * data is a read-only, nullable list of UserEntity, so implementations must handle null.
 */
package com.bravedex.management.listener

import com.bravedex.management.common.bean.UserEntity

/**
 * Told by a member list adapter that the selection changed; it gets the adapter's whole list.
 */
interface OnDataChange2Listener {
    fun onDataChange(data: List<UserEntity>?)
}
