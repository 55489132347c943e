/*
 * Collects the fields of a new subcontract posting and sends them through
 * NewSubcontractInternalPresenterImpl. Picking a project in SelectContractActivity fills
 * projectEntity and param_contract and reveals the project details, and the date rows refuse to
 * open until that is done. Save and publish differ only in param_planned, 1 or 0, and both run
 * saveOrPublish. saveOrPublish validates the form, uploads the attachments through
 * FilePostPresenterImpl and builds the request only in that upload's callback. The presenter
 * reports success through onNewSubcontractSuccess, which closes the screen.
 */
package com.bravedex.management.view.subcontract

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.helper.FileViewHelper
import com.bravedex.management.mvp.contract.FilePostContract
import com.bravedex.management.mvp.contract.NewSubcontractInternalContract
import com.bravedex.management.mvp.presenter.FilePostPresenterImpl
import com.bravedex.management.mvp.presenter.NewSubcontractInternalPresenterImpl
import com.bravedex.management.utils.StringConvert
import com.bravedex.management.utils.ValidateUtil
import com.bravedex.management.utils.common.TimeSelectUtils
import com.bravedex.management.view.dialog.SigDialog
import com.bravedex.management.view.select.SelectContractActivity
import com.bravedex.management.widget.CommonEditFileView
import com.norbemex.baselibrary.utils.DateUtil

