/*
 * A single mutable record covers every routine application kind, on top of CommonApplyEntity.
 * Fields that a given formType does not use keep their empty or zero defaults.
 */
package com.bravedex.management.entity

/**
 * 日常申请 (overtime, leave, outing, certificate, seal, resignation, regularisation, payment,
 * petty cash, deposit ...). Which fields are filled depends on formType: xtype is the 1-based
 * leave or certificate type, xname the item named by the form, handover the person taking over;
 * the payment kinds fill payee, bank, account and amount. Times are epoch milliseconds.
 */
class RoutineAppEntity : CommonApplyEntity() {
    var id = 0
    var name = ""
    var status = 0
    var contract = 0
    var contractName = ""
    var task = 0
    var taskName = ""
    var xtype = 0
    var xname = ""
    var handover = ""
    var bank = ""
    var payee = ""
    var account = ""
    var amount = 0.0
    var contactor = ""
    var telephone = ""
    /**
     * bgndate and duedate both stay 0 when a form leaves them unset.
     */
    var bgndate: Long = 0
    var duedate: Long = 0
    var detail = ""
}
