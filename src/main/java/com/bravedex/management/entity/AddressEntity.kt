/*
 * Parcelize generates the Parcelable code from the two constructor properties, so an entry can
 * travel in a Bundle.
 */
package com.bravedex.management.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A province, city or district of the address picker; the wheel shows it by toString, i.e. its
 * name.
 */
@Parcelize
class AddressEntity(var id: Int = 0, var name: String = "") : Parcelable {
    override fun toString(): String = name
}
