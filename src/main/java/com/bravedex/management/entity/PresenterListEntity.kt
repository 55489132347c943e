package com.bravedex.management.entity

/**
 * One entry of the field-work list.
 */
class PresenterListEntity(var id: Int = 0, var name: String = "")
