/*
 * Serializable catalogue material; only brand is nullable, and the other fields start empty or
 * zero.
 */
package com.bravedex.management.entity

import java.io.Serializable
/**
 * A material of the material catalogue; brand may be missing.
 */
class MateriellEntity : Serializable {
    var id = 0
    var name = ""
    var detail = ""
    var brand: String? = null
    var unit = ""
    var price = 0.0
}
