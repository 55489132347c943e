/*
 * A plain Serializable record whose fields all default to 0 or an empty string.
 */
package com.bravedex.management.entity

import java.io.Serializable

/**
 * A company found by the join-a-company search.
 */
class CompanEntity : Serializable {
    var id = 0
    var name = ""
    var contactor = ""
    var telephone = ""
}
