/*
 * Loads one order by id through the presenter, shows its details and offers edit, pause, resume
 * and cancel actions from a toolbar popup menu. The id comes from intent extras, but a
 * notification entity's target replaces it when one is present. The presenter answers through
 * onShowOrder, which hands the order to updateView to fill the views and rebuild the menu from the
 * order's status and director. Each confirmed action calls the presenter with the same orderId.
 * onOperationSuccess and two event bus codes then reload the order, so the screen shows the new
 * state.
 */
package com.bravedex.management.view.order

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.FunctionItem
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.pop.CommonPopupMenu
import com.bravedex.management.entity.NotificationEntity
import com.bravedex.management.entity.OrderedTaskEntity
import com.bravedex.management.helper.OrderHelper
import com.bravedex.management.listener.MyDialogOnClickListener
import com.bravedex.management.mvp.contract.SubOrderDetailsContract
import com.bravedex.management.mvp.presenter.SubOrderDetailsPresenter
import com.bravedex.management.utils.StringConvert
import com.bravedex.management.view.dialog.DialogUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil

import kotlinx.android.synthetic.main.activity_sub_contract_order_details.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SubContractOrderDetailsActivity : BaseActivity<SubOrderDetailsContract.View, SubOrderDetailsPresenter>(), SubOrderDetailsContract.View {

    /**
     * These are the values of mPageType, which is read from the "source" extra. Only
     * PROJECT_DETAIL changes anything here: it hides the link to the project.
     */
    companion object {
        const val PROJECT_DETAIL = 1
        const val ORDER_LIST = 2
    }

    @JvmField
    var orderId = 0 //订单id
    @JvmField
    var contractId = 0 // 合同id
    @JvmField
    var mNotificationEntity: NotificationEntity? = null //消息通知
    @JvmField
    var mPageType = 0

    override fun setLayID(): Int {
        return R.layout.activity_sub_contract_order_details
    }

    override fun initPresenter(): SubOrderDetailsPresenter {
        return SubOrderDetailsPresenter()
    }

    override fun todo() {
        setToolbarTitle("订单详情")
        // When a notification is present, its target overwrites any orderId passed directly.
        mNotificationEntity?.let {
            orderId = it.target
        }
        getOrder()
    }

    private fun getOrder() {
        // An id of 0 sends no request, so the views keep their layout defaults. contractId is
        // passed as it is, even when it is 0.
        if (orderId != 0) {
            presenter.getOrder(orderId, contractId)
        }
    }

    override fun onShowOrder(order: OrderedTaskEntity) {
        updateView(order)
    }

    private fun updateView(order: OrderedTaskEntity) {
        tv_content.text = order.modules

        // The project link appears only when the order belongs to a contract (contract != 0) and
        // the screen was not opened with source PROJECT_DETAIL.
        if (order.contract != 0 && mPageType != PROJECT_DETAIL) {
            tv_view_project.visibility = View.VISIBLE
            tv_view_project.setOnClickListener {
                ARouter.getInstance().build("/App/ProjectDetails")
                        .withInt("projectId", order.contract)
                        .withInt("source", 1)
                        .navigation()
            }
        } else {
            tv_view_project.visibility = View.GONE
        }

        tv_address.text = order.provinceName + order.cityName + order.districtName + order.address
        // The text chip is hidden first and is shown again only when XConstant finds a label for a
        // positive status. Status 0 shows the cancel icon, and any negative status shows the pause
        // icon. For example, status -1 shows the pause icon and no chip, and a positive status
        // with no mapping shows neither.
        tv_order_status.visibility = View.GONE
        if (order.status == 0) {//取消
            iv_order_status.visibility = View.VISIBLE
            iv_order_status.setImageResource(R.drawable.icon_order_status_cancel)
        } else if (order.status < 0) {//暂停
            iv_order_status.visibility = View.VISIBLE
            iv_order_status.setImageResource(R.drawable.icon_order_status_pause)
        } else {
            iv_order_status.visibility = View.GONE
            val orderStatus = XConstant.getOrderStatus(order.status, true)
            if (orderStatus != null) { //订单状态
                tv_order_status.setBackgroundColor(ContextCompat.getColor(this, orderStatus.bgcolor))
                tv_order_status.setText(orderStatus.text)
                tv_order_status.visibility = View.VISIBLE
            }
        }

        // When the vendor name is empty, tv_vendor keeps its previous text.
        if (!isEmpty(order.vendorName)) {
            //供应商
            tv_vendor.text = order.vendorName
        }

        tv_order_name.text = order.modules
        //面积
        tv_area.text = "${StringConvert.getNotScience(order.area)}m²"

        //派单人
        tv_sender.text = "${order.assignerName}/${order.assignerMobile}"
        //派单时间
        tv_assign_date.text = DateUtil.formatToYMD_HM(order.assigndate)
        //负责人
        tv_manager.text = "${order.directorName}/${order.directorMobile}"
        //客户
        tv_client.text = order.ownerName
        //开始时间
        tv_bgn.text = DateUtil.formatToYMD(order.bgndate)
        //截止时间
        tv_due.text = DateUtil.formatToYMD(order.duedate)
        //摘要
        tv_summary.text = order.summary
        //文件
        order_file.setFiles(order.files)

        // The menu is rebuilt on every updateView, so after a reload its entries match the new
        // status.
        initRightView(order)


        if (order.shop != 0) {
            // When the lookup gives null, the chip's colour and text are left as they were. The
            // rest of the shop block is still filled and shown.
            val shopBean = XConstant.SHOP_STATUS[order.shopStatus]
            if (shopBean != null) {
                tv_shop_status.setBackgroundColor(ContextCompat.getColor(this, shopBean.textColor))
                tv_shop_status.text = shopBean.text
            }
            rl_shop_info_layout.visibility = View.VISIBLE
            tv_shop_name.text = order.name
            tv_shop_contactor.text = "${order.shopManagerName}/${order.shopManagerMobile}"
            // The shop address reuses the order's own province, city, district and address fields.
            tv_shop_address.text = order.provinceName + order.cityName + order.districtName + order.address
            tv_entry_date.text = DateUtil.formatToYMD(order.shopBgndate)
            tv_opening_date.text = DateUtil.formatToYMD(order.shopDuedate)
        } else {
            rl_shop_info_layout.visibility = View.GONE
        }
        //修改时间
        if (OrderHelper.isChangeOrderTime(order.status, order.director)) {
            tv_change_time.visibility = View.VISIBLE
        } else {
            tv_change_time.visibility = View.GONE
        }
        // The listener is attached in every case, but it only fires while the helper's check has
        // made the button visible.
        tv_change_time.setOnClickListener {
            ARouter.getInstance().build("/App/setSubContractTime").withSerializable("order", order).navigation()
        }
    }

    private fun initRightView(orderBean: OrderedTaskEntity) {
        //编辑
        val items = mutableListOf<FunctionItem>()
        // The type codes 1, 143, 141 and 142 are matched in the when block below, so any change
        // must be made in both places.
        if (OrderHelper.isCanEdit(orderBean.status, orderBean.director)) {
            items.add(FunctionItem(R.drawable.icon_popup_edit, "编辑", 1))
        }
        //取消
        if (OrderHelper.isCanCancel(orderBean.status, orderBean.director)) {
            items.add(FunctionItem(R.drawable.icon_pop_scrap, getString(R.string.cancel_order), 143))
        }
        //暂停
        if (OrderHelper.isCanPause(orderBean.status, orderBean.director)) {
            items.add(FunctionItem(R.drawable.pop_pause, getString(R.string.order_suspension), 141))
        }
        //恢复
        if (OrderHelper.isCanRestore(orderBean.status, orderBean.director)) {
            items.add(FunctionItem(R.drawable.pop_restore, getString(R.string.resume_order), 142))
        }
        val menu = CommonPopupMenu(this)
        menu.addMenu(items)

        // The toolbar image may not exist in every layout, hence the null check. When it is
        // absent, the menu is built but cannot be opened.
        val toolbarRightIv = findViewById<ImageView>(R.id.toolbar_right_iv)
        if (toolbarRightIv != null) {
            // When no action is allowed, the more button is hidden, so an empty menu is never
            // shown.
            if (items.size > 0) {
                toolbarRightIv.visibility = View.VISIBLE
                toolbarRightIv.setImageResource(R.drawable.icon_svg_more)
                toolbarRightIv.setOnClickListener { v -> menu.show(v) }
            } else {
                toolbarRightIv.visibility = View.GONE
            }
        }

        menu.setOnItemClickListener(object : CommonPopupMenu.OnItemListener {
            override fun onClick(item: FunctionItem) {
                when (item.type) {
                    // Edit passes the order captured when this menu was built. The other three
                    // actions go through orderId.
                    1 -> editOrder(orderBean)
                    141 -> pauseOrder()
                    142 -> resumeOrder()
                    143 -> cancelOrder()
                }
            }
        })
    }

    private fun editOrder(orderBean: OrderedTaskEntity) {
        ARouter.getInstance().build("/App/NewSubContractOrderStep1")
                .withSerializable("bean", orderBean)
                .navigation()
    }

    fun pauseOrder() {
        // Pause, cancel and resume all show a warning dialog first. The presenter is called only
        // from onConfirm, with the activity's orderId.
        DialogUtils.getInstance().showWarningDialog(this, getString(R.string.point)
                , getString(R.string.order_suspension_hint),
                object : MyDialogOnClickListener() {
                    override fun onConfirm() {
                        presenter.pauseOrder(orderId)
                    }
                })
    }

    /**
     * 取消订单
     */
    fun cancelOrder() {
        DialogUtils.getInstance()
                .showWarningDialog(this, getString(R.string.point), getString(R.string.cancal_order_hint),
                        object : MyDialogOnClickListener() {
                            override fun onConfirm() {
                                presenter.cancelOrder(orderId)
                            }
                        })
    }

    /**
     * 恢复订单
     */
    fun resumeOrder() {
        DialogUtils.getInstance().showWarningDialog(this, getString(R.string.point)
                , getString(R.string.resume_order_hint),
                object : MyDialogOnClickListener() {
                    override fun onConfirm() {
                        presenter.resumeOrder(orderId)
                    }
                })
    }


    override fun onOperationSuccess() {
        showToast(getString(R.string.successful_operation))
        // The reload refreshes the status icon, the chip and the allowed menu actions after the
        // change.
        getOrder()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Handled on the main thread, and only because isRegisterEventBus returns true. The two listed
     * codes trigger a reload, and every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        when (msg.code) {
            EventCode.NEW_CONSTRUCTION_ORDER_SUCCESS, EventCode.REFRESH_ORDER_TIME -> {
                getOrder()
            }
        }
    }
}
