/*
 * Links a customer already on the platform. The search button sends the typed id to the presenter,
 * and a found customer comes back through onShowCustomer, which fills the fields and stores its
 * id. A category picked in CustomerSortActivity returns through onActivityResult and sets the
 * catalog. Save calls next2, which rebuilds the request map from the params_* fields and kvBeans,
 * and passes it to importClient. Saving is refused until a search has stored a customer id.
 */
package com.bravedex.management.view.organization.external

import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.entity.ClientEntity
import com.bravedex.management.entity.ConstantEntity
import com.bravedex.management.entity.ContractExtPropEntity
import com.bravedex.management.mvp.contract.AddCustomerContract
import com.bravedex.management.mvp.presenter.AddCustomerPresenterImpl
import com.bravedex.management.utils.ExtPropsUtils
import com.bravedex.management.utils.UiUtils
import com.bravedex.management.view.client.CustomerSortActivity
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.widget.ItemOneView
import kotlinx.android.synthetic.main.activity_new_customer2.*

import java.util.HashMap

class NewClient2Activity : BaseActivity<AddCustomerContract.View, AddCustomerPresenterImpl>(), AddCustomerContract.View {

    override fun todo() {
        setToolbarTitle(getString(R.string.platform_associated_customer))

        save.setOnClickListener {
            if (next2())
                // importClient runs only when next2 returns true; the map is rebuilt on each
                // click, so it reflects the fields at that moment.
                presenter.importClient(params)
        }

        search.setOnClickListener {
            // The id is trimmed but not checked; an empty string is still sent to findCustomer.
            val id = eid.text.toString().trim()
            presenter.findCustomer(id)
        }

        sort.setOnClickListener {
            // Request code 10000 is never checked; onActivityResult decides by result code alone.
            startActivityForResult(Intent(this, CustomerSortActivity::class.java), 10000)
        }
    }

    override fun initPresenter(): AddCustomerPresenterImpl {
        return AddCustomerPresenterImpl()
    }


    /**
     * Both stay 0 until set: catalog until a category is picked, proprietor until a search finds a
     * customer, and next2 rejects a proprietor of 0 or less.
     */
    var params_catalog = 0
    var params_proprietor = 0
    /**
     * views maps property id to its row; kvBeans maps property id to the chosen option id.
     */
    var views: MutableMap<Int, View> = HashMap()
    val kvBeans = HashMap<Int, Int>()

    var params_bgndate = ""
    var params_duedate = ""
    var params_contactor = ""
    var params_telephone = ""
    var params_summary = ""
    var params_props = ""

    var params: MutableMap<String, Any> = HashMap()


    override fun onShowCustomer(client: ClientEntity?) {
        if (client == null) return

        // An id of 0 counts as not found, so the fields and params_proprietor keep their earlier
        // values.
        if (client.id == 0) {
            return
        }

        // Storing this id is what lets next2 pass its check.
        params_proprietor = client.id
        name.text = client.name
        address.text = client.address
        contactor.setRightText(client.contactor)
        telephone.setRightText(client.telephone)
    }

    override fun onAddSuccess() {
        showToast("添加成功")
    }


    /**
     * Adds one clickable row per extended property to contentView, tagged with the property name
     * and registered in views under the property id.
     */
    fun addSpView(entity: ContractExtPropEntity) {
        val spinner = ItemOneView(this)
        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        spinner.layoutParams  = params
        // The same params object is already set on the row, so this one-dp top margin still takes
        // effect.
        params.setMargins(0, resources!!.getDimension(R.dimen.dp_1).toInt(), 0, 0)
        spinner.tag = entity.name.toString()
        spinner.setTitle(entity.name)
        spinner.setRightText(UiUtils.getString(R.string.please_choose))
        spinner.setBackgroundColor(ContextCompat.getColor(this, R.color.common_white))
        contentView.addView(spinner)
        views[entity.id] = spinner
        //加事件

        spinner.setOnClickListener {
            // With no options the user gets a toast, no dialog opens and kvBeans stays as it was.
            if (entity.items == null || entity.items!!.size == 0) {
                ToastUtils.showShort(R.string.noOptions)
                return@setOnClickListener
            }

            showItems(spinner, entity.id, entity.items)

        }
    }

    private fun showItems(itemOneView: ItemOneView?, code: Int, beans: List<ContractExtPropEntity.ItemsBean>) {
        // The dialog's index selects from both list and beans, so the string array must hold one
        // entry per bean, in the same order.
        val list = ExtPropsUtils.getStringArray(beans)
        if (itemOneView == null || list == null || list.isEmpty()) {
            return
        }
        DialogUtils.getInstance().showSingleSelectionDialog(this, list, -1) { dialog, which ->
            itemOneView.setRightText(list[which])
            // Picking index 2, for example, shows list[2] on the row and stores beans[2].id under
            // the property id, replacing any earlier choice.
            kvBeans[code] = beans[which].id
            dialog.dismiss()
        }
    }

    fun next2(): Boolean {
        // Contactor and telephone are read before the proprietor check, so they update even when
        // the check fails.
        params_contactor = contactor.text.toString().trim()
        params_telephone = telephone.text.toString().trim()
        if (params_proprietor <= 0) {
            showToast(getString(R.string.pleaseSearchForCustomersFirst))
            return false
        }


        params_summary = summary.text.toString().trim()
        // Turns the property-to-option map into the props value; it is built from an empty map if
        // nothing was chosen.
        params_props = ExtPropsUtils.reversion(kvBeans)
        params = HashMap()
        params.put("proprietor", params_proprietor)
        params.put("contactor", params_contactor)
        // Both dates are sent as they stand; nothing in this screen assigns them, so
        // they stay empty strings.
        params.put("telephone", params_telephone)
        params.put("duedate", params_duedate)
        params.put("bgndate", params_bgndate)
        params.put("catalog", params_catalog)
        params.put("props", params_props)
        params.put("summary", params_summary)
        // Every import sends status 3.
        params.put("status", 3)

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }

        // Only result code IntentConstant.SELECT_CUSTOMER_GROUP_RESULTCODE carries a picked category; other results, and a null intent, leave
        // the current catalog unchanged.
        if (resultCode == IntentConstant.SELECT_CUSTOMER_GROUP_RESULTCODE) {
            // A missing Entity extra leaves bean null and changes nothing; a bean with id 5 shows
            // its val on the row and sets params_catalog to 5.
            val bean = data.getParcelableExtra<ConstantEntity>("Entity")
            if (bean != null) {
                sort.setRightText(bean.`val`)
                params_catalog = bean.id
            }
        }
    }

    override fun setLayID(): Int {
        return R.layout.activity_new_customer2
    }
}
