/*
 * Holds display colour resources and a label for a status badge.
 */
package com.bravedex.management.common.bean

import java.io.Serializable

/**
 * How a status is shown: a colour resource for the badge background, one for the text, and the
 * label. The two-argument form leaves textColor at 0 (no colour resource).
 */
class StatusEntity(val bgcolor: Int, val textColor: Int, val text: String) : Serializable {

    /**
     * For example, (bg, "Done") gives a textColor of 0.
     */
    constructor(bgcolor: Int, text: String) : this(bgcolor, 0, text)

    /** The badge colour, as some screens name it. */
    val color: Int get() = bgcolor
}
