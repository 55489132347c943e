/*
 * Serializable event record; type and target come through the constructor, both defaulting to 0,
 * and the other fields are assigned afterwards.
 */
package com.bravedex.management.entity

import java.io.Serializable

/**
 * An event of the notification centre or of a task's or project's history. type is the event
 * kind, target the id of the record it is about (task, form, order ...), formType the application
 * type for approval events; status 1 marks an unread to-do; occtime is epoch milliseconds.
 */
class NotificationEntity(var type: Int = 0, var target: Int = 0) : Serializable {
    var id = 0
    var status = 0
    var formType = 0
    var content = ""
    var occtime: Long = 0
}
