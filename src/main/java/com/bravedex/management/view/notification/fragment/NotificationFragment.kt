/*
 * Shows the user's notifications in a pull-to-refresh list, 20 per page, fetched directly through
 * NotificationModel instead of the presenter. It uses the same page-counter pattern as the company
 * post list: refresh, a completed read call and the NOTIFICATION_REFRESH event reset offset to 0,
 * each page that arrives raises it, page 0 replaces the list and later pages are appended. Tapping
 * a row may first send a read call when its type is in infoTypes, and then opens a screen chosen
 * by the notification's type and, for type 16, its formType.
 */
package com.bravedex.management.view.notification.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.adpter.NotificationMsgAdapter
import com.bravedex.management.common.base.BaseFragment
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.NotificationEntity
import com.bravedex.management.mvp.model.NotificationModel
import com.bravedex.management.view.apply.RoutineAppDetailsActivity
import com.bravedex.management.view.notification.child.NotificationTaskOperationActivity
import com.norbemex.baselibrary.eventbus.EventMessage
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NotificationFragment : BaseFragment<Any, BasePresenter<Any>>() {
    private var mNotificationAdapter: NotificationMsgAdapter? = null
    /**
     * Page index rather than item offset; a value of 2 makes the next request start at entry 40.
     */
    internal var offset = 0
    // Notification types that are marked as read when opened
    val infoTypes = arrayOf(5, 6, 13, 15,30,31,32,33,41,44,42,43)
    /**
     * The adapter must exist before the first fetch, since showNotification reaches it only
     * through a null-safe call and would otherwise drop the page silently.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initRefresh()
        getNotifications()
    }

    private fun initView() {
        view!!.findViewById<RecyclerView>(R.id.notification_rv).setBackgroundColor(ContextCompat.getColor(getHostAct(), R.color.view_bg))

        initAdapter()
    }

    /**
     * A new model is created for each call; only the success callback is overridden, and it hands
     * the list to showNotification.
     */
    private fun getNotifications() {
        val notificationModel = NotificationModel()
        notificationModel.getNotifications(1, "", offset * 20, object : OnHttpEntitysListener<NotificationEntity>() {
            override fun onSucceed(tag: Any?, list: List<NotificationEntity>) {
                showNotification(list)
            }
        })
    }

    private fun initRefresh() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshlayout).setOnRefreshListener {
            offset = 0
            getNotifications()
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshlayout).setOnLoadMoreListener {
            getNotifications()
        }
    }

    private fun initAdapter() {
        // Starts with an empty list; data arrives only through showNotification.
        mNotificationAdapter = NotificationMsgAdapter(ArrayList(), false)
        view!!.findViewById<RecyclerView>(R.id.notification_rv).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mNotificationAdapter
            isNestedScrollingEnabled = false
        }
        // This empty view with its own text is in place until the first page arrives, when
        // showNotification swaps in the default one.
        mNotificationAdapter?.setEmptyView(getEmptyView(content = "暂无通知哦～"))
        mNotificationAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = mNotificationAdapter?.getItem(position)
            if (item != null) {
                // The read call runs alongside the navigation below, and its success reloads the
                // list from page 0, discarding any appended pages.
                if (infoTypes.contains(item.type)){
                    readEventFlow(item.id)
                }
                // Types not matched below only get the optional read call and open nothing.
                when (item.type) {
                    1,13,15 ->{
                        val intent = Intent(activity, NotificationTaskOperationActivity::class.java)
                        intent.putExtra("bean", item)
                        startActivity(intent)
                    }
                    16 ->{
                        // For example, type 16 with formType 22 opens CompanyMessageDetails with
                        // type 2 and the whole item, while the company post list opens it with
                        // type 3 and only an id.
                        when (item.formType) {
                            20 ->{
                                ARouter.getInstance().build("/App/QuoteApplyDetails")
                                    .withSerializable("Notification",item)
                                    .withInt("PageType",3)
                                    .navigation()
                            }
                            22 ->{
                                ARouter.getInstance().build("/App/CompanyMessageDetails")
                                    .withSerializable("bean", item)
                                    .withInt("type", 2)
                                    .navigation();
                            }
                            else ->{
                                val intent = Intent(activity, RoutineAppDetailsActivity::class.java)
                                intent.putExtra("bean", item)
                                intent.putExtra("type", RoutineAppDetailsActivity.APPROVAL_NOTIFICATION);
                                startActivity(intent)
                            }
                        }
                    }
                    // Goes to the same activity as types 1, 13 and 15.
                    5, 6, 7, 8, 4 -> {
                        val intent = Intent(activity, NotificationTaskOperationActivity::class.java)
                        intent.putExtra("bean", item)
                        startActivity(intent)
                    }
                    30 ->{
                        ARouter.getInstance().build("/App/ProcessDetails")
                            .withSerializable("Notification",item)
                            .withInt("PageType",2)
                            .navigation()
                    }
                    // Goes to the same route and PageType 3 as type 16 with formType 20, and so do
                    // types 32 and 33.
                    31->{
                        ARouter.getInstance().build("/App/QuoteApplyDetails")
                            .withSerializable("Notification",item)
                            .withInt("PageType",3)
                            .navigation()
                    }
                    32,33->{
                        ARouter.getInstance().build("/App/QuoteApplyDetails")
                            .withSerializable("Notification",item)
                            .withInt("PageType",3)
                            .navigation()
                    }
                    34 ->{
                        ARouter.getInstance().build("/App/ProjectCompletedApplyDetail")
                            .withSerializable("Notification",item)
                            .navigation()
                    }
                    41,42,43->{
                        ARouter.getInstance().build("/App/orderDetails")
                            .withSerializable("Notification",item)
                            .navigation()
                    }
                    44->{
                        ARouter.getInstance().build("/App/SubContractOrderDetails")
                            .withSerializable("Notification",item)
                            .navigation()
                    }
                }
            }
        }
    }

    /**
     * Marks one notification as read on the server, then on success reloads the list from page 0
     * so the change shows.
     */
    private fun readEventFlow(id:Int){
        val notificationModel = NotificationModel()
        notificationModel.readEventFlow(id, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String?) {
                offset = 0
                getNotifications()
            }
        })
    }

    override fun setLayID(): Int {
        return R.layout.fragment_notification_layout
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    /**
     * A null list returns early, leaving the page index and the refresh or load-more animation as
     * they were.
     */
    fun showNotification(list: List<NotificationEntity>?) {
        if (list == null) {
            return
        }
        if (offset == 0) {
            // The list is copied into a mutable list because setNewInstance takes a MutableList.
            mNotificationAdapter?.setNewInstance(list.toMutableList())
        } else {
            mNotificationAdapter?.addData(list)
        }
        // Raised after every page, even an empty one, so the next load-more asks for the following
        // 20.
        offset++
        mNotificationAdapter?.setEmptyView(getEmptyView())
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshlayout).closeHeaderOrFooter()
    }

    /**
     * Runs on the main thread, so it can reload and update the adapter; other event codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        when (msg.code) {
            // Event code that requests a reload of the notifications
            EventCode.NOTIFICATION_REFRESH -> {
                offset = 0;
                getNotifications()
            }
        }
    }

    override fun isRegisterEventBus(): Boolean = true
}
