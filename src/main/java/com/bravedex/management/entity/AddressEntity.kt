package com.bravedex.management.entity

/**
 * A province, city or district of the address picker; the wheel shows it by toString, i.e. its
 * name.
 */
class AddressEntity(var id: Int = 0, var name: String = "") {
    override fun toString(): String = name
}
