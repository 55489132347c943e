/*
 * Material application record on top of CommonApplyEntity. contract and task hold ids, with their
 * display names kept beside them, and details starts as an empty mutable list, never null.
 */
package com.bravedex.management.entity

/**
 * 领料 (outstock) or 采购 (instock) application: the project and task it serves and its material
 * lines.
 */
class MaterialApplyEntity : CommonApplyEntity() {
    var contract = 0
    var contractName = ""
    var task = 0
    var taskName = ""
    var details: MutableList<DetailsBean> = mutableListOf()

    /**
     * One material line: the material (id, name, brand, unit, unit price), the quantity, the line
     * amount and a note.
     */
    class DetailsBean {
        var id = 0
        var name = ""
        var brand = ""
        var unit = ""
        var price = 0.0
        // Whole units; amount is stored as its own field and is not computed here.
        var quantity = 0
        var amount = 0.0
        var detail = ""
    }
}
