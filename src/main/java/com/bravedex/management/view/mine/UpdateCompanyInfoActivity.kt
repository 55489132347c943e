package com.bravedex.management.view.mine

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.entity.base.CustomerBean
import com.bravedex.management.helper.FileUploadHelper
import com.bravedex.management.mvp.model.CustomerModel
import com.bravedex.management.shop.view.dialog.DialogAddressSelect2
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.yanzhenjie.album.Album
import kotlinx.android.synthetic.main.activity_update_company_info.*

class UpdateCompanyInfoActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    private var mCustomerModel: CustomerModel? = null
    // Falls back to 0 when there is no local user info or its owner is null, and that value is
    // still passed to getCustomer.
    private var owner: Int = 0
    private var param_name: String? = ""
    private var param_alias: String? = ""
    private var param_prefix: String? = ""
    // The bank fields start as null and the others as "", but submit maps null to "" for every one
    // of them.
    private var param_bank: String? = null
    private var param_bankName: String? = null
    private var param_bankNum: String? = null
    private var param_address: String? = ""
    private var param_license: String? = ""
    // Stays 0 until updateView runs, so submit sends nothing before the record has loaded, or when
    // the loaded id is 0.
    private var param_id: Int = 0
    // These region codes come from the loaded record and change only when the address dialog
    // reports a choice. Submit sends them exactly as they are.
    private var param_province: Int = 0
    private var param_city: Int = 0
    private var param_district: Int = 0
    private var mDialogAddressSelect: DialogAddressSelect2? = null

    override fun setLayID(): Int = R.layout.activity_update_company_info

    // owner must be set before getCompanyInfo, because that call passes it to the request.
    override fun todo() {
        setToolbarTitle("编辑公司信息")
        owner = UserUtils.getInstance().userInfoFromLocal?.owner ?: 0
        getCompanyInfo()
        initOnClick()
    }

    private fun initOnClick() {
        user_avatar.setOnClickListener { _ ->
            Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(1)
                .onResult {
                    // Each picked image is uploaded on its own with a one-element list.
                    // selectCount(1) keeps this to a single upload.
                    it.forEach {
                        val mFiles: ArrayList<String> = ArrayList()
                        mFiles.add(it.path)
                        FileUploadHelper.getInstance().postFile(mFiles, 21, UserUtils.getInstance().getUserInfoFromLocal()?.id.toString() + "", true, object : FileUploadHelper.OnFileUploadCall {
                            override fun onSuccess(s: String?) {
                                showToast(getString(R.string.update_avatar_successfully))
                                // Shows the local file right away instead of fetching the uploaded
                                // image again.
                                ImageloadUtils.loadImageCircleCropTrans(this@UpdateCompanyInfoActivity, findViewById(R.id.user_avatar), it.path, 1)
                                // broadcast refresh events after the change
                                EventBusUtils.post(EventMessage<Any>(1048577))
                                EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_COMPANY_INFO))
                            }
                        })
                    }
                }
                .start()
        }

        item_city.setOnClickListener {
            // A new dialog is made on every click. Its listener is attached after show, which
            // works because the choice arrives later from the user.
            mDialogAddressSelect = DialogAddressSelect2.newInstance(0)
            mDialogAddressSelect?.show(supportFragmentManager, "select address ")
            mDialogAddressSelect?.setOnSelectAddressListener(object : DialogAddressSelect2.OnSelectAddressListener {
                override fun onSelect(province: Int, city: Int, district: Int, address: String) {
                    param_province = province
                    param_city = city
                    param_district = district
                    // Only the displayed text is updated. The address param is read from
                    // item_address, not from this string.
                    item_city.setRightText(address)
                }
            })
        }

        btn_submit.setOnClickListener {
            // Must run first so the map holds what the rows show now, not the values first loaded.
            getParams_2()
            if (param_id != 0) {
                val params: MutableMap<String, Any> = mutableMapOf()
                // The elvis fallbacks keep every map value non-null, because the map is typed
                // MutableMap<String, Any>.
                params["name"] = param_name ?: ""
                params["alias"] = param_alias ?: ""
                params["prefix"] = param_prefix ?: ""
                params["bank"] = param_bank ?: ""
                params["bankName"] = param_bankName ?: ""
                params["bankNum"] = param_bankNum ?: ""
                params["province"] = param_province
                params["city"] = param_city
                params["district"] = param_district
                params["address"] = param_address ?: ""
                params["license"] = param_license ?: ""
                params["id"] = param_id

                // mCustomerModel is null before getCompanyInfo runs and after onDestroy, and in
                // those cases run skips the request.
                mCustomerModel?.run {
                    setCustomer(params, object : OnHttpSuccessListener(true) {
                        override fun onSuccess(tag: Any?, data: String?) {
                            showToast("修改成功")
                            EventBusUtils.post(EventMessage<Any>(1048577))
                            EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_COMPANY_INFO))
                            // The screen closes only on success. Any other result leaves the edits
                            // in place.
                            finish()
                        }
                    })
                }
            }
        }
    }

    // Copies the visible text of eight rows. The id and region codes are not read here, since they
    // are not text rows.
    private fun getParams_2() {
        param_name = item_name.getText()
        param_alias = item_alias.getText()
        param_address = item_address.getText()
        param_license = item_license.getText()
        param_prefix = item_prefix.getText()
        param_bank = item_bank.getText()
        param_bankName = item_bankName.getText()
        param_bankNum = item_bankNum.getText()
    }

    private fun getCompanyInfo() {
        mCustomerModel = CustomerModel()
        mCustomerModel?.getCustomer(owner, object : OnHttpEntityListener<CustomerBean>() {
            override fun onSucceed(tag: Any?, result: CustomerBean) {
                updateView(result)
            }
        })
    }

    private fun updateView(customer: CustomerBean) {
        item_name.setRightText(customer.name)
        item_alias.setRightText(customer.alias)
        // The three names are joined with no separator, so the row shows them as one run of text.
        item_city.setRightText(customer.provinceName + customer.cityName + customer.districtName)
        item_address.setRightText(customer.address)
        item_license.setRightText(customer.license)
        item_prefix.setRightText(customer.prefix)
        item_bank.setRightText(customer.bank)
        item_bankName.setRightText(customer.bankName)
        item_bankNum.setRightText(customer.bankNum)
        ImageloadUtils.loadImageCircleCropTrans(this, findViewById(R.id.user_avatar), customer.logourl, 2)

        // Keeping the id and region codes lets a later submit send them unchanged even if the user
        // never opens the picker.
        param_id = customer.id
        param_province = customer.province
        param_city = customer.city
        param_district = customer.district
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the model makes any later submit skip its request through the null-safe run.
        mCustomerModel = null
    }
}
