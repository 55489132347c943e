/*
 * Unlike its sibling listeners, the list parameter is non-null, so callers pass an empty list
 * rather than null.
 */
package com.bravedex.management.listener

import com.bravedex.management.entity.DepartmentManagersEntity

/**
 * Told by a contact list adapter that the selection changed; it gets the adapter's whole list.
 */
interface OnDataChangeListener {
    fun onDataChange(list: List<DepartmentManagersEntity>)
}
