package com.bravedex.management.view.subcontract

import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.entity.VendorEntity
import com.bravedex.management.mvp.contract.SelectVendorContract
import com.bravedex.management.mvp.presenter.SelectVendorPresenterImpl

class SelectVendorActivity : BaseActivity<SelectVendorContract.View, SelectVendorPresenterImpl>(), SelectVendorContract.View {

    override fun initPresenter(): SelectVendorPresenterImpl {
        return SelectVendorPresenterImpl()
    }

    override fun setLayID(): Int {
        return R.layout.common_rv2
    }

    override fun todo() {
        initView()
        // The list and adapter are attached before the request, so the adapter is in place when
        // onShowVendors delivers.
        presenter.getVendors("", 0, 1,0)
    }

    private fun initView(){
        findViewById<RecyclerView>(R.id.rv_common).run {
            layoutManager = LinearLayoutManager(this@SelectVendorActivity)
            adapter = vendorsAdapter
        }
        // The safe cast ignores rows that are not a VendorEntity, and the screen stays open.
        vendorsAdapter.setOnItemClickListener{ adapter, view, position ->
            (adapter.data[position] as? VendorEntity)?.let {
                Intent().run {
                    putExtra("bean", it)
                    // The caller receives result code IntentConstant.VENDOR_RESULTCODE with the vendor under "bean", and the
                    // picker closes.
                    setResult(IntentConstant.VENDOR_RESULTCODE, this)
                    finish()
                }
            }
        }

    }

    private var vendorsAdapter = SelectVendorAdapter(R.layout.textview_common_layout)


    override fun onShowVendors(vendors: MutableList<VendorEntity>?) {
        vendorsAdapter.setNewInstance(vendors)
    }
}
