package com.bravedex.management.view.create

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.model.LatLng
import com.amap.api.services.geocoder.GeocodeAddress
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.common.widget.PersonView
import com.bravedex.management.entity.ClientEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.map.AMapUtil
import com.bravedex.management.mvp.contract.CreateContract
import com.bravedex.management.mvp.presenter.CreatePresenterImpl
import com.bravedex.management.shop.view.dialog.DialogAddressSelect2
import com.bravedex.management.utils.common.TimeSelectUtils
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil

import kotlinx.android.synthetic.main.fragment_project.*

class NewProjectActivity : BaseActivity<CreateContract.View, CreatePresenterImpl>(),
    CreateContract.View, GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener {

    // Picked dates in milliseconds, where 0 means not picked in this session; they are used only
    // for the begin/end order check and are never sent.
    private var sTime: Long = 0
    private var eTime: Long = 0

    // Form state shared by initView, the pickers, next and addRequestParams; next overwrites most
    // of the text fields from the views before each save.
    private var params_contactor: String? = ""
    private var params_tel: String? = ""
    private var params_client: Int = 0
    private var params_name: String? = ""
    private var params_bgn: String? = ""
    private var params_due: String? = ""
    // -1 means no manager is chosen; next rejects any value of 0 or less, so a manager must come
    // from the entity or from the user picker.
    private var params_pm: Int = -1
    private var params_area: String? = ""
    private var param_icam: Int = 0
    private var param_order: Int = 0//订单id
    private var param_contract: Int = 0//合同id
    private var params_template: Int = 0
    private var entity: ProjectEntity? = null

    // Allowed values of the "type" extra, held in mUseType.
    companion object {
        const val PROJECT_CREATE = 0
        const val PROJECT_UPDATE = 1
        const val ORDER_TO_PROJECT = 2
    }

    // Chooses the title, whether to prefill, which presenter call is made and what happens after
    // success.
    var mUseType = 0

    private var params_address: String? = ""
    private var params_summary: String = ""
    private var param_province = 0
    private var param_city = 0
    private var param_district = 0

    // Set only by a successful geocode in onGeocodeSearched, so in edit mode it is sent as ""
    // unless a city is picked again.
    private var params_coordinate = ""

    private var geocodeSearch: GeocodeSearch? = null
    private var latlng: LatLng? = null

    // A new GeocodeSearch is made on each call with this activity as listener, and the coordinate
    // arrives later in onGeocodeSearched, not in this method.
    private fun searchAddress(addrName: String) {
        // 发送地理编码请求
        geocodeSearch = GeocodeSearch(this)
        geocodeSearch?.setOnGeocodeSearchListener(this)
        val query: GeocodeQuery = GeocodeQuery(addrName, "")
        geocodeSearch!!.getFromLocationNameAsyn(query)
    }

    private fun initView() {
        // Every extra defaults to 0, so a missing "type" means PROJECT_CREATE and missing order,
        // contract or template ids are sent as 0.
        mUseType = intent.getIntExtra("type", 0)
        param_order = intent.getIntExtra("order", 0)
        param_contract = intent.getIntExtra("contract", 0)
        params_template = intent.getIntExtra("templateId", 0)
        if (mUseType == PROJECT_UPDATE || mUseType == ORDER_TO_PROJECT) {
            // A missing or wrongly typed "bean" leaves entity null, so nothing is prefilled and an
            // update then goes out without an "id".
            entity = intent.getSerializableExtra("bean") as? ProjectEntity
            if (entity != null) {
                if (mUseType == PROJECT_UPDATE)
                    setToolbarTitle("编辑项目")
                if (mUseType == ORDER_TO_PROJECT) {
                    setToolbarTitle("转为项目")
                    //这里不能改
                    findViewById<ItemViewGroup>(R.id.item_bgn).isEnabled = false
                    findViewById<ItemViewGroup>(R.id.item_due).isEnabled = false
                    findViewById<ItemViewGroup>(R.id.item_client).isEnabled = false
                }
                //客户
                params_client = entity!!.client
                findViewById<ItemViewGroup>(R.id.item_client).setRightText(entity!!.clientName)
                //联系人
                params_contactor = entity!!.contactor
                findViewById<ItemViewGroup>(R.id.item_contact_person).setRightText(params_contactor)
                //联系电话
                params_tel = entity!!.telephone
                findViewById<ItemViewGroup>(R.id.item_contact_number).setRightText(params_tel)
                //类型
                param_icam = entity!!.type
                //名称
                params_name = handleName(entity!!.name)
                findViewById<ItemViewGroup>(R.id.item_project_name).setRightText(params_name)
                //项目经理
                params_pm = entity!!.manager
                findViewById<PersonView>(R.id.pv_manager).setData(
                    UserEntity(
                        entity!!.manager,
                        entity!!.managerName
                    )
                )
                //开始时间
                params_bgn = DateUtil.formatToYMD(entity!!.begindate)
                findViewById<ItemViewGroup>(R.id.item_bgn).setRightText(params_bgn)
                //结束时间
                params_due = DateUtil.formatToYMD(entity!!.compdate)
                findViewById<ItemViewGroup>(R.id.item_due).setRightText(params_due)
                //地址
                params_address=entity!!.address
                findViewById<ItemViewGroup>(R.id.item_address).setRightText(params_address)
                //项目面积
                params_area = entity!!.area.toString()
                findViewById<ItemViewGroup>(R.id.item_project_area).setRightText(
                    params_area
                )
                //简介
                params_summary = entity!!.summary
                findViewById<EditText>(R.id.et_summary).setText(params_summary)
                //省市区

                param_province = entity!!.province
                param_city = entity!!.city
                param_district=entity!!.district
                // The three names are joined with no separator, for example "AB" + "CD" + "EF"
                // gives "ABCDEF".
                var address = entity!!.provinceName + entity!!.cityName + entity!!.districtName
                findViewById<ItemViewGroup>(R.id.item_city).setRightText(address)
            }
        }
    }

    // The default title is set before initView because initView may replace it in edit or
    // conversion mode.
    override fun todo() {
        setToolbarTitle(getString(R.string.new_project))
        initView()
        initOnClick()
    }

    private fun initOnClick() {
        findViewById<ItemViewGroup>(R.id.item_client).setOnClickListener(this)
        findViewById<Button>(R.id.save).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_bgn).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_due).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_city).setOnClickListener(this)

        // The picked manager comes back in onActivityResult, which matches result code 1010 and
        // not request code 1216.
        findViewById<PersonView>(R.id.pv_manager).setIncreaseListener(object :
            PersonView.OnIncreaseListener {
            override fun onClick() {
                ARouter.getInstance().build("/App/selectUsers2")
                    .withBoolean("single", true)
                    .navigation(this@NewProjectActivity, 1216)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.item_client -> {
                ARouter.getInstance().build("/App/SelectClient")
                    .navigation(this, 1204)
            }
            R.id.item_bgn -> {
                // When the new begin date is later than a picked end date, the due label is
                // cleared and eTime is reset to 0, so the user must pick the end date again; with
                // either value still 0 no check is made.
                TimeSelectUtils.getInstance().showYMD(this, item_bgn, System.currentTimeMillis(),
                    0, object : TimeSelectUtils.OnSelectCall {
                        override fun call(l: Long) {
                            sTime = l
                            if (sTime != 0L && eTime != 0L) {
                                if (sTime > eTime) {
                                    item_due.setRightText("")
                                    ToastUtils.showShort(getString(R.string.time_wrong_one))
                                    eTime = 0
                                }
                            }
                        }
                    })
            }
            R.id.item_due -> {
                TimeSelectUtils.getInstance().showYMD(this, item_due, System.currentTimeMillis(), 0,
                    object : TimeSelectUtils.OnSelectCall {
                        // Only the due label is cleared on a bad order; because sTime and eTime
                        // start at 0, prefilled dates are never compared.
                        override fun call(l: Long) {
                            eTime = l
                            if (sTime != 0L && eTime != 0L) {
                                if (sTime > eTime) {
                                    item_due.setRightText("")
                                    ToastUtils.showShort(getString(R.string.time_wrong_one))
                                }
                            }
                        }
                    })


            }
            R.id.item_city -> {
                // The listener is attached after show; the callback stores the region ids and
                // label and then geocodes that label to get params_coordinate.
                val dialog = DialogAddressSelect2()
                dialog.show(supportFragmentManager, "")
                dialog.setOnSelectAddressListener(object : DialogAddressSelect2.OnSelectAddressListener {
                    override fun onSelect(province: Int, city: Int, district: Int, address: String) {
                        item_city.setRightText(address)
                        param_province = province
                        param_city = city
                        param_district = district
                        searchAddress(address)
                    }
                })
            }
            // Nothing is sent unless next passes, and next also refreshes the params_ fields that
            // the map is built from.
            R.id.save -> {
                if (next())
                    if (mUseType == PROJECT_UPDATE) {
                        presenter.setContract(addRequestParams() as Map<String, Any>)
                    } else {
                        presenter.create(addRequestParams())
                    }
            }
        }
    }

    override fun initPresenter(): CreatePresenterImpl {
        return CreatePresenterImpl()
    }

    // Keeps the text after the first "^~": for "A^~Proj" the index is 1, 3 < 7, so it returns
    // "Proj". For "A^~" the check 3 < 3 fails and the whole string is returned. Text without the
    // marker is returned unchanged, and null gives "".
    private fun handleName(name: String?): String {
        if (name == null) {
            return ""
        }
        var t_name: String = name
        val index = name.indexOf("^~")
        if (index == -1) return t_name
        if (index + 2 < name.length) {
            t_name = name.substring(index + 2, name.length)
        }
        return t_name
    }

    // Checks fields in order and stops at the first empty one with its own toast, returning false;
    // the manager is checked last, and area and summary are read but never required.
    fun next(): Boolean {
        params_contactor =
            item_contact_person.text.toString()
        if (isEmpty(params_contactor)) {
            showToast(R.string.please_select_a_customer)
            return false
        }

        params_tel =
            item_contact_number.text.toString()
        if (isEmpty(params_tel)) {
            showToast(R.string.phone_number_could_not_be_empty)
            return false
        }

        params_name =
            item_project_name.text.toString()
        if (isEmpty(params_name)) {
            showToast(R.string.project_name_cannot_be_empty)
            return false
        }

        params_bgn =
            item_bgn.text

        if (isEmpty(params_bgn)) {
            showToast(R.string.start_time_cannot_be_empty)
            return false
        }

        params_due = item_due.text
        if (isEmpty(params_due)) {
            showToast(R.string.end_time_cannot_be_empty)
            return false
        }

        // The address sent is the region label from item_city, not the item_address text filled in
        // initView.
        params_address = item_city.text.toString()
        if (isEmpty(params_address)) {
            showToast(R.string.project_address_cannot_be_empty)
            return false
        }

        if (params_pm <= 0) {
            showToast(R.string.construction_manager_cannot_be_empty)
            return false
        }

        params_area =
            item_project_area.text.toString()

        val et_summaryString =
            et_summary.text.toString()
        params_summary =et_summaryString!!

        return true
    }

    // Null strings become "" so every key is always present. "id" is added only for PROJECT_UPDATE
    // with an entity, and "order" and "project" only for ORDER_TO_PROJECT.
    private fun addRequestParams(): MutableMap<String, Any?> {
        val map = HashMap<String, Any?>()
        map["pm"] = params_pm
        map["name"] = params_name ?: ""
        map["catalog"] = ""
        map["bgn"] = params_bgn ?: ""
        map["due"] = params_due ?: ""
        map["client"] = params_client
        map["area"] = params_area ?: ""
        map["addr"] = params_address ?: ""
        map["tel"] = params_tel ?: ""
        map["contactor"] = params_contactor ?: ""
        map["coordinate"]=params_coordinate
        map["summary"] = params_summary

        map["type"] = param_icam
        map["province"] = param_province
        map["city"] = param_city
        map["district"] = param_district
        map["template"] = params_template
        if (mUseType == PROJECT_UPDATE) {
            if (entity != null) map["id"] = entity!!.id
        }
        if (mUseType == ORDER_TO_PROJECT) {
            //关联的订单id
            map["order"] = param_order
            // The "project" key carries the contract id read from the "contract" extra.
            map["project"] = param_contract
        }
        return map
    }

    // In conversion mode the screen closes and a sticky order refresh is posted; otherwise the
    // next task screen is opened, a sticky project-list refresh is posted and this screen closes.
    override fun onCreateSuccess() {
        if (mUseType == ORDER_TO_PROJECT) {
            finish()
            EventBusUtils.postSticky(EventMessage<Any>(EventCode.REFRESH_ORDERS))
        } else {
            startActivity(Intent(this, NewProcessTaskActivity::class.java))
            EventBusUtils.postSticky(EventMessage<Any>(EventCode.PrjectListRefresh))
            finish()
        }
    }

    // Unlike the create path, the list refresh here is posted non-sticky, and a toast is shown
    // before the screen closes.
    override fun onUpdateSuccess() {
        EventBusUtils.post(EventMessage<Any>(EventCode.PrjectListRefresh))
        showToast(getString(R.string.successfully_modified))
        finish()
    }

    override fun setLayID(): Int {
        return R.layout.fragment_project
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result intent skips both the client and the manager branches.
        if (data == null) return
        // The client is applied only for request 1204 with result IntentConstant.SELECT_CUSTOMERS_RESULT_CODE; a missing or wrong-typed
        // "bean" leaves the current client fields as they were.
        if (requestCode == 1204 && resultCode == IntentConstant.SELECT_CUSTOMERS_RESULT_CODE) {
            val entity = data.getSerializableExtra("bean") as? ClientEntity ?: return
            entity.let {
                // The picked client replaces the contact person and phone too, which next then
                // reads back from the views.
                item_client.setRightText(it.name)
                params_client = it.id
                //设置联系人电话
                item_contact_number.setRightText(it.telephone)
                //设置联系人
                item_contact_person.setRightText(it.contactor)
            }
        }
        // Only the first user in the list becomes manager; a missing, empty or wrongly typed list
        // leaves the current manager as it is.
        if (resultCode == 1010) {
            val entities: Any? = data.getSerializableExtra("contacts")
            val contacts: MutableList<UserEntity>? = entities as? MutableList<UserEntity>
            if ((contacts != null) && (contacts!!.size > 0)) {
                findViewById<PersonView>(R.id.pv_manager).setData(contacts!!.get(0))
                params_pm = contacts!!.get(0).id //项目经理
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
        // 解析result获取地址描述信息
        if (rCode == 1000) {
            var address: GeocodeAddress? = null
            if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size > 0) {
                address = result.getGeocodeAddressList().get(0)
                if (address != null) {
                    latlng = AMapUtil.convertToLatLng(address.getLatLonPoint())
                    params_coordinate = AMapUtil.getlocationStr(latlng)
                }
            }
        }
    }

    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult, rCode: Int) {

    }
}
