/*
 * Integer mode codes grouped by screen. The same value recurs across groups (1 is both
 * WORK_FLOW_NEW and TASK_ALL), so a code has meaning only within its own group.
 */
package com.bravedex.management.constant

class PageConstant {
    companion object {
        const val WORK_FLOW_NEW = 1
        const val WORK_FLOW_EDIT = 2

        const val APPLY_DETAILS = 1
        const val APPROVAL_DETAILS = 2
        const val APPROVAL_NOTIFICATION = 3

        const val PAYMENT_EXPENSE = 1
        const val PAYMENT_NORMAL = 2

        const val NEW_VENDOR = 1
        const val SETUP_VENDOR = 2

        /**
         * These are numbered 3 and 4 so that client codes never overlap the vendor codes.
         */
        const val NEW_CLIENT = 3
        const val SETUP_CLIENT = 4

        const val QUOTE_LIST = 103
        const val QUOTE_COUNT = 104
        const val QUOTE_PROJECT = 105

        const val TASK_ALL = 1
        const val TASK_PROJECT = 2
        const val TASK_EXECUTOR = 101
        const val TASK_ASSIGNER = 102
    }
}
