/*
 * Mutable record of a copied application; every field starts empty or zero until it is filled.
 */
package com.bravedex.management.entity.base

/**
 * An application copied to the current user: who sent the copy and when (epoch milliseconds),
 * the application (target) and its type (catalog, an application form type).
 */
class CcApplyBean {
    var senderName = ""
    var ccdate: Long = 0
    var target = 0
    var targetName = ""
    var catalog = 0
}
