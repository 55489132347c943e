package com.bravedex.management.view.apply

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.adpter.ReviewProcessAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.entity.ApplyProcessStepEntity
import com.bravedex.management.entity.ConstantEntity2
import com.bravedex.management.entity.WorkFlowEntity
import com.bravedex.management.listener.MyDialogOnClickListener
import com.bravedex.management.mvp.contract.WorkFlowDetailsContract
import com.bravedex.management.mvp.presenter.WorkFlowDetailsPresenter
import com.bravedex.management.utils.ApplyHelper
import com.bravedex.management.view.dialog.DialogUtils
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.gson.GsonUtils
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant

@Route(path = "/App/CreateOrEditWorkFlow")
class CreateOrEditWorkFlowActivity:BaseActivity<WorkFlowDetailsContract.View,WorkFlowDetailsPresenter>(),WorkFlowDetailsContract.View, View.OnClickListener {
    /**
     * Adapter position of the step last tapped; when the edit screen returns under modifyCode,
     * onActivityResult replaces the step at this index.
     */
    private var currentEditIndex: Int=0
    /**
     * Selected catalog and form type ids; 0 means nothing is chosen yet, which makes checkForm
     * fail.
     */
    private var param_catalog: Int=0
    private var param_type: Int=0
    private var rightView: ImageView?=null
    /**
     * Read from the "WorkFlow" intent extra, default 0; passed as-is to details, create/update and
     * remove calls.
     */
    @JvmField
    var workFlowId: Int=0
    private val mReviewProcessAdapter=ReviewProcessAdapter(ArrayList())
    /**
     * 1 builds the create screen; 2 builds the details screen with delete, a locked type row and
     * no add-step button. Read from the "PageType" extra.
     */
    @JvmField
    var mPageType=1
    /**
     * Request code that marks a return from editing an existing step, as opposed to adding one,
     * which uses request 0.
     */
    private val modifyCode=1111
    /**
     * Filled by checkForm just before submit; not kept in sync with the form at other times.
     */
    private var param_name=""
    private var param_steps=""
    /**
     * setNewInstance keeps this list as the adapter's data, so in-place changes followed by
     * notifyDataSetChanged show up on screen, while a reassigned list needs a new setNewInstance
     * call, as in onShowWorkFlowDetails.
     */
    private var steps: MutableList<ApplyProcessStepEntity> =ArrayList()


    override fun setLayID(): Int {
        return R.layout.activity_create_or_edit_work_flow
    }

    override fun initPresenter(): WorkFlowDetailsPresenter {
        return WorkFlowDetailsPresenter()
    }

    override fun todo() {
        initView()
        initOnClick()
    }

