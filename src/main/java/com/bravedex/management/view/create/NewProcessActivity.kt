package com.bravedex.management.view.create

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.common.widget.PersonView
import com.bravedex.management.entity.ProcessDetailEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.entity.ProjectSimpleEntity
import com.bravedex.management.entity.SimpleContractEntity
import com.bravedex.management.helper.FileUploadHelper
import com.bravedex.management.helper.FileViewHelper
import com.bravedex.management.mvp.contract.FilePostContract
import com.bravedex.management.mvp.contract.NewProcess_TwoContract
import com.bravedex.management.mvp.presenter.NewProcess_TwoPresenterImpl
import com.bravedex.management.utils.common.TimeSelectUtils
import com.bravedex.management.widget.CommonEditFileView
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil

class NewProcessActivity : BaseActivity<NewProcess_TwoContract.View, NewProcess_TwoPresenterImpl>(), NewProcess_TwoContract.View, FilePostContract.View, View.OnClickListener {

    override fun initPresenter(): NewProcess_TwoPresenterImpl = NewProcess_TwoPresenterImpl()

    override fun setLayID(): Int = R.layout.fragment_new_process_two

    @JvmField
    var mProjectEntity: ProjectEntity? = null
    /**
     * Filled from the "ProjectTaskBean" extra; when non-null the screen runs in edit mode and the
     * map sent on save carries its id.
     */
    @JvmField
    var mProcessEntity: ProcessDetailEntity? = null


    private lateinit var mProjectSimpleEntities: List<ProjectSimpleEntity>

    /**
     * Upper bound handed to both date pickers, in the same units as the entity date fields it is
     * copied from; it stays 0 until a project supplies one.
     */
    private var max_time: Long = 0
    /**
     * Selected project id; 0 means none chosen, which blocks saving and the hot-words picker.
     */
    private var param_contract: Int = 0
    private var param_manager: Int = 0
    private var param_bgn = ""
    private var param_due = ""
    private var param_module = ""

    private val mImageAndFileListViewHelper = FileViewHelper()

    /**
     * 1 means create and 2 means edit; it selects which presenter call newProcessNode makes.
     */
    private var currentType = 1

    override fun todo() {
        setToolbarTitle(getString(R.string.new_project_flow))

        // The file helper must be bound to its view before setData, because edit mode adds the
        // existing files through it.
        mImageAndFileListViewHelper.init(findViewById<CommonEditFileView>(R.id.common_fileView), this)
        if (mProcessEntity != null) {
            setToolbarTitle(getString(R.string.modifyProcess))
            currentType = 2
            setData(mProcessEntity)
            // The project lookup only refines max_time through onShowProject; the form is already
            // filled from the entity.
            if (mProcessEntity!!.contract > 0) {
                presenter.getProject(mProcessEntity!!.contract)
            }
        } else {
            val projectEntity = mProjectEntity
            if (projectEntity != null) {
                findViewById<ItemViewGroup>(R.id.tv_project).rightText = projectEntity.name
                param_contract = projectEntity.id
                findViewById<ItemViewGroup>(R.id.tv_project).isEnabled = false
                max_time = projectEntity.compdate
            }
        }


        initOnClick()
    }

    /**
     * Copies the stored process into the form and into param_contract and param_manager, since
     * save reads those fields rather than the views; the name and dates are read back from the
     * views in next.
     */
    private fun setData(entity: ProcessDetailEntity?) {
        if (entity == null) {
            return
        }
        findViewById<ItemViewGroup>(R.id.tv_project).rightText = entity.contractName
        findViewById<ItemViewGroup>(R.id.tv_project).isEnabled = false
        findViewById<ItemViewGroup>(R.id.item_name).rightText = entity.name
        findViewById<ItemViewGroup>(R.id.startTime).rightText = DateUtil.formatToYMD(entity.bgndate)
        findViewById<ItemViewGroup>(R.id.endTime).rightText = DateUtil.formatToYMD(entity.duedate)
        findViewById<PersonView>(R.id.pv_manager).setData(UserEntity(entity.manager, entity.managerName))
        findViewById<EditText>(R.id.summary).setText(entity.summary)
        param_contract = entity.contract
        param_manager = entity.manager

        mImageAndFileListViewHelper.addData(entity.files)
    }


