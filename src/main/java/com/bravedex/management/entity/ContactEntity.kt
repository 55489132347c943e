package com.bravedex.management.entity

/**
 * A member offered by the member picker.
 */
class ContactEntity(var id: Int = 0, var name: String = "")
