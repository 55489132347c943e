/*
 * Nested serializable lists: a quote holds quotations, and each quotation holds quotasBean lines.
 * Both lists start empty and mutable.
 */
package com.bravedex.management.entity

import java.io.Serializable

/**
 * A quote as its screens show it: quotations, each with its quota (line) items.
 */
class ViewQuoteBean : Serializable {
    var quotations: MutableList<QuotationsBean> = mutableListOf()

    /**
     * Serializable like its parent, so the whole tree serializes together.
     */
    class QuotationsBean : Serializable {
        var quotas: MutableList<quotasBean> = mutableListOf()

        /**
         * A quota line; it has the fields of QuotasEntity (name, quantity, cprice ...).
         */
        class quotasBean : QuotasEntity()
    }
}
