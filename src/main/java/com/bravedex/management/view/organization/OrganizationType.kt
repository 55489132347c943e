/*
 * Holds int codes for organization kinds (1 to 4) and for member operations (1 to 3); the two
 * groups share values, so the caller's context decides the meaning.
 */
package com.bravedex.management.view.organization

object OrganizationType {
    val INTERNAL: Int = 1
    val WORKER: Int = 2
    val CLIENT: Int = 3
    val SUPPLIER: Int = 4

    const val OPERATE_SET_DEPARTMENT: Int = 1
    const val OPERATE_SET_SCHEDULING: Int = 2
    const val OPERATE_DELETE_USER: Int = 3
}
