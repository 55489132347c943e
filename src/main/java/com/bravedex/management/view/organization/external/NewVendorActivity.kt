package com.bravedex.management.view.organization.external

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.entity.ClientEntity
import com.bravedex.management.entity.ConstantEntity
import com.bravedex.management.entity.ContractExtPropEntity
import com.bravedex.management.entity.VendorEntity
import com.bravedex.management.entity.base.CustomerBean
import com.bravedex.management.mvp.contract.NewVendorContract
import com.bravedex.management.mvp.presenter.NewVendorPresenterImpl
import com.bravedex.management.utils.ExtPropsUtils
import com.bravedex.management.utils.common.TimeSelectUtils
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.view.select.CommonSelectActivity
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.listener.SimplifyTextWatcher
import com.norbemex.baselibrary.utils.DateUtil
import kotlinx.android.synthetic.main.activity_new_vendor.*

class NewVendorActivity : BaseActivity<NewVendorContract.View, NewVendorPresenterImpl>(), NewVendorContract.View, View.OnClickListener {

    @JvmField
    var param_Id = 0

    @JvmField
    var PageType = 0

    @JvmField
    var department: INameEntity? = INameEntity()

    @JvmField
    var vendorEntity: VendorEntity? = null

    @JvmField
    var clientBean: ClientEntity? = null
    // Id of the customer found by EID lookup. It stays 0 until onShowCustomer runs, and a value <=
    // 0 blocks submit in modes 1 and 3.
    private var params_vendor = 0
    // Set to 2 in both vendor modes but only sent, as "type", in mode 1.
    private var params_type = 0
    private var params_catalog = 0
    // Rebuilt by every verification() call, so keys from an earlier attempt never carry over.
    private var params: HashMap<String, Any> = HashMap()
    override fun initPresenter(): NewVendorPresenterImpl? {
        return NewVendorPresenterImpl()
    }

    override fun setLayID(): Int {
        return R.layout.activity_new_vendor
    }

    // Extension-property rows added by addSpView, keyed by property id.
    var views: MutableMap<Int, View> = HashMap()

    //一系例拓展属性 key和id的集合
    val kvBeans = HashMap<Int, Int>()
    // Snapshots of the form values, taken in verification() just before params is built.
    private var params_name = ""
    private var params_bgndate = ""
    private var params_duedate = ""
    private var params_contactor = ""
    private var params_telephone = ""
    private var params_summary = ""
    private var params_props: String = ""
    private var params_addr: String = ""
    private var params_alias: String = ""

    override fun todo() {
        initView()

        //编辑分包商
        if (PageType == 2) {
            setToolbarTitle("编辑分包商")
            eid.visibility = View.GONE
            eid.setTitle("分包商EID")
            sort.setTitle("分包商分类")
            clientName.setTitle("分包商名称")
            alias.setTitle("分包商简称")
            clientAddress.setTitle("分包商地址")
            // Passed to CommonSelectActivity as "type" when the catalog row is tapped.
            catalogType = 37
            initEditUI()
            // Takes the vendor's id and catalog. params_catalog may still be replaced below by a
            // preset department.
            onShowVendor(vendorEntity)
            params_type = 2
            submit.text = "保存"
        }

        //新建分包商
        if (PageType == 1) {
            setToolbarTitle("新建分包商")
            eid.setTitle("分包商EID")
            sort.setTitle("分包商分类")
            clientName.setTitle("分包商名称")
            alias.setTitle("分包商简称")
            clientAddress.setTitle("分包商地址")
            catalogType = 37
            params_type = 2
        }

        //新建客户信息
        if (PageType == 3) {
            setToolbarTitle("新建客户")
            eid.setTitle("客户EID")
            sort.setTitle("客户分类")
            clientName.setTitle("客户名称")
            alias.setTitle("客户简称")
            clientAddress.setTitle("客户地址")
            catalogType = 15
        }

        //修改客户信息
        if (PageType == 4) {
            setToolbarTitle("修改客户信息")
            sort.setTitle("客户分类")
            clientName.setTitle("客户名称")
            alias.setTitle("客户简称")
            clientAddress.setTitle("客户地址")
            initEditUI()
            alias.visibility = View.VISIBLE
            onShowClient(clientBean)
            catalogType = 15
            submit.text = "保存"
        }

        // This runs after the mode branches, so a non-null department overwrites the catalog text
        // set by prefill. A non-zero id also replaces params_catalog and locks the picker.
        // Example: editing a vendor with catalog 5, opened with department id 9, submits catalog
        // 9.
        if (department != null) {
            sort.setRightText(department!!.name)
            if (department!!.id != 0) {
                params_catalog = department!!.id
                sort.isEnabled = false
            }
        }
    }

