package com.bravedex.management.view.order

import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.entity.NotificationEntity
import com.bravedex.management.entity.OrderedTaskEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.mvp.contract.MyOrderDetailsContract
import com.bravedex.management.mvp.presenter.MyOrderDetailsPresenterImpl
import com.bravedex.management.utils.AppAuthorityUtils
import com.bravedex.management.utils.StringConvert
import com.bravedex.management.view.select.SelectProcessTemplateActivity
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_my_order_details.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderDetailsActivity : BaseActivity<MyOrderDetailsContract.View, MyOrderDetailsPresenterImpl>(),MyOrderDetailsContract.View {
    override fun initPresenter() = MyOrderDetailsPresenterImpl()

    override fun isRegisterEventBus(): Boolean = true

    override fun setLayID(): Int  =R.layout.activity_my_order_details

    /**
     * Starts as the "bean" extra and is replaced by each non-null order the presenter returns. The
     * click handlers ignore taps while it is null.
     */
    @JvmField
    var orderTask: OrderedTaskEntity? = null

    /**
     * Chooses the actions offered: UPCOMING shows the reject, save and convert bar, PLAN shows
     * only the convert button, and any other value shows no actions. OrderFragment passes the
     * order's status here.
     */
    @JvmField
    var source: Int = 0


    @JvmField
    var mNotificationEntity: NotificationEntity? = null

    /**
     * Zero means no known order, and getOrder then loads nothing.
     */
    @JvmField
    var orderId: Int = 0


    override fun todo() {
        setToolbarTitle("订单详情")

        // The notification target is applied after the order's id, so it wins. For example, an
        // order with id 12 and a notification with target 15 loads order 15.
        orderTask?.let {
            orderId = it.id
        }
        mNotificationEntity?.apply {
            orderId = target
        }
        // Without accept permission the action bar stays hidden whatever the source is.
        if (!AppAuthorityUtils.canAcceptOrder()){
            li_operate_layout.visibility= View.GONE
        }else{
            if (source==UPCOMING) {
                li_operate_layout.visibility = View.VISIBLE
                rejectOrder.setOnClickListener(operateClickListener)
                savePlan.setOnClickListener(operateClickListener)
                changeToProject.setOnClickListener(operateClickListener)
            }
            if(source == PLAN){
                grabOrder.visibility = View.VISIBLE
                grabOrder.text = "转为项目"
                grabOrder.setOnClickListener(operateClickListener)
            }
        }
        // Draws the order from the intent right away so the screen is filled while the fetch runs.
        // When only a notification was passed, this draws nothing and the screen waits for
        // onShowOrder.
        showOrderTask(orderTask)
        getOrder()
    }

    private fun getOrder(){
        if (orderId==0){
            return
        }
        presenter.getOrder(orderId)
    }

    private val operateClickListener= View.OnClickListener {
        it?:return@OnClickListener
        // Taps before any order is known do nothing, which makes the later !! calls succeed.
        orderTask?:return@OnClickListener
        when(it.id){
            R.id.changeToProject,R.id.grabOrder->{
                // Status 0 (cancelled) or below (paused) blocks conversion, and a null status
                // counts as 0.
                if ((orderTask?.status?:0)<=0){
                    showToast("该订单已被暂停或取消无法转为项目！")
                    return@OnClickListener
                }
                orderTask?.let {
                    val intent  =  Intent(this, SelectProcessTemplateActivity::class.java)
                    // The new screen gets the project built from this order, plus its contract,
                    // its id, type 2 and the order's type.
                    intent.putExtra("bean",orderToProject(orderTask) as Serializable)//用订单生成项目
                    intent.putExtra("contract",it.project)
                    intent.putExtra("order",it.id)
                    intent.putExtra("type",2)
                    intent.putExtra("orderType",it.type)
                    this.startActivity(intent)
                }
            }
            R.id.savePlan->{
                //保存计划
                presenter.rejectAndSaveOrder(orderTask!!.id,1)
            }
            R.id.rejectOrder->{
                //拒绝订单
                presenter.rejectAndSaveOrder(orderTask!!.id,0)
            }
        }
    }


    /**
     * A null order gives a blank ProjectEntity. The project name is the order name followed
     * directly by its modules, so "Shop A" and "Flooring" become "Shop AFlooring". The other
     * fields are copied as they are.
     */
    fun orderToProject(orderEntity: OrderedTaskEntity?): ProjectEntity {
        if (orderEntity == null) {
            return ProjectEntity()
        }
        val entity = ProjectEntity()
        entity.name= orderEntity.name+orderEntity.modules
        entity.client= orderEntity.client
        entity.clientName = orderEntity.ownerName
        entity.contactor = orderEntity.directorName
        entity.telephone = orderEntity.directorMobile.toString()
        entity.begindate = orderEntity.bgndate
        entity.compdate = orderEntity.duedate
        entity.provinceName = orderEntity.provinceName
        entity.province = orderEntity.province
        entity.cityName = orderEntity.cityName
        entity.city = orderEntity.city
        entity.districtName = orderEntity.districtName
        entity.district = orderEntity.district
        entity.summary = orderEntity.summary
        entity.address = orderEntity.address
        entity.area = orderEntity.area
        return entity
    }

    /**
     * A null order changes nothing, so the views keep what they showed before.
     */
    private fun showOrderTask(orderTask: OrderedTaskEntity?) {
        orderTask?.let {
            //首部仅显示订单内容
            content.text=it.modules

            address.text=it.provinceName+it.cityName+it.districtName + it.address
            //主体
            //订单名称（合同）
            tv_order_name.text= it.modules
            //订单负责人
            tv_manager.text=it.directorName+"/"+it.directorMobile
            //订单面积
            tv_area.text=StringConvert.getNotScience(it.area)+"m²"
            //订单客户
            tv_client.text=it.ownerName
            //订单开始
            tv_bgn.text= DateUtil.formatToYMD(it.bgndate)
            //订单结束
            tv_due.text=DateUtil.formatToYMD(it.duedate)
            //订单发布人
            tv_sender.text=it.assignerName+"/"+it.assignerMobile
            //订单项目负责人
            tv_project_leader.text=it.contractManagerName+"/"+it.contractManagerMobile
            //总结

            tv_summary.text=it.summary

            //附件
            order_file.setFiles(it.files)

            //订单状态
            tv_order_status.visibility= View.GONE
            // Status 0 shows the cancel icon and a negative status shows the pause icon. A
            // positive status shows a coloured text badge from XConstant.getOrderStatus. If that
            // lookup returns null, neither the icon nor the badge is shown.
            if (it.status==0){
                iv_order_status.visibility= View.VISIBLE
                iv_order_status.setImageResource(R.drawable.icon_order_status_cancel)
            }else if (it.status<0){
                iv_order_status.visibility= View.VISIBLE
                iv_order_status.setImageResource(R.drawable.icon_order_status_pause)
            }else{
                iv_order_status.visibility= View.GONE
                val statusUI= XConstant.getOrderStatus(it.status,false)
                statusUI?.run {
                    //订单状态
                    tv_order_status.visibility= View.VISIBLE
                    tv_order_status.text=text
                    tv_order_status.setBackgroundColor(ContextCompat.getColor(this@OrderDetailsActivity, bgcolor))
                }
            }

            //店面相关
            if (it.shop != 0) {
                // The shop section appears only for a non-zero shop. If the status lookup yields
                // null, the tag keeps its previous text and colour.
                val shopUI = XConstant.SHOP_STATUS[it.shopStatus]
                shopUI?.run {
                    tv_shop_status.setBackgroundColor(ContextCompat.getColor(this@OrderDetailsActivity, textColor))
                    tv_shop_status.text = text
                }
                rl_shop_info_layout.visibility = View.VISIBLE
                tv_shop_name.text = it.name
                tv_shop_contactor.text = it.shopManagerName + "/" + it.shopManagerMobile
                tv_shop_address.text = it.provinceName + it.cityName + it.districtName + it.address
                tv_entry_date.text = DateUtil.formatToYMD(it.shopBgndate)
                tv_opening_date.text = DateUtil.formatToYMD(it.shopDuedate)
            } else {
                rl_shop_info_layout.visibility = View.GONE
            }
        }
    }

    /**
     * A null order keeps the previous orderTask and leaves the views unchanged.
     */
    override fun onShowOrder(order: OrderedTaskEntity?) {
        order?.run {
            orderTask =  this
        }
        showOrderTask(order)
    }

    override fun onSuccess() {
        showToast(R.string.successful_operation)
        // Subscribers to REFRESH_ORDERS, such as order lists, reload after a successful reject or
        // save.
        EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_ORDERS))
        this.finish()
    }

    /**
     * Any REFRESH_ORDERS, including one posted by another screen, closes this one. It is handled
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        when (msg.code) {
            EventCode.REFRESH_ORDERS -> {
                finish()
            }
            else -> {
            }
        }
    }

    companion object{
         /**
          * These equal the raw order status values that OrderFragment.getSource passes through.
          */
         const val UPCOMING = 3
         const val PLAN = 4
    }

}
