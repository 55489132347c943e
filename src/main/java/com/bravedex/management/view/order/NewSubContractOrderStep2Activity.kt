/*
 * Second step of creating a subcontract order: it takes the first page's field map and file paths
 * from the intent, lets the user pick a construction method and a vendor, then uploads the files
 * and posts the merged fields. Two fields hold the state for the whole screen: param_way is the
 * chosen mode and drives changeUi and checkForm, and param_vendor holds the id returned from the
 * vendor picker. A submit tap goes through checkForm, then the file upload, then initParams, then
 * newSubContract, which sends two events and closes the screen.
 */
package com.bravedex.management.view.order

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.VendorSimpleEntity
import com.bravedex.management.helper.FileUploadHelper
import com.bravedex.management.mvp.model.SubContractModel
import com.bravedex.management.view.dialog.ListDialog
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import kotlinx.android.synthetic.main.activity_new_subcontract_order_step2.*

class NewSubContractOrderStep2Activity : BaseActivity<Any, BasePresenter<Any>>(), View.OnClickListener {
    private var param_way = 0
    // Holds the id from the vendor picker result, and stays 0 until a vendor is picked.
    private var param_vendor = 0
    val types: MutableList<INameEntity> = ArrayList()
    var files: ArrayList<String>? = null
    private var topPageData: Map<String, Any> = mutableMapOf()

    // Copies each key and name of CONSTRUCTION_METHODS, so a dialog pick sets param_way to one of
    // those keys; picking key 2, for example, hides the vendor row.
    init {
        for (i in 0 until XConstant.CONSTRUCTION_METHODS.size()) {
            val key = XConstant.CONSTRUCTION_METHODS.keyAt(i)
            types.add(INameEntity(key, XConstant.CONSTRUCTION_METHODS.get(key)))
        }
    }

    override fun setLayID(): Int {
        return R.layout.activity_new_subcontract_order_step2
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("施工流程派单")

        // Falls back to an empty map if the extra is missing or is not a Map, and then the request
        // carries only vendor and files.
        topPageData = intent.getSerializableExtra("data") as? Map<String, Any> ?: mutableMapOf()
        files = intent.getStringArrayListExtra("path")

        initView()

        // Shows an empty string when "modules" is missing or is not a String.
        item_content.rightText = topPageData["modules"] as? String?:""

        param_way = 1
        changeUi()
    }

    private fun initView() {
        item_type.setOnClickListener(this)
        item_vendor.setOnClickListener(this)
        operating.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.item_type -> {
                // The current mode is passed as the preselected choice, and a null selection
                // changes nothing.
                ListDialog<INameEntity>(this, "", types).showSingleChoiceDialog(param_way, object : ListDialog.OnItemClickListener<INameEntity> {
                    override fun onSelect(t: INameEntity?) {
                        if (t != null) {
                            item_type.rightText = t.name
                            param_way = t.id
                            changeUi()
                        }
                    }
                })
            }
            R.id.item_vendor -> {
                ARouter.getInstance().build("/App/SelectVendors").navigation(this, 0)
            }
            R.id.operating -> {
                if (checkForm()) {
                    // The upload starts only after checkForm passes, and the request is built only
                    // in the success callback from the returned string.
                    FileUploadHelper.getInstance().postFile(files, 20, "", false, object : FileUploadHelper.OnFileUploadCall {
                        override fun onSuccess(s: String?) {
                            val params = initParams()
                            // A null upload result is sent as an empty string.
                            params["files"] = s ?: ""
                            newSubContract(params)
                        }

                    })
                }
            }
        }
    }

    private fun newSubContract(params: Map<String, Any>) {
        SubContractModel().newSubcontract(params, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String?) {
                showToast("发布成功")
                // Both events are posted before finish, so listening screens are told about the
                // new order and reload their lists.
                EventBusUtils.post(EventMessage<Any>(EventCode.NEW_CONSTRUCTION_ORDER_SUCCESS))
                EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_ORDERS))
                finish()
            }
        })
    }

    private fun changeUi() {
        when (param_way) {
            1 -> {
                //限制供应商
                item_vendor.visibility = View.VISIBLE
                operating.visibility = View.VISIBLE
                operating.text = "派单"
                item_type.rightText = "指定供应商"
            }
            2 -> {
                //不限供应商
                item_vendor.visibility = View.GONE
                operating.visibility = View.VISIBLE
                operating.text = "发布"
            }
            else -> {
                item_vendor.visibility = View.GONE
                operating.visibility = View.GONE
            }
        }
    }

    private fun checkForm(): Boolean {
        // A vendor id of 0 means none has been picked. This check runs only in mode 1.
        if (param_way == 1 && param_vendor == 0) {
            showToast("请选择供应商")
            return false
        }
        return true
    }

    private fun initParams(): MutableMap<String, Any> {
        val params = mutableMapOf<String, Any>()
        // The first page's fields go in first, so the "vendor" key here, and "files" added later,
        // replace any keys of the same name.
        params.putAll(topPageData)
        params["vendor"] = param_vendor
        return params
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with no data is ignored whatever its code, so the vendor shown stays as it was.
        if (data == null)return
        when (resultCode) {
            // Only result code IntentConstant.CHECK_VENDORS_RESULT_CODE from the vendor picker is handled. The request code is not
            // checked, and any other result leaves the current vendor unchanged.
            IntentConstant.CHECK_VENDORS_RESULT_CODE -> {
                // A missing extra or one of another type gives null, and the vendor fields are
                // then left unchanged.
                val vendor = data.getSerializableExtra("bean") as? VendorSimpleEntity?
                if (vendor != null) {
                    item_vendor.rightText = vendor.name
                    param_vendor = vendor.id
                }
            }
        }
    }
}
