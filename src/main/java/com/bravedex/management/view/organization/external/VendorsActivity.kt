/*
 * Shows the vendor list in a RecyclerView and opens the vendor editor route in one of two modes.
 * The list loads once at startup and again whenever a REFRESH_SUBCONTRACTORS event arrives, and
 * onShowVendors hands the presenter's result to the adapter.
 */
package com.bravedex.management.view.organization.external

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.entity.VendorEntity
import com.bravedex.management.mvp.contract.VendorsContract
import com.bravedex.management.mvp.presenter.VendorsPresenterImpl
import com.norbemex.baselibrary.eventbus.EventMessage
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

class VendorsActivity : BaseActivity<VendorsContract.View, VendorsPresenterImpl>(),
        VendorsContract.View {

    val vendorsAdapter: BaseQuickAdapter<VendorEntity, BaseViewHolder> = VendorsAdapter(R.layout.vendor_item_layout)

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun setLayID(): Int {
        return R.layout.activity_vendors
    }

    override fun initPresenter(): VendorsPresenterImpl {
        return VendorsPresenterImpl()
    }

    override fun todo() {
        setToolbarTitle("分包商列表")
        initView()
    }

    private fun initView() {
        val vendors = findViewById<RecyclerView>(R.id.vendors)
        vendors.layoutManager = LinearLayoutManager(this)
        vendors.adapter = vendorsAdapter
        // The floating button opens the editor with type 1 and no id, while a tapped row opens it
        // with type 2 and that row's id.
        findViewById<FloatingActionButton>(R.id.fab_new).setOnClickListener {
            ARouter.getInstance().build("/App/newVendors").withInt("type", 1)
                    .navigation()
        }
        getVendors()
        vendorsAdapter.setOnItemClickListener { adapter, view, position ->
            val item: VendorEntity? = adapter.data[position] as? VendorEntity
            item?.let {
                ARouter.getInstance().build("/App/newVendors")
                        .withInt("type", 2)
                        .withInt("id", item.id)
                        .navigation()
            }
        }
    }

    private fun getVendors() {
        // Startup and every refresh event use the same fixed arguments, so each refresh reloads
        // the whole list.
        presenter.getVendors(-1, 0)
    }

    override fun onShowVendors(vendors: MutableList<VendorEntity>?) {
        // The new list replaces the adapter's current data instead of being appended to it.
        vendorsAdapter.setNewInstance(vendors)
    }

    /**
     * Runs on the main thread because it ends in an adapter update. Only code EventCode.REFRESH_SUBCONTRACTORS triggers a
     * full reload; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any?>) {
        when (msg.code) {
            EventCode.REFRESH_SUBCONTRACTORS -> {
                getVendors()
            }
        }
    }
}
