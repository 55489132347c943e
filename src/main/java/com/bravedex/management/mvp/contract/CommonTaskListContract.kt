/*
 * MVP contract for task lists. The presenter pages assigned, received or company project tasks by
 * status and offset, loads a contract's tasks by id and owner, and fetches name-to-count maps of
 * assigned or received tasks. Results go to three view callbacks.
 */
package com.bravedex.management.mvp.contract

import com.bravedex.management.entity.TaskEntity

interface CommonTaskListContract {

    interface View {
        fun onShowTask(tasks: MutableList<TaskEntity>)
        fun onShowTaskNumbers(numbers: Map<String, Int>)
        fun onShowContractTasks(tasks: MutableList<TaskEntity>)
    }

    interface Presenter {

        fun getAssignedTasks(status: Int, offset: Int)

        fun getReceivedTask(status: Int, offset: Int)

        fun getContractTasks(id: Int, owner: Int)

        fun getAssignedTaskNumbers()

        fun getReceivedTaskNumbers()

        fun getCompanyProjectTasks(status: Int, offset: Int)

    }
}
