/*
 * Contract for a project detail screen. The presenter loads the project and an ordered task, and
 * deletes the project or finishes or reopens it with a date string. It also pages project logs by
 * owner, contract, account and offset. Logs are addressed by string ids when they are commented
 * on, liked or forwarded, while projects use int ids. The view has a separate callback for each
 * result.
 */
package com.bravedex.management.mvp.contract

import com.bravedex.management.entity.OrderedTaskEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.entity.ProjectLogEntity

interface ProjectDetailContract {
    interface View {
        fun onShowData(bean: ProjectEntity)
        fun onShowLogs(data: MutableList<ProjectLogEntity>)
        fun onFinishSuccess()
        fun onReopenContractSuccess()
        fun onDeleteSuccess()
        fun onCommentSuccess()
        fun onForwardedSuccess()
        fun onLikeSuccess()
        fun showOrder(order: OrderedTaskEntity)
    }

    interface Presenter {
        fun getProjectDetail(projectId: Int)
        fun deleteProject(projectId: Int)
        fun finishProject(projectId: Int, date: String)
        fun reopenContract(projectId: Int, date: String)
        fun getLogs(owner: Int, contract: Int, account: String, offset: Int)
        fun commentLog(id: String, receiver: String, content: String)
        fun likeLog(id: String)
        fun forwardLog(id: String)
        fun getOrder(orderId: Int)
    }
}
