/*
 * The presenter creates or modifies a task from a parameter map, and the view has two separate
 * success callbacks.
 */
package com.bravedex.management.mvp.contract

interface NewTaskContract {
    interface View {
        fun onSavedSuccess()
        fun onNewTaskSuccess()
    }

    interface Presenter {
        fun newTask(params: Map<String, Any>)
        fun modifyTask(params: Map<String, Any>)
    }
}
