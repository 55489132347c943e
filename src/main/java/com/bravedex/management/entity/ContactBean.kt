package com.bravedex.management.entity

/**
 * A contact handed back by the member pickers (the "contacts" extra): the same record as
 * DepartmentManagersEntity.
 */
typealias ContactBean = DepartmentManagersEntity
