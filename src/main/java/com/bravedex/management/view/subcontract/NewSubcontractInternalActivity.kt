/*
 * Creates a subcontract order from a form. It is internal by default and external when the "type"
 * extra is 2. Clicks open pickers for the project, the dates, the contractor and the contract
 * type, and the child screens report back through onActivityResult, which fills the param_*
 * fields. Saving first runs formValidation, which copies the form text into those fields and
 * checks them. It then uploads the attached files and, once the upload calls back, passes a
 * parameter map to presenter.newSubcontract. Pay modes 3 and 4 are piece-rate: they show price,
 * quantity and unit inputs, and the amount is derived from them.
 */
package com.bravedex.management.view.subcontract

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import java.math.BigDecimal


import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.entity.VendorEntity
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
import com.norbemex.baselibrary.listener.SimplifyTextWatcher
import com.norbemex.baselibrary.utils.DateUtil
import com.bravedex.management.common.constants.IntentConstant

class NewSubcontractInternalActivity : BaseActivity<NewSubcontractInternalContract.View, NewSubcontractInternalPresenterImpl>(), NewSubcontractInternalContract.View
        , View.OnClickListener {
    // Both save buttons go through saveOrPublish and differ only in param_planned, which is set
    // first because the map built in the upload callback reads it.
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.savePlan -> {
                param_planned = 1
                saveOrPublish()

            }
            R.id.subcontractOrder -> {
                param_planned = 0
                saveOrPublish()

            }
            R.id.startTime -> {
                // Date pickers need a chosen project because their bounds come from its begindate
                // and compdate; the !! on projectEntity relies on checkProject having just
                // returned true.
                if (checkProject(true)) TimeSelectUtils.getInstance()
                        .showYMD(this, findViewById(R.id.startTime), projectEntity!!.begindate, projectEntity!!.compdate)

            }
            // The dialog lists the UNDERTAKE_TYPES pairs as INameEntity items, with the current
            // param_paymode passed as the preselected choice.
            R.id.contractType -> SigDialog(this, "承包类型", XConstant.UNDERTAKE_TYPES.map { (t, u) -> INameEntity(t, u) })
                    .showSingleChoiceDialog(param_paymode, object : SigDialog.OnItemClickListener<INameEntity> {
                        override fun onSelect(itemData: INameEntity?) {
                            if (itemData != null) {
                                findViewById<ItemViewGroup>(R.id.contractType).setRightText(itemData.name)
                                param_paymode = itemData.id
                                // Entering a piece mode shows the piece inputs, clears the amount
                                // and sets its item type to 0. Leaving it hides them, clears
                                // price, quantity, unit and amount, and sets the type to 1, so no
                                // stale values survive a mode change.
                                if (isPiece()) {
                                    findViewById<LinearLayout>(R.id.pieceLayout).visibility = View.VISIBLE
                                    findViewById<ItemViewGroup>(R.id.amount).setRightText("")
                                    findViewById<ItemViewGroup>(R.id.amount).setItemType(0)
                                } else {
                                    findViewById<LinearLayout>(R.id.pieceLayout).visibility = View.GONE
                                    findViewById<ItemViewGroup>(R.id.price).setRightText("")
                                    findViewById<ItemViewGroup>(R.id.quantity).setRightText("")
                                    findViewById<ItemViewGroup>(R.id.unit).setRightText("")
                                    findViewById<ItemViewGroup>(R.id.amount).setRightText("")
                                    findViewById<ItemViewGroup>(R.id.amount).setItemType(1)
                                }

                            }
                        }
                    })
            // Internal orders pick a single user through the ARouter route, and external orders
            // (mtype 2) pick a vendor, passing the current vendor id. Both use request code 0, so
            // onActivityResult tells them apart by result code only.
            R.id.contractor -> if (param_mtype != 2) {
                ARouter.getInstance().build("/App/selectUsers2").withBoolean("single", true)
                        .navigation(this, 0)
            } else { // 选择外部承包方
                startActivityForResult(Intent(this, SelectVendorActivity::class.java).also {
                    it.putExtra("id", param_vendor)
                }, 0)
            }
            R.id.endTime -> {
                if (checkProject(true)) TimeSelectUtils.getInstance()
                        .showYMD(this, findViewById(R.id.endTime), projectEntity!!.begindate, projectEntity!!.compdate)

            }
            R.id.item_project -> startActivityForResult(Intent(this, SelectContractActivity::class.java), 0)
        }
    }

    override fun initPresenter() = NewSubcontractInternalPresenterImpl()
    // Bound to common_fileView in initView; its getPaths list is what saveOrPublish uploads.
    var mImageListViewHelper: FileViewHelper = FileViewHelper()
    // Read from the "type" extra, default 1; 2 switches the title and the contractor picker to the
    // external variant.
    private var param_mtype = 0
    // Holds the chosen project's id; 0 means no project yet and fails validation.
    private var param_contract = 0
    private var param_bgn = ""
    private var param_due = ""
    private var param_modules = ""
    private var param_province = 0
    private var param_city = 0
    private var param_district = 0

    // Assigned only in formValidation, from the amount field.
    private var param_amount = 0.0
    // Holds the picked user's id for internal orders or the vendor's id for external ones; 0 means
    // none picked.
    private var param_vendor = 0
    // 0 means no contract type chosen; isPiece treats 3 and 4 as piece-rate.
    private var param_paymode = 0
    private var param_vtype = ""
    private var param_summary = ""
    private var param_planned = 0

    private var param_price = 0.0// 单价
    private var param_quantity = 0// 数量
    private var param_unit = "" // 单位

    // Set in setProjectItem; supplies the date-picker bounds and is checked by checkProject.
    private var projectEntity: ProjectEntity? = null
    private var presenterPostFile: FilePostPresenterImpl = FilePostPresenterImpl()
    // Sets the internal title first; initView may replace it for external orders.
    override fun todo() {
        setToolbarTitle("内部承包新建")
        initView()
    }

    private fun initView() {
        param_mtype = intent.getIntExtra("type", 1)
        if (param_mtype == 2) {
            setToolbarTitle("外部分包新建")
        }
        mImageListViewHelper.init(findViewById<CommonEditFileView>(R.id.common_fileView), this)

        findViewById<ItemViewGroup>(R.id.item_project).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.startTime).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.endTime).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.contractor).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.contractType).setOnClickListener(this)
        findViewById<Button>(R.id.savePlan).setOnClickListener(this)
        findViewById<Button>(R.id.subcontractOrder).setOnClickListener(this)
        // Only price and quantity get the watcher, so the amount is recomputed whenever either of
        // them changes.
        findViewById<ItemViewGroup>(R.id.price).setTextWatcher(textWatcher)
        findViewById<ItemViewGroup>(R.id.quantity).setTextWatcher(textWatcher)
    }

    // 计件时金额 = 单价 × 数量
    private val textWatcher = object : SimplifyTextWatcher() {
        // The amount is recomputed only in piece mode. For example, price "12.5" and quantity "3"
        // give BigDecimal 12.5 × 3, shown as "37.5"; toPlainString avoids exponent notation.
        override fun afterTextChanged(s: String) {
            if (isPiece()) {
                findViewById<ItemViewGroup>(R.id.amount).setRightText(
                        BigDecimal.valueOf(StringConvert.d(findViewById<ItemViewGroup>(R.id.price).getText()))
                                .multiply(BigDecimal.valueOf(StringConvert.i(findViewById<ItemViewGroup>(R.id.quantity).getText()).toLong()))
                                .toPlainString()
                )
            }
        }
    }

    private fun isPiece() = param_paymode == 4 || param_paymode == 3

    // Nothing is uploaded unless validation passes, and the order is submitted only from the
    // upload callback, so the file result is known before the map is sent.
    private fun saveOrPublish() {
        if (formValidation()) {
            presenterPostFile.PostFile(mImageListViewHelper.getPaths(), 20, "", true, object : FilePostContract.PostFileCall {
                override fun next(files: String) {
                    val map: MutableMap<String, Any> = mutableMapOf()
                    map["project"] = param_contract
                    map["bgn"] = param_bgn
                    map["due"] = param_due
                    map["modules"] = param_modules
                    map["province"] = param_province
                    map["city"] = param_city
                    map["district"] = param_district
                    map["mtype"] = param_mtype
                    map["amount"] = param_amount
                    map["vendor"] = param_vendor
                    map["paymode"] = param_paymode
                    map["way"] = 1
                    map["vtype"] = param_vtype
                    map["summary"] = param_summary
                    map["planned"] = param_planned // 0为正式承包单 1为计划承包单

                    // The files key is added only when the upload returned a non-empty string.
                    if (!isEmpty(files)) map["files"] = files

                    // Piece fields are sent only for pay modes 3 and 4, matching what
                    // formValidation filled in.
                    if (isPiece()) {
                        map["price"] = param_price
                        map["quantity"] = param_quantity
                        map["unit"] = param_unit
                    }
                    presenter.newSubcontract(map)
                }
            })

        }
    }


    // Copies the dates, content and summary from the form, then runs the checks in a fixed order.
    // The first failure shows a toast and returns false. param_price, param_quantity, param_unit
    // and param_amount are overwritten only as each check passes.
    fun formValidation(): Boolean {
        param_bgn = findViewById<ItemViewGroup>(R.id.startTime).getText()
        param_due = findViewById<ItemViewGroup>(R.id.endTime).getText()
        param_modules = findViewById<EditText>(R.id.content).text.toString()
        param_summary = findViewById<EditText>(R.id.summary).text.toString()


        if (param_contract == 0) {
            showToast("请选择项目")
            return false
        }

        if (isEmpty(param_bgn)) {
            showToast("请选择开始时间")
            return false
        }
        if (isEmpty(param_due)) {
            showToast("请选择结束时间")
            return false
        }

        // A true result from DateUtil.compare on the two yyyy-MM-dd strings is treated as an
        // invalid range, and the order is rejected.
        if (DateUtil.compare("yyyy-MM-dd", param_bgn, param_due)) {
            showToast(getString(R.string.endTimeCannotBeLessThanStartTime))
            return false
        }
        if (isEmpty(param_modules)) {
            showToast("请填写分包内容")
            return false
        }

        if (param_vendor == 0) {
            showToast("请选择承包方")
            return false
        }

        if (param_paymode == 0) {
            showToast("请选择分包类型")
            return false
        }
        // In piece mode the price must pass isMoney, the quantity must pass isInt, and the unit
        // must be non-empty before the amount is checked.
        if (isPiece()) {
            val price = findViewById<ItemViewGroup>(R.id.price).getText().toString()
            if (!ValidateUtil.isMoney(price)) {
                showToast("请正确输入金额")
                return false
            }
            param_price = StringConvert.d(price)
            val quantity = findViewById<ItemViewGroup>(R.id.quantity).getText().toString()
            if (!StringConvert.isInt(quantity)) {
                showToast("请确认数量不为0并为整数")
                return false
            }
            param_quantity = StringConvert.i(quantity)
            param_unit = findViewById<ItemViewGroup>(R.id.unit).getText().toString()
            if (isEmpty(param_unit)) {
                showToast("请输入单位")
                return false
            }
        }

        // Checked in every mode; in piece mode this is the product the text watcher wrote.
        val amount = findViewById<ItemViewGroup>(R.id.amount).getText().toString()
        if (!ValidateUtil.isMoney(amount)) {
            showToast("请正确输入金额")
            return false
        }
        param_amount = StringConvert.d(amount)
        return true
    }


    override fun setLayID(): Int {
        return R.layout.activity_new_subcontract_internal
    }

    // Called by the presenter after a successful create; the screen closes.
    override fun onNewSubcontractSuccess() {
        showToast(getString(R.string.createdSuccessfully))
        finish()
    }

    // The request code is ignored and each picker is identified by its result code. The three
    // checks are independent ifs, and a missing data intent returns before any field changes.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return

        if (resultCode == 1402) {
            // setProjectItem ignores null, so a result without a bean leaves the previous project
            // in place.
            val contract = data.getSerializableExtra("bean") as ProjectEntity?
            setProjectItem(contract)
        }

        if (resultCode == 1010) {
            // If the contacts extra is missing or not a list, the as? cast fails and the elvis
            // returns from the whole method. Only the first user in the list is used.
            val users: MutableList<UserEntity> = data.getSerializableExtra("contacts") as? MutableList<UserEntity>
                    ?: return
            if (!users.isNullOrEmpty()) {
                findViewById<ItemViewGroup>(R.id.contractor).setRightText(users[0].name)
                param_vendor = users[0].id
                findViewById<ItemViewGroup>(R.id.telephone).setRightText(users[0].mobile)
                param_telephone = users[0].mobile
            }
        }

        if (resultCode == IntentConstant.VENDOR_RESULTCODE) {
            // A missing or non-VendorEntity bean is ignored, keeping the current contractor.
            val entity = data.getSerializableExtra("bean") as? VendorEntity
            if (entity != null) {
                findViewById<ItemViewGroup>(R.id.contractor).setRightText(entity.name)
                param_vendor = entity.id
                findViewById<ItemViewGroup>(R.id.telephone).setRightText(entity.telephone)
                param_telephone = entity.telephone
            }
        }
    }

    // showMsg decides whether a missing project is also reported to the user; the result is the
    // same either way.
    private fun checkProject(showMsg: Boolean): Boolean {
        if (projectEntity == null) {
            if (showMsg) showToast("请选择项目")
            return false
        }
        return true
    }

    private var param_telephone = ""
    // Sets param_contract and projectEntity together so that validation and the date pickers see
    // the same project. The duration falls back to acompdate when compdate is 0L; for example, an
    // unset compdate shows the begin date followed by the acompdate date.
    fun setProjectItem(project: ProjectEntity?) {
        if (project == null) return
        param_contract = project.id
        this.projectEntity = project
        findViewById<LinearLayout>(R.id.projectLayout).visibility = View.VISIBLE
        findViewById<ItemViewGroup>(R.id.item_project).setRightText(project.name)
        val bgndate = DateUtil.formatToYMD(project.begindate)
        val compdate = DateUtil.formatToYMD(if (project.compdate == 0L) project.acompdate else project.compdate)
        findViewById<ItemViewGroup>(R.id.project_duration).setRightText("${bgndate}至${compdate}")
        findViewById<ItemViewGroup>(R.id.project_manager).setRightText(project.managerName)
        findViewById<ItemViewGroup>(R.id.contactNumber).setRightText(project.telephone.toString())
        findViewById<ItemViewGroup>(R.id.project_address).setRightText(project.address)
    }
}
