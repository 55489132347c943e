/*
 * Flattens SparseArray tables into lists of INameEntity for pickers, keeping each key as the item
 * id.
 */
package com.bravedex.management.utils

import android.util.SparseArray
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.bean.StatusEntity

/**
 * The status table as id/name items in key order, for a list dialog; the name is the status text.
 */
fun statusConvertArray(array: SparseArray<StatusEntity>): MutableList<INameEntity> {
    val result = mutableListOf<INameEntity>()
    for (i in 0 until array.size()) {
        // Walking by index gives ascending key order, since a SparseArray keeps its keys sorted.
        result.add(INameEntity(array.keyAt(i), array.valueAt(i).text))
    }
    return result
}

/**
 * The extension and the top-level function would compile to the same static JVM signature; the
 * distinct JVM name keeps them from clashing.
 */
@JvmName("statusConvertArrayOf")
fun SparseArray<StatusEntity>.statusConvertArray(): MutableList<INameEntity> = statusConvertArray(this)

/**
 * The text table as id/name items in key order, for a list dialog or spinner.
 */
fun strConvertArray(array: SparseArray<String>): MutableList<INameEntity> {
    val result = mutableListOf<INameEntity>()
    for (i in 0 until array.size()) {
        result.add(INameEntity(array.keyAt(i), array.valueAt(i) ?: ""))
    }
    return result
}
