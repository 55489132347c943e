/*
 * Wraps the app's form and approval endpoints. Each method posts one named server function through
 * BaseModel.postBaseParameter and hands the result to the given HttpCallBack, without parsing or
 * retrying. Fixed parameters are built with CommonParams' chained add and build, and the detail
 * methods share the private detail helper. Workflows is called in two ways: with no parameters,
 * and with type and catalog.
 */
package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.bravedex.management.utils.CommonParams
import com.solsaza.baselib.network.HttpCallBack

/**
 * Applications (forms) and their approval workflows, and the approval steps of quotes. Detail
 * requests ask for the approval steps too (step = 1). Where a map is passed in, the caller builds
 * every field and the map is sent as it is.
 */
class ApplyModel : BaseModel() {

    //    审批: reject 0 agrees, 1 rejects; event is the to-do event being answered
    fun approval(form: Int, formType: Int, event: Int, reject: Int, comment: String?, listener: HttpCallBack?) {
        // A null comment is sent as "", so the field is always present; form and formType together
        // identify the application being answered.
        postBaseParameter("ApproveForm", CommonParams.getInstance()
                .add("form", form)
                .add("formType", formType)
                .add("event", event)
                .add("reject", reject)
                .add("comment", comment ?: "").build(), 1, listener)
    }

    //    撤销申请
    fun cancelApply(formType: Int, form: Int, listener: HttpCallBack?) {
        postBaseParameter("CancelForm", CommonParams.getInstance()
                .add("formType", formType)
                .add("form", form).build(), 1, listener)
    }

    private fun detail(f: String, id: Int, listener: HttpCallBack?) {
        // Every detail request sends only id and step=1, e.g. getExpenseApplyDetail(42) posts
        // Expense with id 42 and step 1.
        postBaseParameter(f, CommonParams.getInstance().add("id", id).add("step", 1).build(), 1, listener)
    }

    //    通用申请
    fun newCommonForm(params: Map<String, Any?>, listener: HttpCallBack?) {
        postBaseParameter("NewCommonForm", params, 1, listener)
    }

    fun getApplyCommonDetail(id: Int, listener: HttpCallBack?) {
        detail("CommonForm", id, listener)
    }

    //    报销申请详情
    fun getExpenseApplyDetail(id: Int, listener: HttpCallBack?) {
        detail("Expense", id, listener)
    }

    //    日常申请
    fun newRoutineApp(params: Map<String, Any?>, listener: HttpCallBack?) {
        postBaseParameter("NewRoutineApp", params, 1, listener)
    }

    fun getRoutineApplyDetail(id: Int, listener: HttpCallBack?) {
        detail("RoutineApp", id, listener)
    }

    //    日常申请列表 (type = form type, status, offset)
    fun getRoutineApps(params: Map<String, Any?>, listener: HttpCallBack?) {
        postBaseParameter("RoutineApps", params, 1, listener)
    }

    //    领料（出库）申请
    fun newApplyMateriel(params: Map<String, Any?>, listener: HttpCallBack?) {
        // A materials requisition is an outbound stock form, so it posts to NewOutstockApp and its
        // detail comes from OutstockApp.
        postBaseParameter("NewOutstockApp", params, 1, listener)
    }

    fun getOutstockAppDetail(id: Int, listener: HttpCallBack?) {
        detail("OutstockApp", id, listener)
    }

    //    采购（入库）申请
    fun newApplyPurchase(params: Map<String, Any?>, listener: HttpCallBack?) {
        // Purchase requests are inbound stock forms, so they post to NewInstockApp and their
        // detail comes from InstockApp.
        postBaseParameter("NewInstockApp", params, 1, listener)
    }

    fun getInstockAppDetail(id: Int, listener: HttpCallBack?) {
        detail("InstockApp", id, listener)
    }

    //    用车申请
    fun newApplyVehicle(params: Map<String, Any?>, listener: HttpCallBack?) {
        postBaseParameter("NewVehicleApp", params, 1, listener)
    }

    fun getVehicleApplyDetail(id: Int, listener: HttpCallBack?) {
        detail("VehicleApp", id, listener)
    }

    //    出差申请
    fun newApplyBizTrip(params: Map<String, Any?>, listener: HttpCallBack?) {
        postBaseParameter("NewBizTripApp", params, 1, listener)
    }

    fun getBizTripApplyDetail(id: Int, listener: HttpCallBack?) {
        detail("BizTripApp", id, listener)
    }

    //    公司公告申请
    fun newApplyMessage(params: Map<String, Any?>, listener: HttpCallBack?) {
        postBaseParameter("ApplyMessage", params, 1, listener)
    }