    private fun initOnClick() {
        findViewById<ItemViewGroup>(R.id.tv_project).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_name). setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.startTime).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.endTime).setOnClickListener(this)
        findViewById<Button>(R.id.btn_save).setOnClickListener(this)
        // Opens the user selector in single mode with request code 1201, which onActivityResult
        // matches to set the manager.
        findViewById<PersonView>(R.id.pv_manager).setIncreaseListener(object : PersonView.OnIncreaseListener {
            override fun onClick() {
                ARouter.getInstance().build("/App/selectUsers2")
                        .withBoolean("single", true)
                        .navigation(this@NewProcessActivity, 1201)
            }
        })
        // The hot-words picker needs a project first; the chosen word comes back through the
        // hot-words result code.
        findViewById<TextView>(R.id.hotwords).setOnClickListener { v ->
            if (param_contract == 0) {
                showToast("请先选择项目")
                return@setOnClickListener
            }
            ARouter.getInstance().build("/App/CommonHotWords")
                    .withInt("catalog", 1)
                    .navigation(this@NewProcessActivity, 0)
        }


    }

    override fun onClick(v: View?) {
        when (v?.id) {
        //项目
            R.id.tv_project -> {
                ARouter.getInstance().build("/App/selectSimpleObject").navigation(this, 0)
            }
        //开始时间
            R.id.startTime -> {
                // Both pickers allow dates from now up to max_time and write the picked day into
                // their own item view.
                TimeSelectUtils.getInstance().showYMD(this, findViewById<ItemViewGroup>(R.id.startTime), System.currentTimeMillis(), max_time)
            }
        //结束时间
            R.id.endTime -> {
                TimeSelectUtils.getInstance().showYMD(this, findViewById<ItemViewGroup>(R.id.endTime), System.currentTimeMillis(), max_time)
            }

            R.id.btn_save -> {
                if (next())
                    newProcessNode()
            }

        }
    }

    override fun onShowProject(projectEntity: ProjectEntity) {
        max_time = projectEntity.compdate
    }


    override fun onNewProcessNodeSuccess() {
        EventBusUtils.post(EventMessage<Any>(EventCode.ProcessTreeRefresh))
        finish()
    }

    override fun onShowProjectModels(simpleEntities: List<ProjectSimpleEntity>) {
        mProjectSimpleEntities = simpleEntities
    }

    override fun onUpdataSuccess() {
        EventBusUtils.post(EventMessage<Any>(EventCode.ProcessTreeRefresh))
        finish()
    }

    /**
     * Collects the name and both dates into the param fields and checks them in order: project,
     * name, start, end, then the date pair; the first failure shows a toast and returns false.
     */
    operator fun next(): Boolean {
        param_module = findViewById<ItemViewGroup>(R.id.item_name).text
        if (param_contract == 0) {
            showToast(getString(R.string.item_cannot_be_empty))
            return false
        }
        if (isEmpty(param_module)) {
            showToast("流程内容不能为空")
            return false
        }
        param_bgn = findViewById<ItemViewGroup>(R.id.startTime).text.trim()
        if (TextUtils.isEmpty(param_bgn)) {
            showToast(getString(R.string.please_select_the_start_time))
            return false
        }
        param_due = findViewById<ItemViewGroup>(R.id.endTime).text.toString().trim()
        if (TextUtils.isEmpty(param_due)) {
            showToast(getString(R.string.please_select_the_end_time))
            return false
        }
        // Save is refused when DateUtil.compare returns true for the start and end strings, both
        // in yyyy-MM-dd form.
        if (DateUtil.compare("yyyy-MM-dd", param_bgn, param_due)) {
            showToast(getString(R.string.end_time_cannot_be_less_than_start_time))
            return false
        }
        return true
    }


    /**
     * Files are uploaded first so that the returned file id string can go into the same map; the
     * create or update call only happens inside the upload success callback.
     */
    private fun newProcessNode() {
        FileUploadHelper.getInstance().postFile(mImageAndFileListViewHelper.getPaths(), 2, "", false, object : FileUploadHelper.OnFileUploadCall {
            override fun onSuccess(fileIds: String?) {
                val paramsMap = HashMap<String, Any>()
                paramsMap.put("contract", param_contract)
                paramsMap.put("name", param_module)
                paramsMap.put("bgndate", param_bgn)
                paramsMap.put("duedate", param_due)
                paramsMap.put("manager", param_manager)
                paramsMap.put("summary", findViewById<EditText>(R.id.summary).text.toString())
                paramsMap.put("files", fileIds!!)

                // In edit mode the map gets the process id and goes to the update call; otherwise
                // the same fields create a new entry.
                if (currentType == 2) {
                    paramsMap.put("id", mProcessEntity!!.id)
                    presenter.updateProcesss(paramsMap)
                } else {
                    presenter.newProcessNode(paramsMap)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        data ?: return
        // Only request 1201 with result 1010 carries the manager list; the first entry becomes the
        // manager and an empty list changes nothing.
        if (resultCode == 1010 && requestCode == 1201) {
            (data.getSerializableExtra("contacts") as? MutableList<out Any>)?.run {
                if (isEmpty()) return
                findViewById<PersonView>(R.id.pv_manager).setData(this[0] as UserEntity)
                param_manager = (this[0] as UserEntity).id
            }
        }
        // A project picked from the simple-object screen sets the project id, its label, and
        // max_time from its due date.
        if (resultCode == 1482) {
            (data.getSerializableExtra("bean") as? SimpleContractEntity)?.run {
                param_contract = this.id
                findViewById<ItemViewGroup>(R.id.tv_project).rightText = this.name
                max_time = this.duedate
            }
        }

        // IntentConstant.HOT_WORDS_RESULT_CODE is the result from the hot words screen; the chosen word fills the process name.
        if (resultCode == IntentConstant.HOT_WORDS_RESULT_CODE) {
            (data.getStringExtra("name"))?.run {
                // The view label and param_module are set together, though next reads the name
                // again from the view on save.
                findViewById<ItemViewGroup>(R.id.item_name).rightText = this
                param_module = this
            }
        }


    }
}