    /**
     * The toolbar's right icon is hidden by default. Only page type 2 turns it into a delete
     * button, so rightView stays null on type 1 and initOnClick wires no delete listener there.
     */
    private fun initView(){
        val view=findViewById<View>(R.id.toolbar_right_iv)
        view.visibility=View.GONE
        if(mPageType==1){
            setToolbarTitle("\u65b0\u5efa\u6d41\u7a0b")
        }
        if(mPageType==2){
            setToolbarTitle("\u5ba1\u6279\u8bbe\u7f6e\u8be6\u60c5")
            rightView= findViewById(R.id.toolbar_right_iv)
            rightView?.setImageResource(R.drawable.icon_rizhi_shanchu)
            rightView?.visibility=View.VISIBLE
            val itemType= findViewById<ItemViewGroup>(R.id.item_type)
            itemType.isEnabled=false
            presenter.getWorkFlowDetails(workFlowId)
            mReviewProcessAdapter.setIsEdit(false)
            val button=findViewById<Button>(R.id.tv_add_step)
            button.visibility=View.GONE
        }
        findViewById<RecyclerView>(R.id.rv_step).run{
            layoutManager= LinearLayoutManager( this@CreateOrEditWorkFlowActivity)
            adapter=mReviewProcessAdapter
        }
        mReviewProcessAdapter.setNewInstance(steps)
        // Edit opens the step screen with the current bean under modifyCode, and delete asks for
        // confirmation first; a null item does nothing.
        mReviewProcessAdapter.setOnItemChildClickListener(object: OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view:View, i: Int) {
                currentEditIndex=i
                val currentItem=mReviewProcessAdapter.getItem(i) as ApplyProcessStepEntity?
                currentItem?.run{
                    when(view.id){
                        R.id.iv_edit->{
                            val postcard=ARouter
                                    .getInstance()
                                    .build("/App/ApprovalStep")
                                    .withSerializable("bean", currentItem)
                            postcard.navigation(this@CreateOrEditWorkFlowActivity,modifyCode)

                        }
                        R.id.iv_delete->deleteStep(currentItem)
                    }
                }
            }

        })

    }
    private fun initOnClick(){
        rightView?.setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_type).setOnClickListener(this)
        findViewById<Button>(R.id.tv_add_step).setOnClickListener(this)
        findViewById<Button>(R.id.btn_submit).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_catalog).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.item_type->{
                ARouter.getInstance().build("/App/SelectApplyType").navigation(this,100)
            }
            R.id.tv_add_step->{
                // The suggested name is a 1-based step number. For placard types the last entry is
                // the fixed end step, and the new step takes its slot: 3 entries (2 steps plus
                // end) give "3", and an empty list gives "1". Other types use size+1, so 2 entries
                // give "3".
                val name = if (ApplyHelper.isPlacard(param_type)) {
                    if (mReviewProcessAdapter.data.size > 0) {
                        (mReviewProcessAdapter.data.size).toString()
                    } else {
                        "1"
                    }
                } else {
                    (mReviewProcessAdapter.data.size + 1).toString()
                }
                // Request code 0 is shared with the catalog picker; onActivityResult tells the two
                // apart by result code.
                ARouter.getInstance().build("/App/ApprovalStep")
                        .withString("name",name)
                        .navigation(this, 0)

            }
            R.id.btn_submit->{
                if(checkForm()){
                    presenter.createOrUpdateWorkFlows(param_type,param_catalog,workFlowId,param_name,param_steps)
                }

            }
            R.id.item_catalog->{
                ARouter
                        .getInstance()
                        .build("/App/SelectWorkflowCatalog")
                        .navigation(this,0)

            }

            // Only reachable on page type 2; the removal result arrives in onRemoveSuccess.
            R.id.toolbar_right_iv->{
                DialogUtils.getInstance().showWarningDialog(this, "\u63d0\u793a\uff01",
                        "\u662f\u5426\u786e\u5b9a\u5220\u9664\u8be5\u6d41\u7a0b\uff1f", object : MyDialogOnClickListener() {
                    override fun onConfirm() {
                        super.onConfirm()

                        presenter.removeWorkFlow(workFlowId)
                    }
                })
            }
        }

    }
    /**
     * Reads the name field and serializes steps first. It then checks type, catalog, name and
     * steps in that order, shows a toast and yields false at the first one missing, and yields
     * true only when all are present.
     */
    fun checkForm()=run{
        param_name=findViewById<ItemViewGroup>(R.id.item_name).text
        param_steps=getStepJson()
        when{
            param_type==0->{
                showToast("\u8bf7\u9009\u62e9\u5ba1\u6279\u7c7b\u578b")
                false
            }
            param_catalog==0->{
                showToast("\u8bf7\u9009\u62e9\u6a21\u677f\u5206\u7c7b")
                false
            }

            isEmpty(param_name)->{
                showToast("\u8bf7\u586b\u5199\u540d\u79f0")
                false
            }

            isEmpty(param_steps)->{
                showToast("\u8bf7\u6dfb\u52a0\u5ba1\u6279\u6b65\u9aa4")
                false
            }
            else->true
        }

    }
    private fun deleteStep(currentItem: ApplyProcessStepEntity){
        DialogUtils.getInstance().showWarningDialog(this, "\u63d0\u793a\uff01",
                "\u662f\u5426\u786e\u5b9a\u5220\u9664\u8be5\u6b65\u9aa4\uff1f", object : MyDialogOnClickListener() {
            override fun onConfirm() {
                super.onConfirm()
                steps.remove(currentItem)
                mReviewProcessAdapter.notifyDataSetChanged()
            }
        })
    }

    // Steps are serialized as a map keyed by their 1-based position
    private fun getStepJson():String{
        // Example: steps [A, B] become {1: A, 2: B} in JSON. An empty list gives "", which
        // checkForm reports as no steps.
        val stepsMap= HashMap<Int,ApplyProcessStepEntity>()
        steps.forEachIndexed { index, s ->
            stepsMap[index+1]=s
        }
        val result=if(stepsMap.size>0) GsonUtils.getGsonExpose().toJson(stepsMap) else ""
        return result
    }
    /**
     * Rebuilds steps from the server map in its iteration order and writes each key into the
     * bean's step field. A null map leaves the current list in place. catalog and formType must be
     * non-null, because they are force-unwrapped.
     */
    override fun onShowWorkFlowDetails(workFlow: WorkFlowEntity) {


        workFlow.steps?.let {
            steps=ArrayList()
            it.forEach{
                val bean=it.value
                bean.step=it.key.toString()
                steps.add(bean)

            }
            mReviewProcessAdapter.setNewInstance(steps)
        }
        findViewById<ItemViewGroup>(R.id.item_name).setRightText(workFlow.name)
        findViewById<ItemViewGroup>(R.id.item_type).setRightText(workFlow.formTypeName)
        findViewById<ItemViewGroup>(R.id.item_catalog).setRightText(workFlow.catalogName)
        param_catalog = workFlow.catalog!!
        param_type = workFlow.formType!!
        mReviewProcessAdapter.setFromType(param_type)
    }

    /**
     * Both success callbacks post REFRESH_WORK_FLOW_LIST so a subscribed list screen can reload,
     * then finish this screen.
     */
    override fun onOperationSuccess() {
        showToast("\u4fdd\u5b58\u6210\u529f")
        EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_WORK_FLOW_LIST))
        finish()
    }

    override fun onRemoveSuccess() {
        showToast("\u5220\u9664\u6210\u529f")
        EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_WORK_FLOW_LIST))
        finish()
    }

    /**
     * Most branches are chosen by result code; only the edit branch is chosen by request code. A
     * null intent is ignored. An extra of the wrong class returns early and skips the remaining
     * checks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let{
            if(resultCode==IntentConstant.CHECK_APPLY_TYPE_RESULT_CODE){
                (data.getSerializableExtra("type") as? INameEntity)?.let{
                    findViewById<ItemViewGroup>(R.id.item_type).setRightText(it.name)
                    param_type=it.id
                    // Steps depend on the type, so picking a type resets the list to only the
                    // placard end step, or to nothing for other types.
                    steps.clear()
                    addEndStep()
                    mReviewProcessAdapter.setFromType(param_type)
                } ?: return

            }
            if(resultCode==IntentConstant.APPROVAL_STEP_RESULT_CODE){
                (data.getSerializableExtra("bean") as? ApplyProcessStepEntity)?.let{
                    // With steps [S1, End], adding S2 gives [S1, S2, End]. For non-placard types,
                    // or an empty list, the step is appended.
                    if ((ApplyHelper.isPlacard(param_type) && steps.size > 0)) {
                        steps.add(steps.size - 1, it)
                    } else {
                        steps.add(it)
                    }
                    mReviewProcessAdapter.notifyDataSetChanged()
                } ?: return


            }
            if(resultCode==IntentConstant.CHECK_CONSTANT_RESULT_CODE){
                (data.getSerializableExtra("Const") as? ConstantEntity2)?.let{
                    findViewById<ItemViewGroup>(R.id.item_catalog).setRightText(it.`val`)
                    param_catalog=it.id
                } ?: return
            }
            // If currentEditIndex is no longer inside the list, the bounds check leaves steps
            // unchanged and only refreshes the adapter.
            if(requestCode==modifyCode){
                (data.getSerializableExtra("bean") as? ApplyProcessStepEntity)?.let{
                    if(steps.size>currentEditIndex){
                        steps[currentEditIndex]=it
                    }
                    mReviewProcessAdapter.notifyDataSetChanged()
                }
            }
        }
    }
     /**
      * For placard types, appends a fixed final step with roleType 1 and acceptRole 5, named from
      * XConstant.ROLES[5]; other types get nothing. The caller clears steps first, so this step is
      * last, and later additions are inserted before it.
      */
     private fun addEndStep() {
        if (ApplyHelper.isPlacard(param_type)) {
            val stepBean = ApplyProcessStepEntity()
            stepBean.name = "\u6700\u540e\u4e00\u6b65"
            stepBean.roleType = 1
            stepBean.acceptRoleName = XConstant.ROLES[5]
            stepBean.acceptRole = 5
            steps.add(stepBean)
        }
    }
}
