package com.bravedex.management.common.bean

import java.io.Serializable

/**
 * One menu entry: icon resource, label, and the type code the click handler branches on.
 */
data class FunctionItem(val res: Int, val title: String, val type: Int) : Serializable
