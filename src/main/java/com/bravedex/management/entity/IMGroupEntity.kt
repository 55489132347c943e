/*
 * Mutable chat group record; every field starts empty or zero.
 */
package com.bravedex.management.entity

/**
 * A chat group: its IM group id, name and member count.
 */
class IMGroupEntity {
    var id = ""
    var name = ""
    var members = 0
}
