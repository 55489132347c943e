/*
 * Shows a paged list of CPE devices that can be filtered by status, and opens each device in one
 * of two detail screens. getRouters is the single loader. It sends the current status and a row
 * offset to CpeModel, and its success callback either replaces or extends the adapter's data
 * before it advances the page counter. Pull-to-refresh, the status filter and three event-bus
 * codes all reset the counter to zero before loading, so their results replace the list; load-more
 * keeps the counter and appends. A floating button opens a menu that leads to registration,
 * inventory or, with authority, the flow pool.
 */
package com.bravedex.management.view.device

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.FunctionItem
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.CpeEntity
import com.bravedex.management.mvp.model.CpeModel
import com.bravedex.management.utils.AppAuthorityUtils
import com.bravedex.management.utils.statusConvertArray
import com.norbemex.baselibrary.utils.DrawImageUtils
import com.bravedex.management.utils.UiUtils
import com.bravedex.management.view.dialog.DialogMenuFragment
import com.bravedex.management.view.dialog.DialogUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

@Route(path = "/App/CpeList")
class CpeListActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun setLayID(): Int {
        return R.layout.activity_cpe_list
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("CPE列表")
        initView()
        getRouters()
    }

    private fun initView() {
        // The label starts as "全部" to match param_status 0, which is the filter's default; tapping
        // it opens the status filter.
        findViewById<TextView>(com.tencent.qcloud.R.id.toolbar_right_tv).apply {
            text = "全部"
            visibility = View.VISIBLE
            DrawImageUtils.setDrawRight(this@CpeListActivity, this, R.drawable.arrow_bottom, UiUtils.dip2px(5f))
            setOnClickListener {
                showFilterDialog()
            }
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshListener {
                // Resetting to page 0 makes the success callback replace the list instead of
                // appending to it.
                param_offset = 0
                getRouters()
            }
            setOnLoadMoreListener {
                // Load-more keeps param_offset, which the last successful load has already
                // advanced to the next page.
                getRouters()
            }
        }
        findViewById<RecyclerView>(R.id.rv_cpe).apply {
            adapter = cpeAdapter
        }
        cpeAdapter.setOnItemClickListener { adapter1, view, position ->
            cpeAdapter.getItem(position)?.let {
                // Items with a positive contract open the bound-device details under the key
                // "device_cpe". All others open the unbound details under the key "RouterId", and
                // both pass the item's seq.
                if (it.contract > 0) {
                    ARouter.getInstance().build("/App/CpeDetails").withString("device_cpe", it.seq).navigation()
                } else {
                    ARouter.getInstance().build("/App/CpeUnboundDetails").withString("RouterId", it.seq).navigation()
                }
            }
        }

        val items = mutableListOf<FunctionItem>();
        items.add(FunctionItem(R.drawable.icon_cpe_register, "注册", 118))
        items.add(FunctionItem(R.drawable.icon_qr_code, "盘点", 117))
        // The flow-pool entry is only offered when the user has that authority; the type codes 118,
        // 117 and 116 must match the when branches below.
        if (AppAuthorityUtils.canFlowPoolAuthority()) {
            items.add(FunctionItem(R.drawable.icon_cpe_flow_pool, "流量池", 116))
        }

        findViewById<AppCompatImageView>(R.id.fab_more).setOnClickListener {
            DialogMenuFragment.newInstance(items).apply {
                show(supportFragmentManager, "menu")
                setOnItemClickListener(object : DialogMenuFragment.OnItemListener {
                    override fun onClick(item: FunctionItem?) {
                        when (item?.type) {
                            118 -> {
                                ARouter.getInstance().build("/App/DeviceSeqOperate").withInt("PageType", 2).navigation()
                            }
                            116 -> {
                                ARouter.getInstance().build("/App/FlowPool").navigation()
                            }
                            117 -> ARouter.getInstance().build("/App/DeviceInventory").withInt("type", DeviceInventoryActivity.CPE).navigation()
                        }
                        // The menu is dismissed on every tap, including a null item or a type with
                        // no branch.
                        dismiss()
                    }
                })
            }
        }
    }

    /**
     * 显示过滤框
     */
    private fun showFilterDialog() {
        val items = mutableListOf<INameEntity>()
        items.add(INameEntity(0, "全部"))
        // The status entries follow the "全部" entry, so the dialog's index which points straight
        // into items.
        items.addAll(XConstant.CPE_STATUS.statusConvertArray())
        DialogUtils.getInstance(). showListDialog(this, items.toList(), object : DialogUtils.OnDialogListClickListener {
            override fun onSelect(which: Int) {
                param_offset = 0
                // Choosing "全部" sends status 0, and any other choice sends that status's id. The
                // page also restarts at 0, so the filtered result replaces the list.
                param_status = items[which].id
                setRightText(items[which].name)
                getRouters()
            }
        })

    }

    /**
     * param_offset counts pages already loaded, not rows; getRouters turns it into a row offset.
     * param_status is the status id sent with each request.
     */
    private var param_offset: Int = 0
    private var param_status: Int = 0

    /**
     * Created when the field is initialised and attached to rv_cpe in initView.
     */
    private val cpeAdapter = object : BaseQuickAdapter<CpeEntity, BaseViewHolder>(R.layout.item_camera_layout) {
        override fun convert(holder: BaseViewHolder, item: CpeEntity) {

            holder.setImageResource(com.tencent.qcloud.R.id.iv_avatar, R.drawable.icon_device_cpe_avatar)
            holder.setText(com.tencent.qcloud.R.id.tv_name, item.name)

            holder.getView<RoundTextView>(R.id.rtv_status).let {
                // The badge appears only for statuses that have an entry in CPE_STATUS, with the
                // border and the text both in that entry's bgcolor. Unknown statuses hide it, so a
                // recycled row does not keep an old badge.
                val status = XConstant.CPE_STATUS.get(item.status)
                status?.let { sta ->
                    it.visibility = View.VISIBLE
                    it.setBorderColor(ContextCompat.getColor(context, sta.bgcolor))
                    it.setText(sta.text)
                    it.setTextColor(ContextCompat.getColor(context, sta.bgcolor))
                } ?: run {
                    it.visibility = View.GONE
                }
            }
        }
    }

    private fun getRouters() {

        val map = LinkedHashMap<String, Any>()
        map["status"] = param_status
        // Pages are 20 rows each, so page 2 asks for offset 40.
        map["offset"] = param_offset * 20

        CpeModel().getRouters(map,object : OnHttpEntitysListener<CpeEntity>(true) {
            override fun onSucceed(tag: Any?, result: MutableList<CpeEntity>) {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).closeHeaderOrFooter()
                // The page is checked before it is advanced, so page 0 replaces the data and later
                // pages append.
                if (param_offset == 0) {
                    cpeAdapter.setNewInstance(result)
                } else {
                    cpeAdapter.addData(result)
                }
                // The counter advances only on success, so if onSucceed is not reached the next
                // load asks for the same page again.
                param_offset++
                cpeAdapter.setEmptyView(getEmptyView())
            }
        })
    }


    /**
     * Delivered on the main thread. Each of the three handled codes reloads from page 0, so the
     * list shows the changed names or bindings; all other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        when (msg.code) {
            EventCode.REFRESH_CPE_NAME -> {
                param_offset = 0
                getRouters()
            }
            EventCode.BIND_CPE_SUCCESS -> {
                param_offset = 0
                getRouters()
            }
            EventCode.REFRESH_CPE_LIST -> {
                param_offset = 0
                getRouters()
            }
        }
    }


}
