/*
 * Screen for creating or editing a client. A non-null clientEntity, set by the injector, makes
 * updateView fill the rows and store the ids, which puts the screen in edit mode. On submit, next2
 * copies the row texts into the param_ fields and validates them. The click handler then builds a
 * request map and sends it to the presenter's newCustomer or setCustomer. The address dialog and
 * the extension-option dialogs write into the same param_ and kvBeans state that next2 and the
 * submit map read later.
 */
package com.bravedex.management.view.organization.client

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.entity.ClientEntity
import com.bravedex.management.entity.ContractExtPropEntity
import com.bravedex.management.mvp.contract.NewCustomerContract
import com.bravedex.management.mvp.presenter.NewCustomerPresenter
import com.bravedex.management.shop.view.dialog.DialogAddressSelect2
import com.bravedex.management.utils.ExtPropsUtils
import com.bravedex.management.utils.common.TimeSelectUtils
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.widget.ItemOneView
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil
import kotlinx.android.synthetic.main.add_user_layout.*

class NewClientActivity : BaseActivity<NewCustomerContract.View, NewCustomerPresenter>(), NewCustomerContract.View {

    // Set by the autowired injector from the "bean" extra. Null means a new client is being
    // entered.
    @JvmField
    var clientEntity: ClientEntity? = null

    // Stays 0 for a new client. When it is non-zero, submit adds "id" to the map and calls
    // setCustomer instead of newCustomer.
    private var param_Id: Int = 0
    // Region ids from either the edited entity or the address dialog. A province of 0 counts as no
    // region chosen and fails validation.
    private var param_province: Int = 0
    private var param_city: Int = 0
    private var param_district: Int = 0
    private var param_name: String = ""
    private var param_nickname: String = ""
    private var param_contactor: String = ""
    private var param_addr: String = ""
    private var param_telephone: String = ""
    // Defaults to 1 for new clients and is overwritten by the entity's catalog in edit mode. It is
    // sent unchanged as "catalog".
    private var param_catalog = 1
    private var param_bgn = ""
    private var param_due: String = ""
    // Maps each extension property id to the row view that addSpView created for it.
    private val views = HashMap<Int, View>()
    // Maps an extension property id to the id of its chosen option. Each new selection replaces
    // the earlier entry, and next2 turns the whole map into props.
    private val kvBeans = HashMap<Int, Int>()
    private var props = ""


    override fun todo() {
        initView();
    }

    private fun initView() {
        setToolbarTitle(getString(R.string.new_customer))
        initOnClick();
        // Runs after the generic title is set, so edit mode can replace that title.
        updateView()
    }

    /**
     * 我编辑的客户-进行回显
     */
    private fun updateView() {
        if (clientEntity != null) {
            setToolbarTitle("编辑客户");
            param_Id = clientEntity!!.id;
            param_province = clientEntity!!.province
            param_city = clientEntity!!.city
            param_district = clientEntity!!.district
            param_catalog = clientEntity!!.catalog
            //===显示数据
            item_name.setRightText(clientEntity!!.name)
            item_nickname.setRightText(clientEntity!!.alias)
            item_contactor.setRightText(clientEntity!!.contactor)
            item_telephone.setRightText(clientEntity!!.telephone)
            // Only the combined names are shown here. The ids stored above keep the original
            // region if the user submits without reopening the address dialog.
            item_city.setRightText(clientEntity!!.provinceName + clientEntity!!.cityName + clientEntity!!.districtName)
            item_address.setRightText(clientEntity!!.address)
            // Dates are shown as year-month-day text because next2 reads them back from these rows
            // as strings.
            item_bgn.setRightText(DateUtil.formatToYMD(clientEntity!!.bgndate))
            item_due.setRightText(DateUtil.formatToYMD(clientEntity!!.duedate))
            et_summary.setText(clientEntity!!.summary ?: "")
            //===限制输入
            if (clientEntity!!.catalog == 2) {
                item_name.setEnabled(false);
                item_nickname.setEnabled(false);
                item_contactor.setEnabled(false);
                item_telephone.setEnabled(false);
                item_city.setEnabled(false);
                item_address.setEnabled(false);
            }
        }
    }

    /**
     * 点击事件
     */
    private fun initOnClick() {
        btn_submit.setOnClickListener {
            if (next2()) {
                // LinkedHashMap keeps the keys in the order they are inserted here.
                val map = LinkedHashMap<String, Any>()
                map["name"] = param_name
                map["contactor"] = param_contactor
                map["telephone"] = param_telephone
                map["province"] = param_province
                map["city"] = param_city
                map["district"] = param_district
                map["addr"] = param_addr
                map["alias"] = param_nickname
                map["catalog"] = param_catalog
                map["bgndate"] = param_bgn
                map["duedate"] = param_due
                // The summary is read straight from its field and is not validated.
                map["summary"] = et_summary.text.toString()
                map["props"] = this.props
                if (param_Id == 0) {
                    this.presenter.newCustomer(map)
                } else {
                    map["id"] = param_Id;//id
                    this.presenter.setCustomer(map)
                }
            }
        }

        // A new dialog is created on each click. Only a completed selection overwrites the shown
        // text and the three region ids, so cancelling keeps the previous values.
        item_city.setOnClickListener {
            val select = DialogAddressSelect2()
            select.show(supportFragmentManager, "")
            select.setOnSelectAddressListener(object : DialogAddressSelect2.OnSelectAddressListener {
                override fun onSelect(provinceId: Int, cityId: Int, areaId: Int, address: String) {
                    item_city.setRightText(address)
                    param_province = provinceId
                    param_city = cityId
                    param_district = areaId
                }
            })
        }

        // Whatever date the picker leaves in this row's text is what next2 later sends as bgndate.
        item_bgn.setOnClickListener {
            val instance = TimeSelectUtils.getInstance();
            instance.showYMD(this, item_bgn);
        }

        item_due.setOnClickListener {
            val instance = TimeSelectUtils.getInstance();
            instance.showYMD(this, item_due);
        }
    }