    // Used by modes 2 and 4. It hides the EID lookup and switches the name, contact, phone and
    // address rows to item type 1 with color_333333 titles.
    fun initEditUI() {
        eid.visibility = View.GONE
        val color = ContextCompat.getColor(this, R.color.color_333333)
        clientName.setTitleColor(color)
        contactor.setTitleColor(color)
        telephone.setTitleColor(color)
        clientAddress.setTitleColor(color)
        clientName.setItemType(1)
        contactor.setItemType(1)
        telephone.setItemType(1)
        clientAddress.setItemType(1)
    }

    private fun initView() {
        item_bgn.setOnClickListener(this)
        item_due.setOnClickListener(this)
        submit.setOnClickListener(this)
        // Opens the catalog picker with request code 1, and the choice comes back through
        // onActivityResult.
        sort.setOnClickListener {
            val intent = Intent(this@NewVendorActivity, CommonSelectActivity::class.java)
            intent.putExtra("type", catalogType)
            startActivityForResult(intent, 1)
        }

        // Each text change queries the presenter, and a match arrives through onShowCustomer.
        eid.addTextChangedListener(object : SimplifyTextWatcher() {
            override fun afterTextChanged(s: String) {
                presenter?.findCustomer(s)
            }
        })
    }

    private var catalogType = 15

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.item_bgn -> TimeSelectUtils.getInstance().showYMD(this, item_bgn)
            R.id.item_due -> TimeSelectUtils.getInstance().showYMD(this, item_due)
            // verification() fills params first, then the branch below picks the presenter call by
            // mode.
            R.id.submit -> if (verification()) {
                if (PageType == 1) {
                    presenter.newVendor(params)
                }
                if (PageType == 2) {
                    presenter.updateVendorship(params)
                }
                if (PageType == 3) {
                    presenter.newClient(params)
                }
                if (PageType == 4) {
                    presenter.updateClient(params)
                }
            }
        }
    }

    // A null entity leaves the form untouched. Dates pass through DateUtil.formatToYMD before
    // display.
    override fun onShowVendor(vendorEntity: VendorEntity?) {
        if (vendorEntity == null) {
            return
        }
        param_Id = vendorEntity.id
        params_catalog = vendorEntity.catalog

        sort.setRightText(vendorEntity.catalogName)
        clientName.setRightText(vendorEntity.name)
        contactor.setRightText(vendorEntity.contactor)
        telephone.setRightText(vendorEntity.telephone)
        clientAddress.setRightText(vendorEntity.address)
        item_bgn.setRightText(DateUtil.formatToYMD(vendorEntity.bgndate))
        item_due.setRightText(DateUtil.formatToYMD(vendorEntity.duedate))
        summary.setText(vendorEntity.summary)
    }

    // Same as onShowVendor, but for clients: it also shows the alias and hides the catalog row.
    fun onShowClient(clientBean: ClientEntity?) {
        if (clientBean == null) {
            return
        }
        param_Id = clientBean.id
        params_catalog = clientBean.catalog

        sort.visibility = View.GONE
        clientName.setRightText(clientBean.name)
        alias.setRightText(clientBean.alias)
        contactor.setRightText(clientBean.contactor)
        telephone.setRightText(clientBean.telephone)
        clientAddress.setRightText(clientBean.address)
        item_bgn.setRightText(DateUtil.formatToYMD(clientBean.bgndate))
        item_due.setRightText(DateUtil.formatToYMD(clientBean.duedate))
        summary.setText(clientBean.summary)
    }

    // Handles the EID lookup result: keeps the customer id for submit and fills the contact rows.
    // The address is joined without separators, so province "P", city "C", district "D" and
    // address "12 Road" become "PCD12 Road".
    override fun onShowCustomer(customer: CustomerBean) {
        params_vendor = customer.id
        clientName.rightText = customer.name
        contactor.rightText = customer.contactor
        telephone.rightText = customer.telephone
        val address = customer.provinceName + customer.cityName + customer.districtName + customer.address
        clientAddress.rightText = address
    }

    override fun onNewVendorSuccess() {
        showToast("邀请成功")
        EventBusUtils.post(EventMessage(EventCode.REFRESH_SUBCONTRACTORS))
        finish()
    }

    override fun onNewClientSuccess() {
        showToast("邀请成功")
        EventBusUtils.post(EventMessage(EventCode.REFRESH_USER))
        finish()
    }

    override fun onUpdateVendorSuccess() {
        showToast("修改成功")
        EventBusUtils.post(EventMessage(EventCode.REFRESH_SUBCONTRACTORS))
        finish()
    }

    // Besides refreshing the client details, posts REFRESH_USER carrying the client's original
    // catalog (from clientBean, not the possibly changed params_catalog) with an empty name.
    override fun onUpdateClientSuccess() {
        showToast("修改成功")
        EventBusUtils.post(EventMessage(EventCode.REFRESH_CLIENT_DETAIL))
        if (clientBean != null) {
            val entity = INameEntity(clientBean!!.catalog, "")
            EventBusUtils.post(EventMessage(EventCode.REFRESH_USER, entity))
        }
        finish()
    }

    // Appends a tappable row for one extension property to contentView and registers it in views
    // under the property id. A property with no items shows a toast instead of options.
    fun addSpView(entity: ContractExtPropEntity) {
        val itemSpinnerView = ItemViewGroup(this)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        itemSpinnerView.layoutParams = params
        // The margin change still applies because the view holds this same params object and is
        // only added afterwards.
        params.setMargins(0.0.toInt(), resources.getDimension(R.dimen.dp_1).toInt(), 0.0.toInt(), 0.0.toInt())
        itemSpinnerView.tag = "" + entity.name
        itemSpinnerView.setTitle(entity.name)
        itemSpinnerView.setRightText(getString(R.string.please_choose))
        itemSpinnerView.setBackgroundColor(ContextCompat.getColor(this@NewVendorActivity, R.color.common_white))
        contentView.addView(itemSpinnerView)
        views[entity.id] = itemSpinnerView
        itemSpinnerView.setOnClickListener {
            if (entity.items == null || entity.items.size == 0) {
                ToastUtils.showShort(R.string.noOptions)
                return@setOnClickListener
            }
            showItems(itemSpinnerView, entity.id, entity.items)
        }
    }

    // Labels and beans are indexed in step: the tapped index picks both the text shown and the id
    // stored in kvBeans under the property id. Picking again for the same property replaces the
    // earlier choice, and -1 is passed as the checked index.
    private fun showItems(itemOneView: ItemViewGroup?, code: Int, beans: List<ContractExtPropEntity.ItemsBean>?) {
        val items = ExtPropsUtils.getStringArray(beans)
        if (itemOneView == null || items == null || items.size == 0) {
            return
        }
        DialogUtils.getInstance().showSingleSelectionDialog(this, items, -1) { dialog: DialogInterface, which: Int ->
            itemOneView.setRightText(items[which])
            kvBeans[code] = beans!![which].id
            dialog.dismiss()
        }
    }

    // Builds params by mode. Mode 1 sends vendor and type, mode 3 sends proprietor and status 2,
    // and both fail with a toast until an EID lookup has set params_vendor. Modes 2 and 4 add
    // addr, alias, name and id. Every mode then adds contact, phone, dates, catalog, the
    // serialized kvBeans as props, and the trimmed summary.
    fun verification(): Boolean {
        params_name = clientName.text
        params_alias = alias.text
        params_contactor = contactor.text
        params_telephone = telephone.text
        params_addr = clientAddress.text
        params_bgndate = item_bgn.text
        params_duedate = item_due.text
        params_summary = summary.text.toString().trim()
        params_props = ExtPropsUtils.reversion(kvBeans)
        params = HashMap()
        if (PageType == 1) {
            if (params_vendor <= 0) {
                showToast("请通过EID搜索分包商")
                return false
            }
            params["vendor"] = params_vendor
            params["type"] = params_type
        }
        if (PageType == 3) {
            if (params_vendor <= 0) {
                showToast("请通过EID搜索客户")
                return false
            }
            params["proprietor"] = params_vendor
            params["status"] = 2
        }
        if (PageType == 2 || PageType == 4) {
            params["addr"] = params_addr
            params["alias"] = params_alias
            params["name"] = params_name
            params["id"] = param_Id
        }
        params["contactor"] = params_contactor
        params["telephone"] = params_telephone
        params["duedate"] = params_duedate
        params["bgndate"] = params_bgndate
        params["catalog"] = params_catalog
        params["props"] = params_props
        params["summary"] = params_summary
        return true
    }

    // Only resultCode 1431 with a non-null "Entity" extra is acted on, whatever the request code.
    // It updates both the catalog text and params_catalog.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //获取跳转的值
        if (data == null) return
        if (resultCode == 1431) {
            val entity = data.getParcelableExtra<ConstantEntity?>("Entity")
            if (entity != null) {
                sort.setRightText(entity.`val`)
                params_catalog = entity.id
            }
        }
    }
}