class NewPostSquarActivity :
    BaseActivity<NewSubcontractInternalContract.View, NewSubcontractInternalPresenterImpl>(),
    NewSubcontractInternalContract.View, View.OnClickListener {

    override fun initPresenter(): NewSubcontractInternalPresenterImpl {
        return NewSubcontractInternalPresenterImpl()
    }

    override fun setLayID(): Int {
        return R.layout.activity_post_squar
    }

    override fun todo() {
        initView()
    }

    /**
     * Set only by setProjectItem; null means no project has been chosen, which checkProject tests
     * before the date handlers dereference it with !!. Among the fields below, param_contract and
     * param_vtype stay 0 until something is picked, and formValidation treats 0 as missing;
     * param_mtype stays 3, since nothing in this class assigns it.
     */
    private var projectEntity: ProjectEntity?=null
    //项目ID
    private var param_contract = 0
    //有效期
    private var param_deadline: String = ""
    //模块
    private var param_modules: String = ""
    //省
    private var param_province = 0
    //地级市
    private var param_city = 0
    //区、县
    private var param_district = 0
    //分包类型
    private var param_mtype = 3
    //分包状态
    private var param_planned = 0
    //分包队伍数量
    private var param_quoters = 0
    //描述
    private var param_summary: String = ""
    //上限金额
    private var param_amount = 0.00
    //开始时间
    private var param_bgn: String = ""
    //结束时间
    private var param_due: String = ""
    //参与对象
    private var param_vtype = 0
    /**
     * Holds the attachment list shown in common_fileView; its paths are what saveOrPublish
     * uploads.
     */
    private var imageAndFileListViewHelper= FileViewHelper()//添加附件管理器

    /**
     * Created directly rather than through initPresenter, and used only for the upload step that
     * precedes the subcontract request.
     */
    private var presenterPostFile= FilePostPresenterImpl()


    private fun initView() {
        setToolbarTitle("发布分包信息")
        imageAndFileListViewHelper.init(findViewById<CommonEditFileView>(R.id.common_fileView),this)
        findViewById<ItemViewGroup>(R.id.item_project).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.startTime).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.endTime).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.deadline).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.partner).setOnClickListener(this)
        findViewById<Button>(R.id.savePlan).setOnClickListener(this)
        findViewById<Button>(R.id.subcontractOrder).setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        if (v==null){
            return
        }
        when(v.id){
            //选择项目
            R.id.item_project ->{
                // Request code 0 is never checked on return; onActivityResult instead accepts a
                // project by result code 1402.
                startActivityForResult(Intent(this, SelectContractActivity::class.java), 0)
            }
            //参与对象
            R.id.partner->{
                // The choices are built from SUBCONTRACT_OBJECT_TYPES, and param_vtype is passed
                // along as the current choice. On selection the entity's id replaces param_vtype
                // and its name fills the row.
                val items= ArrayList<INameEntity>()
                XConstant.SUBCONTRACT_OBJECT_TYPES.forEach {
                    items.add(INameEntity(it.key,it.value))
                }
                SigDialog<INameEntity>(this,"参与对象", items).showSingleChoiceDialog(param_vtype,object :SigDialog.OnItemClickListener<INameEntity>{
                    override fun onSelect(t: INameEntity?) {
                        t?.let {
                            findViewById<ItemViewGroup>(R.id.partner).setRightText(it.name)
                            param_vtype=it.id
                        }
                    }
                })
            }
            //开始时间
            R.id.startTime->{
                // checkProject(true) shows a toast and stops here when no project is set, which
                // keeps the !! below from failing; the project's begindate and compdate are handed
                // to the picker.
                if (!checkProject(true)) {
                    return
                }
                TimeSelectUtils.getInstance().showYMD(
                    this,
                    findViewById<ItemViewGroup>(R.id.startTime),
                    projectEntity!!.begindate,
                    projectEntity!!.compdate
                )
            }
            //结束时间
            R.id.endTime->{
                if (!checkProject(true)) {
                    return
                }
                TimeSelectUtils.getInstance().showYMD(
                    this,
                    findViewById<ItemViewGroup>(R.id.endTime),
                    projectEntity!!.begindate,
                    projectEntity!!.compdate
                )
            }
            //有效期
            R.id.deadline->{
                // The deadline picker receives no project dates, yet it still requires a project
                // to be chosen first.
                if (!checkProject(true)) {
                    return
                }
                TimeSelectUtils.getInstance().showYMD(
                    this,
                    findViewById<ItemViewGroup>(R.id.deadline)
                )
            }
            //保存
            R.id.savePlan->{
                // savePlan sends planned=1 and subcontractOrder sends 0; the flag is set before
                // validation, so it is already in place when the upload callback reads it.
                param_planned=1
                saveOrPublish()
            }
            //发布
            R.id.subcontractOrder->{
                param_planned=0
                saveOrPublish()
            }
        }
    }

    private fun saveOrPublish(){
        // Validation also copies the form text into the param_ fields, so it must run before the
        // request map is built.
        if (formValidation()) {
            //提交附件，再提交分包信息
            presenterPostFile.PostFile(imageAndFileListViewHelper.paths,20,"",true,object : FilePostContract.PostFileCall{
                override fun next(files: String) {
                    // A LinkedHashMap keeps the keys in insertion order for the request.
                    val params=LinkedHashMap<String,Any>()
                    params["project"]=param_contract
                    params["bgn"]=param_bgn
                    params["due"]=param_due
                    params["deadline"]=param_deadline
                    params["modules"]=param_modules
                    params["province"]=param_province
                    params["city"]=param_city
                    params["district"]=param_district
                    params["mtype"]=param_mtype
                    params["quoters"]=param_quoters
                    // An empty files string leaves the key out instead of sending an empty value.
                    if (!isEmpty(files)){
                        params["files"]=files
                    }
                    // way is fixed at 2 for every posting from this screen.
                    params["way"]=2
                    params["detail"]=param_summary
                    params["amount"]=param_amount
                    params["vtype"]=param_vtype
                    params["planned"]=param_planned
                    presenter.newSubcontract(params)
                }
            })

        }
    }

    /**
     * 表单验证
     */
    fun formValidation(): Boolean {
        //开始时间
        val text_startTime=findViewById<ItemViewGroup>(R.id.startTime).getText()
        // Every text field is read before any check, so the param_ fields are refreshed even when
        // a later check fails.
        param_bgn =text_startTime
        //结束时间
        val text_endTime=findViewById<ItemViewGroup>(R.id.endTime).getText()
        param_due =text_endTime
        //有效期
        val text_deadline=findViewById<ItemViewGroup>(R.id.deadline).getText()
        param_deadline =text_deadline
        //模块
        val text_modules=findViewById<EditText>(R.id.content).text
        param_modules =text_modules.toString()
        //备注
        val text_summary=findViewById<EditText>(R.id.summary).text
        param_summary =text_summary.toString()

        // The checks stop at the first failure with a single toast, in this order: project, start,
        // end, content, deadline, date order, participant, quantity, amount.
        if (param_contract==0){
            showToast("请选择项目")
            return false
        }
        if (isEmpty(param_bgn)){
            showToast("请选择开始时间")
            return false
        }
        if (isEmpty(param_due)){
            showToast("请选择结束时间")
            return false
        }
        if (isEmpty(param_modules)) {
            showToast("请填写分包内容")
            return false
        }
        if (isEmpty(param_deadline)) {
            showToast("请选择有效日期")
            return false
        }
        // DateUtil.compare is called with the yyyy-MM-dd pattern on start then end, and a true
        // result rejects the form with the end-before-start message.
        if (DateUtil.compare("yyyy-MM-dd", param_bgn, param_due)) {
            showToast(getString(R.string.endTimeCannotBeLessThanStartTime))
            return false
        }

        // 0 is the initial value, so a participant type must have been picked in the dialog.
        if (param_vtype==0) {
            showToast("请选择参与对象")
            return false
        }
        val text_quoters=findViewById<ItemViewGroup>(R.id.quantity).text
        // The quantity text is converted only after StringConvert.isInt accepts it; on failure
        // param_quoters keeps its previous value.
        if (!StringConvert.isInt(text_quoters.toString())){
            showToast("请确认数量不为0并为整数")
            return false
        } else{
            param_quoters=StringConvert.i(text_quoters.toString())
        }

        val text_amount=findViewById<ItemViewGroup>(R.id.amount).text
        // Text that ValidateUtil.isMoney accepts is converted by StringConvert.d into
        // param_amount; otherwise the old amount stays and the form is rejected.
        if (!ValidateUtil.isMoney(text_amount.toString())){
            showToast("请正确输入上限金额")
            return false
        } else{
            param_amount=StringConvert.d(text_amount.toString())
        }

        return true
    }

    //判断当前是否选中了项目
    private fun checkProject(showMsg: Boolean): Boolean {
        // With showMsg false the check would be silent; every caller in this class passes true.
        if (null == projectEntity) {
            if (showMsg) {
                showToast("请选择项目")
            }
            return false
        }
        return true
    }

    override fun onNewSubcontractSuccess() {
        showToast(getString(R.string.createdSuccessfully))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without data nothing can be read; a project is taken only when the result code is 1402,
        // from the bean extra.
        if (null == data) return
        if (resultCode == 1402) {
            setProjectItem(data.getSerializableExtra("bean") as ProjectEntity?)
        }

    }

    fun setProjectItem(entity: ProjectEntity?) {
        if (null == entity) {
            return
        }
        // param_contract and projectEntity are set together, so formValidation and checkProject
        // agree on whether a project is chosen.
        param_contract = entity.id
        this.projectEntity = entity
        var layout=findViewById<LinearLayout>(R.id.projectLayout)
        // projectLayout is shown only once a project is set, revealing the detail rows filled
        // below.
        layout.visibility= View.VISIBLE
        findViewById<ItemViewGroup>(R.id.item_project).setRightText(entity.name)
        val begindate = DateUtil.formatToYMD(entity.begindate)
        // A compdate of 0 counts as unset, so acompdate is shown instead. For example, compdate 0
        // with acompdate set displays the range as begindate至acompdate.
        val compdate =
            if (entity.compdate == 0L) DateUtil.formatToYMD(entity.acompdate) else DateUtil.formatToYMD(entity.compdate)
        findViewById<ItemViewGroup>(R.id.project_duration).setRightText(begindate + "至" + compdate)
        findViewById<ItemViewGroup>(R.id.project_manager).setRightText(entity.managerName)
        findViewById<ItemViewGroup>(R.id.contactNumber).setRightText(entity.telephone.toString())
        findViewById<ItemViewGroup>(R.id.project_address).setRightText(entity.address)
    }



}