    /**
     * 第二步:收集数据
     */
    private fun next2(): Boolean {
        param_name = item_name.text.toString()
        param_contactor = item_contactor.text.toString()
        param_addr = item_address.text.toString()
        param_telephone = item_telephone.text.toString()
        param_bgn = item_bgn.text.toString()
        param_due = item_due.text.toString()

        // In edit mode the required checks run only when the original catalog is 1. For example,
        // editing a catalog-2 client with an empty name still passes, whereas creating a client
        // always runs the checks.
        if (param_Id != 0) {
            if (clientEntity?.catalog == 1) {
                if (isEmpty(param_name)) {
                    showToast(getString(R.string.customer_name_cannot_be_empty));
                    return false;
                }
                if (isEmpty(param_contactor)) {
                    showToast(getString(R.string.contact_cannot_be_empty));
                    return false;
                }
                if (param_province == 0) {
                    showToast("请选择省市县")
                    return false;
                }
                if (isEmpty(param_addr)) {
                    showToast(getString(R.string.address_cannot_be_empty));
                    return false;
                }
                if (isEmpty(param_telephone)) {
                    showToast(getString(R.string.phone_number_could_not_be_empty));
                    return false;
                }
            }
        } else {
            if (isEmpty(param_name)) {
                showToast(getString(R.string.customer_name_cannot_be_empty));
                return false;
            }
            if (isEmpty(param_contactor)) {
                showToast(getString(R.string.contact_cannot_be_empty));
                return false;
            }
            if (param_province == 0) {
                showToast("请选择省市县")
                return false;
            }
            if (isEmpty(param_addr)) {
                showToast(getString(R.string.address_cannot_be_empty));
                return false;
            }
            if (isEmpty(param_telephone)) {
                showToast(getString(R.string.phone_number_could_not_be_empty));
                return false;
            }
        }
        // The range check runs only when both dates are filled in. If DateUtil.compare returns
        // true for this begin/due pair, the submission is blocked.
        if ((!isEmpty(param_bgn)) && (!isEmpty(param_due)))
            if (DateUtil.compare("yyyy-MM-dd", param_bgn, param_due)) {
                showToast(getString(R.string.time_wrong_one))
                return false;
            }


        // The nickname and props are collected only after validation passes, and the nickname is
        // never required.
        param_nickname = item_nickname.text.toString()
        // Every option selected so far in showItems is encoded into the "props" string sent with
        // the request.
        props = ExtPropsUtils.reversion(kvBeans)
        return true
    }

    override fun initPresenter(): NewCustomerPresenter {
        return NewCustomerPresenter()
    }

    override fun setLayID(): Int = R.layout.add_user_layout;


    //==================================返回==================================
    override fun onNewCustomerSuccess() {
        // The create path posts a client-list refresh, while the update path posts a detail
        // refresh, so each listener reloads the view it shows.
        EventBusUtils.post(EventMessage<Int>(EventCode.REFRESH_CLIENT_LIST));
        finish()
    }

    override fun onUpdateSuccess() {
        showToast("修改成功")
        EventBusUtils.post(EventMessage<Int>(EventCode.REFRESH_CLIENT_DETAIL));
        finish();
    }

    // Appends one selectable row for an extension property. The row is tagged with the property
    // name and placed 1dp below the previous row. It is registered in views by property id, and
    // tapping it opens that property's options.
    fun addSpView(entity: ContractExtPropEntity) {
        val itemSpinnerView = ItemOneView(this)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        itemSpinnerView.layoutParams = layoutParams
        layoutParams.setMargins(0, resources.getDimension(R.dimen.dp_1).toInt(), 0, 0)
        itemSpinnerView.tag = "" + entity.name
        itemSpinnerView.setTitle(entity.name)
        itemSpinnerView.setRightText(getString(R.string.please_choose))
        itemSpinnerView.setBackgroundColor(ContextCompat.getColor(this, R.color.common_white))
        contentView.addView(itemSpinnerView)
        views[entity.id] = itemSpinnerView
        itemSpinnerView.setOnClickListener { showItems(itemSpinnerView, entity.id, entity.items) }
    }

    // A null row, or option labels that are missing or empty, only shows a noOptions toast.
    // Otherwise the label picked by index "which" is shown, and the id of the option at that same
    // position in beans is stored.
    private fun showItems(itemSpinnerView: ItemOneView?, kid: Int, beans: List<ContractExtPropEntity.ItemsBean>?) {
        val strings = ExtPropsUtils.getStringArray(beans)
        if (itemSpinnerView == null || strings == null || strings.size == 0) {
            ToastUtils.showShort(R.string.noOptions)
            return
        }
        DialogUtils.getInstance().showSingleSelectionDialog(this, strings, -1, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                itemSpinnerView.setRightText(strings[which])
                // Re-selecting an option for the same property overwrites its entry, so kvBeans
                // holds at most one choice per property.
                kvBeans[kid] = beans!![which].id
                dialog.dismiss()
            }
        })
    }
}