    //    付款申请
    fun newApplyPayment(params: Map<String, Any?>, listener: HttpCallBack?) {
        postBaseParameter("ApplyPayment", params, 1, listener)
    }

    /**
     * Editing goes through SetPayment with the caller's full map, while the detail comes from
     * Payment.
     */
    fun editApplyPayment(params: Map<String, Any?>, listener: HttpCallBack?) {
        postBaseParameter("SetPayment", params, 1, listener)
    }

    fun getPaymentApplyDetail(id: Int, listener: HttpCallBack?) {
        detail("Payment", id, listener)
    }

    //    申请的审批动态
    fun getApprovalsEvents(id: Int, listener: HttpCallBack?) {
        // Sends only the id; unlike the detail calls it adds no step flag.
        postBaseParameter("FormEventFlows", CommonParams.getInstance().add("id", id).build(), 1, listener)
    }

    //    我的申请 / 我已审批 / 抄送我的 (offset = first row)
    fun getMyApply(offset: Int, listener: HttpCallBack?) {
        postBaseParameter("MyForms", CommonParams.getInstance().add("offset", offset).build(), 1, listener)
    }

    fun getApproveds(offset: Int, listener: HttpCallBack?) {
        postBaseParameter("ApprovedForms", CommonParams.getInstance().add("offset", offset).build(), 1, listener)
    }

    fun getApprovalCopies(offset: Int, listener: HttpCallBack?) {
        postBaseParameter("ApprovalCopies", CommonParams.getInstance().add("offset", offset).build(), 1, listener)
    }

    //    待我审批
    fun getApprovals(type: Int, status: Int, listener: HttpCallBack?) {
        // Unlike the other lists, no offset is sent; type and status filter the to-do list.
        postBaseParameter("Approvals", CommonParams.getInstance()
                .add("type", type)
                .add("status", status).build(), 1, listener)
    }

    //    可发起申请的工作流
    fun getWorkflows(listener: HttpCallBack?) {
        // getWorkFlows below posts the same Workflows function with type and catalog added; the
        // two method names differ only by a capital F.
        postBaseParameter("Workflows", 1, listener)
    }

    //    审批流程设置: workflows of one form type and catalog (0 = all)
    fun getWorkFlows(type: Int, catalog: Int, listener: HttpCallBack?) {
        postBaseParameter("Workflows", CommonParams.getInstance()
                .add("type", type)
                .add("catalog", catalog).build(), 1, listener)
    }

    fun getWorkflowInstance(id: Int, listener: HttpCallBack?) {
        postBaseParameter("Workflow", CommonParams.getInstance().add("id", id).build(), 1, listener)
    }

    /**
     * isNew creates the workflow, otherwise the one with this id is changed; steps is the steps
     * list already encoded by the caller.
     */
    fun createOrUpdateWorkFlows(type: Int, catalog: Int, id: Int, name: String, steps: String, isNew: Boolean, listener: HttpCallBack?) {
        // The shared fields are built once and only the update path adds id, so creating a
        // workflow never sends an id.
        val params = CommonParams.getInstance()
                .add("type", type)
                .add("catalog", catalog)
                .add("name", name)
                .add("steps", steps)
        // For example, isNew=false with id 7 posts SetWorkflow with type, catalog, name, steps and
        // id 7, while isNew=true ignores id.
        if (isNew) {
            postBaseParameter("NewWorkflow", params.build(), 1, listener)
        } else {
            postBaseParameter("SetWorkflow", params.add("id", id).build(), 1, listener)
        }
    }

    fun removeWorkFlow(id: Int, listener: HttpCallBack?) {
        postBaseParameter("RemoveWorkflow", CommonParams.getInstance().add("id", id).build(), 1, listener)
    }

    //    报价: 提交审核 (id)
    fun commitAgreement(params: Map<String, Any?>, listener: HttpCallBack?) {
        postBaseParameter("CommitAgreement", params, 1, listener)
    }

    //    报价: 确认生效 (id, approval)
    fun confirmAgreement(params: Map<String, Any?>, listener: HttpCallBack?) {
        postBaseParameter("ConfirmAgreement", params, 1, listener)
    }

    //    报价: 业主提交审批 (contract, id, workflow)
    fun submitAgreement(params: Map<String, Any?>, listener: HttpCallBack?) {
        postBaseParameter("SubmitAgreement", params, 1, listener)
    }

    //    报价: 申请价格确认 (agreement, workflow)
    fun applyPriceConfirm(params: Map<String, Any?>, listener: HttpCallBack?) {
        postBaseParameter("ApplyPriceConfirm", params, 1, listener)
    }
}
