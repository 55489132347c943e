package com.bravedex.management.entity

/**
 * A project module (stage type) a process can be built from.
 */
class ProjectSimpleEntity(var id: Int = 0, var name: String = "")
