package com.bravedex.management.view.create

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.adpter.MyExpandableAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.entity.SimpleContractEntity
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.entity.TemplateBean
import com.bravedex.management.mvp.contract.NewProcessThreeContract
import com.bravedex.management.mvp.presenter.NewProcessThreePresenterImpl
import com.bravedex.management.view.dialog.DialogCheckTemplate
import com.bravedex.management.view.dialog.DialogSaveTemplate
import com.norbemex.baselibrary.eventbus.EventMessage
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.android.synthetic.main.fragment_new_process_three2.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

class NewProcessTaskActivity : BaseActivity<NewProcessThreeContract.View, NewProcessThreePresenterImpl>(),
    NewProcessThreeContract.View {

    /**
     * Id of the selected project or contract. While it is 0 or less, every tree reload and both
     * template dialogs are skipped.
     */
    var param_contract = 0

    private var listViewAdapter: MyExpandableAdapter? = null
    private var mCurrentProjectEntity: ProjectEntity? = null
    private var mSimpleContractEntity: SimpleContractEntity? = null
    private var templateOperation: TextView? = null
    val TEMPLATE_SELECTION:Int = 1
    val SAVE_SELECTION:Int = 2
    /**
     * Stays null until the first non-null template list arrives, so template selection does
     * nothing before then.
     */
    var templateBeans: List<TemplateBean>? = null
    /**
     * Starts at 0, which matches neither mode, so the toolbar button does nothing until onShowData
     * has run once.
     */
    var mCurrentTemplateOperation: Int = 0

    override fun initPresenter(): NewProcessThreePresenterImpl {
        return NewProcessThreePresenterImpl()
    }

    override fun setLayID(): Int {
        return R.layout.fragment_new_process_three2
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * The toolbar is set up first because onShowData writes to templateOperation. The intent's
     * project is read before changeParam so its tree loads at once. The template list is requested
     * even when no contract is set.
     */
    override fun todo() {
        initToolbarView()
        mCurrentProjectEntity = intent.getSerializableExtra("ProjectBean") as? ProjectEntity
        initView()
        initOnClick()
        changeParam()

        presenter?.getTemplateList()
    }


    private fun initToolbarView() {
        setToolbarTitle(getString(R.string.new_process_or_task))
        templateOperation = findViewById(com.tencent.qcloud.R.id.toolbar_right_tv)
        // The !! means the layout must contain toolbar_right_tv, or startup throws.
        templateOperation!!.setOnClickListener(templateOperationClickListener)
    }

    private val templateOperationClickListener: View.OnClickListener = View.OnClickListener { v ->
        when(v.id){
            com.tencent.qcloud.R.id.toolbar_right_tv->{
                /***选择模板或保存模板*/
                if(mCurrentTemplateOperation == TEMPLATE_SELECTION){
                    if(null == templateBeans){
                        return@OnClickListener
                    }
                    if(param_contract <= 0){
                        return@OnClickListener
                    }
                    var tempDialog = DialogCheckTemplate.newInstance(templateBeans!!.toMutableList(),param_contract)
                    tempDialog.setOnSelectData(object : DialogCheckTemplate.OnSelectData {
                        override fun onSuccess() {
                            presenter?.genTaskTreeMode(param_contract)
                        }
                    })
                    tempDialog.show(supportFragmentManager,"DialogCheckTemplate")
                }
                else if(mCurrentTemplateOperation == SAVE_SELECTION){
                    if(param_contract <= 0){
                        return@OnClickListener
                    }
                    var tempDialog = DialogSaveTemplate.newInstance(param_contract)
                    tempDialog.setOnSaveSuccess(object : DialogSaveTemplate.OnSaveSuccess {
                        override fun onSuccess() {
                            presenter?.getTemplateList()
                        }
                    })
                    tempDialog.show(supportFragmentManager,"DialogSaveTemplate")
                }
            }
        }

    }

    /**
     * 更改参数
     */
    fun changeParam() {
        // The project is applied before the contract, so when both are set the contract's id and
        // name win. Example: project 5, then contract 9 chosen, gives param_contract 9.
        // mCurrentProjectEntity remains set, so newTask still sends project 5.
        mCurrentProjectEntity?.let {
            param_contract = it.id
            var title = findViewById<TextView>(R.id.search)
            title.text = it.name
        }

        mSimpleContractEntity?.let {
            param_contract = it.id
            var title = findViewById<TextView>(R.id.search)
            title.text = it.name
        }

        // With no positive id, no request is made and the list keeps its previous content.
        if (param_contract>0) presenter?.genTaskTreeMode(param_contract)
    }

    private fun initView() {
        var view = findViewById<TextView>(R.id.search)
        view?.setOnClickListener {
            // Opens the chooser with request code 0. Its result returns through onActivityResult.
            ARouter.getInstance().build("/App/selectSimpleObject").navigation(this@NewProcessTaskActivity, 0)
        }
        smartRefreshLayout.setRefreshHeader(ClassicsHeader(this))
        smartRefreshLayout.setEnableLoadMore(false)
        smartRefreshLayout.setOnRefreshListener {
            // 刷新时仅刷新任务树和模板
            onRefresh()
            // Closes the spinner after 2000 ms even if the presenter never answers. Either
            // presenter callback can close it sooner.
            smartRefreshLayout?.finishRefresh(2000)
        }
    }

    private fun onRefresh() {
        // Without a contract, pull-to-refresh and the refresh event both do nothing.
        if (param_contract > 0){
            presenter?.genTaskTreeMode(param_contract)
            presenter?.getTemplateList()
        }
    }

    override fun onShowData(data: List<TaskEntity>) {
        smartRefreshLayout?.finishRefresh()

        // Children are matched by pronode equal to the group id, not by parent. Example: a task
        // with parent 7 and pronode 3 goes under group 3. A task with parent 0 is always a group
        // and never a child.
        val groupData = data.filter { it.parent == 0 } // 顶层节点作为分组
        for (i in groupData.indices) {
            val childData = ArrayList<TaskEntity>()

            for (j in data.indices) {
                if (data[j].parent != 0) {
                    if (data[j].pronode == groupData[i].id) {
                        childData.add(data[j])
                    }
                }
            }
            try {
                // Each group gets one extra last child built from the group's id and contract.
                // Dates are copied only when temporary is 0. The catch is inside the loop, so a
                // failing group is left without mTasks while later groups still get theirs.
                val taskEntity = TaskEntity(true, groupData[i].id, groupData[i].contract)
                if (groupData[i].temporary == 0){
                    taskEntity.bgndate = groupData[i].bgndate
                    taskEntity.duedate = groupData[i].duedate
                }
                taskEntity.temporary = groupData[i].temporary
                childData.add(taskEntity)
                groupData[i].mTasks= childData
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        /***切换为选择模板或保存模板*/
        if(groupData.isEmpty()){
            templateOperation!!.text = getString(R.string.template_selection)
            mCurrentTemplateOperation = TEMPLATE_SELECTION
        }
        else{
            templateOperation!!.text = getString(R.string.save_as_template)
            mCurrentTemplateOperation = SAVE_SELECTION
        }
        // A fresh adapter replaces the old one on every response.
        listViewAdapter = MyExpandableAdapter(this, groupData)
        ex_listview.setDivider(null)
        ex_listview.setAdapter(listViewAdapter)
        //设置group点击事件监听响应器
        ex_listview.setOnGroupClickListener { _, _, _, _ -> false }
    }

    /**
     * 保存模板列表
     * */

    override fun onShowTemplatesDataSuccess(data: List<TemplateBean>?) {
        // A null response keeps the previously loaded templates.
        data?.let {
            templateBeans = it
        }
        smartRefreshLayout?.finishRefresh()
    }

    private fun initOnClick() {
        newProcess.setOnClickListener {
            newProcessNode()
        }

        item_new_task.setOnClickListener {
            newTask()
        }
    }

    private fun newTask() {
        // Needs the intent's project. A contract picked later through the chooser does not enable
        // this.
        mCurrentProjectEntity?.let {
            val intent = Intent(this, NewTaskActivity::class.java)
            intent.putExtra("type", 0)
            intent.putExtra("projectId", it.id)
            startActivity(intent)
        } ?: showToast("请先选择项目")
    }

    private fun newProcessNode() {
        mCurrentProjectEntity?.let {
            val intent = Intent(this, NewProcessActivity::class.java)
            intent.putExtra("ProjectBean", it as Serializable)
            startActivity(intent)
        } ?: showToast("请先选择项目")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only resultCode 1482 is handled, and the request code is not checked. A result without a
        // SimpleContractEntity changes nothing.
        if (data == null) return
        if (resultCode == 1482) {
            val entity =
                data.getSerializableExtra("bean") as? SimpleContractEntity
            entity?.let {
                mSimpleContractEntity = it
                changeParam()
            }
        }
    }

    /**
     * Delivered on the main thread. It is received only because isRegisterEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(event: EventMessage<Any>?) {
        event?.let {
            when (it.code) {
                EventCode.ProcessTreeRefresh -> {
                    onRefresh()
                }
            }
        }
    }
}
