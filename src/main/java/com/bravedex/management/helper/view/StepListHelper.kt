/*
 * Holds the approval steps of a form, shows them read-only in a RecyclerView, and tracks the
 * chosen catalog and workflow. onAttach must run first: it binds the views and sets click handlers
 * that open the catalog picker and the workflow list. registerActivityResult takes what those
 * screens return, updates the row labels and replaces the step list. Choosing a catalog clears the
 * workflow and its steps, and the workflow list only opens once a catalog is set. getStepJson and
 * getWorkflow then give the steps and the workflow id.
 */
package com.bravedex.management.helper.view

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.adpter.ReviewProcessAdapter
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.entity.ApplyProcessStepEntity
import com.bravedex.management.entity.ConstantEntity2
import com.bravedex.management.entity.WorkFlowEntity
import com.bravedex.management.utils.StringConvert
import com.norbemex.baselibrary.gson.GsonUtils

/**
 * 流程审核操作
 */
class StepListHelper {

    private var mActivity: Activity? = null

    private var catalog: Int = 0

    /**
     * 工作流类型
     */
    private var formType: Int = 0

    /**
     * 数据
     */
    private val processAdapter: ReviewProcessAdapter = ReviewProcessAdapter(ArrayList())

    /**
     * 工作流数据
     */
    private var stepBeans: MutableList<ApplyProcessStepEntity>? = ArrayList()

    /**
     * 选择工作流控件
     */
    private var titleView: ItemViewGroup? = null

    /**
     * 选择工作流分类
     */
    private var catalogView: ItemViewGroup? = null

    /**
     * 工作调列表
     */
    private var mRvApprovalProcess: RecyclerView? = null

    /**
     * 选中的工作流
     */
    private var workflow = 0

    /**
     * 获取步骤json数据
     */
    fun getStepJson(): String {
        // Keys start at 1, so steps [A, B] serialise as {1: A, 2: B}; an empty list gives ""
        // rather than an empty JSON object.
        val stepMap = HashMap<Int, ApplyProcessStepEntity>()
        for (index in stepBeans!!.indices) {
            stepMap[index + 1] = stepBeans!![index]
        }
        return if (stepMap.size > 0) GsonUtils.getGsonExpose().toJson(stepMap) else ""
    }

    /**
     * 初始化
     */
    fun onAttach(
        activity: Activity,
        formType: Int,
        catalogView: ItemViewGroup,
        titleView: ItemViewGroup,
        mRvApprovalProcess: RecyclerView,
    ) {
        this.titleView = titleView
        this.mRvApprovalProcess = mRvApprovalProcess
        mActivity = activity
        this.formType = formType
        this.catalogView = catalogView
        mRvApprovalProcess.layoutManager = LinearLayoutManager(activity)
        mRvApprovalProcess.adapter = processAdapter
        // The adapter starts out sharing this same list object; setNewInstance later swaps in a
        // new list for both.
        processAdapter.setNewInstance(stepBeans)
        processAdapter.setIsEdit(false)
        catalogView.setOnClickListener {
            // Request code 0; the picked catalog comes back through registerActivityResult with
            // CHECK_CONSTANT_RESULT_CODE.
            ARouter.getInstance().build("/App/SelectWorkflowCatalog")
                .navigation(activity, 0)
        }
        titleView.setOnClickListener { startActForResult() }
    }

    private fun startActForResult() {
        // A catalog of 0 means none has been picked yet, because the workflow list is filtered by
        // catalog.
        if (catalog == 0) {
            ToastUtils.showShort("请选择分类")
            return
        }
        ARouter.getInstance().build("/App/WorkFlowList").withInt("type", formType)
            .withInt("catalog", catalog)
            .navigation(
                mActivity,
                10000
            )
    }

    /**
     * 设置值
     */
    fun setNewInstance(data: Map<String, ApplyProcessStepEntity>?, isEdit: Boolean) {
        // The catalog row is visible only in edit mode.
        if (isEdit) catalogView?.visibility = View.VISIBLE else catalogView?.visibility =
            View.GONE
        setNewInstance(data)
    }

    /**
     * 设置值
     */
    fun setNewInstance(data: Map<String, ApplyProcessStepEntity>?) {
        // A null map keeps the current steps, while an empty map clears them.
        if (data == null) return
        stepBeans = ArrayList()
        // Step order follows the map's iteration order, and the keys are dropped.
        for (mutableEntry in data) {
            stepBeans?.add(mutableEntry.value)
        }
        processAdapter.setNewInstance(stepBeans)
        processAdapter.notifyDataSetChanged()
    }

    /**
     * 返回值处理
     */
    fun registerActivityResult(resultCode: Int, intent: Intent) {
        /**
         * 工作流返回
         */
        if (resultCode == IntentConstant.CHECK_WORK_FLOW_RESULT_CODE && stepBeans != null) {
            // A missing or wrongly typed extra returns from the whole method, so the catalog
            // branch below is skipped too.
            val workFlowEntity = intent.getSerializableExtra("WorkFlow") as? WorkFlowEntity ?: return
            titleView?.setRightText(workFlowEntity.name)
            setNewInstance(workFlowEntity.steps)
            workflow = workFlowEntity.id

        }
        // A new catalog makes the old workflow invalid, so its label, its steps and its id are all
        // reset.
        if (resultCode == IntentConstant.CHECK_CONSTANT_RESULT_CODE) {
            val cc = intent.getSerializableExtra("Const") as? ConstantEntity2 ?: return
            catalogView?.setRightText(cc.`val`)
            catalog = cc.id
            titleView?.setRightText("")
            setNewInstance(mutableMapOf())
            workflow = 0
        }
    }

    fun getWorkflow(): Int {
        return workflow
    }

    /**
     * Only the activity reference is released; the views and the adapter stay referenced.
     */
    fun onDettach() {
        if (mActivity != null) {
            mActivity = null
        }
    }

    companion object {
        /**
         * When StringConvert.isInt accepts the name, it is replaced by the Chinese numeral for
         * index; otherwise the name is kept.
         */
        fun processStepName(name: String, index: Int): String {
            return if (StringConvert.isInt(name))
                toChinese(((index.toString())))
            else name
        }

        private fun toChinese(str: String): String {
            val chineseNumber = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九")
            val unit = arrayOf("十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千")
            var ret = ""
            val length = str.length
            for (i in 0 until length) {
                // Subtracting '0' turns a digit character into its value.
                val num = str[i] - '0'
                // Each digit except the last gets a unit chosen by its distance from the end, so
                // "12" gives 一 plus unit[0] 十, then 二, which is 一十二. A zero digit gets no unit, so
                // "102" gives 一百零二.
                ret += if (i != str.length - 1 && num != 0) {
                    chineseNumber[num] + unit[str.length - 2 - i]
                } else {
                    chineseNumber[num]
                }
            }
            return ret
        }
    }
}
