/*
 * Runs a device stock-take screen for either CPE units or cameras. It fetches an inventory id
 * once, pages that inventory's entries into a list, and lets the user scan a QR code to add an
 * entry or submit the inventory. getDeviceInventory is the single entry point for loading: it
 * obtains the id on first use and then calls getItems, which pages by param_offset. Adding an
 * entry, submitting and pull-to-refresh all reset param_offset to 0 first, so the list is rebuilt
 * from the first page. Load-more keeps the offset and appends.
 */
package com.bravedex.management.view.device

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.CaiwuEntity
import com.bravedex.management.mvp.model.DeviceInventoryModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class DeviceInventoryActivity : BaseActivity<Any, BasePresenter<Any>>() {
    /**
     * Values accepted for pageType. Any other value gets no title and no first load, though
     * refresh and load-more still call the loader.
     */
    companion object {
        const val CPE = 1
        const val CAMERA = 2
    }

    //CPE/摄像头
    @Autowired(name = "type")
    @JvmField
    var pageType: Int = 0
    val mDeviceInventoryModel = DeviceInventoryModel()
    /**
     * Inventory id from the server, where 0 means not fetched yet. getDeviceInventory sets it from
     * the first successful answer and does not ask again after that.
     */
    private var param_inventory = 0
    /**
     * Number of rows loaded so far, sent as the next page's offset. For example, a first page of
     * 20 rows makes it 20, and a following page of 15 makes it 35. Every reload path sets it back
     * to 0.
     */
    private var param_offset = 0

    /**
     * Shows each inventory entry as a single string, filled by getItems.
     */
    private val devicesAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_device_inventory_layout) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tv_seq, item)
        }
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        initView()
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.rv_devices).adapter = devicesAdapter
        // Because of the ?. call, the QR scan entry is only wired when the layout has this toolbar
        // image.
        findViewById<ImageView>(R.id.toolbar_right_iv)?.apply {
            setImageResource(R.drawable.icon_qr_code)
            setOnClickListener {
                // Request code 1473 is matched in onActivityResult to pick up the scanned text.
                ARouter.getInstance().build("/App/QrCode")
                    .navigation(this@DeviceInventoryActivity, 1473)
            }
        }
        when (pageType) {
            CPE -> {
                setToolbarTitle("CPE盘点")
                getDeviceInventory()
            }
            CAMERA -> {
                setToolbarTitle("摄像头盘点")
                getDeviceInventory()
            }
        }
        // Pull-to-refresh restarts paging from the first page. Load-more below keeps the current
        // offset, so the next page is appended.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            param_offset = 0
            getDeviceInventory()
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener { getDeviceInventory() }
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            checkDeviceInventory()
        }
    }
    
    private fun getDeviceInventory(){
        if (param_inventory == 0) {
            // Only the first load asks for the id, and the list is fetched inside the success
            // callback, so on this path getItems never runs with id 0.
            mDeviceInventoryModel.getDeviceInventoryId(pageType, object : OnHttpEntityListener<Int>() {
                override fun onSucceed(tag: Any?, data: Int) {
                    param_inventory = data
                    getItems()
                }
            })
        } else {
            getItems()
        }
    }
    
    private fun getItems(){
        mDeviceInventoryModel.getInventoryDetails(param_inventory, param_offset, object : OnHttpEntitysListener<CaiwuEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<CaiwuEntity>) {
                // Closes whichever refresh header or load-more footer is showing; this happens
                // only on the success path.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).closeHeaderOrFooter()
                // Cameras are listed by uuid and everything else by seq, with a null field shown
                // as an empty string.
                val items = list.map { (if (pageType == CAMERA) it.uuid else it.seq) ?: "" }
                // Offset 0 replaces the whole list, and any other offset appends the page to it.
                if (param_offset == 0) devicesAdapter.setNewInstance(items.toMutableList()) else devicesAdapter.addData(items)
                param_offset += list.size
            }
        })
    }

    private fun newDeviceInventories(seq: String, uuid: String ) {
        // A scan that arrives before the inventory id is known is dropped.
        if(param_inventory == 0)
            return

        mDeviceInventoryModel.newInventoryDetails(seq, uuid, param_inventory, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String?) {
                // After adding, the offset is reset so the whole list is fetched again from the
                // start.
                param_offset = 0
                getDeviceInventory()
            }
        })
    }

    private fun checkDeviceInventory() {
        // Submits the inventory under the current id and, on success, reloads the list from its
        // first page.
        mDeviceInventoryModel.checkDeviceInventory(param_inventory, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String?) {
                param_offset = 0
                getDeviceInventory()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let { intent ->
            if (requestCode == 1473 && resultCode == Activity.RESULT_OK) {
                val uuid = intent.getStringExtra("result_string")
                // The scanned text goes in as seq on CPE pages and as uuid on camera pages. Other
                // page types do nothing with it.
                if (pageType == CPE) {
                    newDeviceInventories(uuid, "")
                }
                if (pageType == CAMERA) {
                    newDeviceInventories("", uuid)
                }
            }
        }
    }

    override fun setLayID(): Int = R.layout.activity_device_inventory

}
