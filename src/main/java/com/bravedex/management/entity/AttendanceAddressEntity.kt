package com.bravedex.management.entity

/**
 * An attendance place a shift can be bound to.
 */
class AttendanceAddressEntity(var id: Int = 0, var name: String = "")
