/*
 * Phone book entry with a check state for the list, initially unchecked.
 */
package com.bravedex.management.entity

/**
 * A phone book entry offered for import; ischeck is its check state in the list.
 */
class PhoneInfoEntity(var name: String = "", var number: String = "") {
    var ischeck = false
}
