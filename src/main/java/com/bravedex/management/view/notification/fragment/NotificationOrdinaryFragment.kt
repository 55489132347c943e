/*
 * Shows a searchable, paged list of notifications that reloads on pull-to-refresh, on a search
 * text change and on an event-bus refresh message, and appends a page on load-more. Every trigger
 * goes through getNotifications, and each reply passes to showNotification. The fields offset,
 * param_content and requestSeq are shared across these paths. A trigger that wants a fresh list
 * sets offset to 0 before the call, so showNotification replaces the list. When a page arrives,
 * offset moves up by one, so the next load-more asks for the page after it.
 */
package com.bravedex.management.view.notification.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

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
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.listener.SimplifyTextWatcher

import kotlinx.android.synthetic.main.fragment_dynamic_notification_layout.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NotificationOrdinaryFragment : BaseFragment<Any, BasePresenter<Any>>() {

    private var mNotificationAdapter: NotificationMsgAdapter? = null
    // Number of pages already loaded; each page holds 20 items
    internal var offset: Int = 0
    private var param_content: String =""
    // Identifies the latest list request; replies to earlier requests are ignored
    private var requestSeq: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must exist before the first load, so the view setup runs before
        // getNotifications.
        initView()

        initRefreshlayout()

        getNotifications()
    }

    private fun initView() {
        notification_rv.setBackgroundColor(ContextCompat.getColor(hostAct as Context, R.color.view_bg))
        initAdapter()

        et_search.addTextChangedListener(object : SimplifyTextWatcher() {
            override fun afterTextChanged(s: String) {

                param_content = s
                // Resetting to page 0 makes showNotification replace the list with results for the
                // new search text instead of appending them.
                offset = 0
                getNotifications()
            }
        })
    }

    private fun getNotifications() {
        // Each call takes a new number, so only the newest request counts: if "a" gets 1 and "ab"
        // gets 2, a late reply for 1 is dropped.
        val seq = ++requestSeq
        // The skip count is pages loaded times 20: with offset 3 the request starts at item 60.
        NotificationModel().getNotifications(2, param_content,
                offset * 20, object : OnHttpEntitysListener<NotificationEntity>() {
            override fun onSucceed(tag: Any?, entitys: List<NotificationEntity>) {
                if (seq != requestSeq) return
                showNotification(entitys)
            }
        })
    }

    private fun initRefreshlayout() {
        // Refresh restarts from page 0. Load-more keeps offset, so it fetches the page after the
        // last one loaded.
        refreshlayout.setOnRefreshListener { offset = 0; getNotifications() }
        refreshlayout.setOnLoadMoreListener { getNotifications() }
    }

    private fun initAdapter() {
        mNotificationAdapter = NotificationMsgAdapter(ArrayList(), true)
        notification_rv.run {
            layoutManager = LinearLayoutManager(context)
            adapter = mNotificationAdapter
            isNestedScrollingEnabled = false
        }
        mNotificationAdapter?.setEmptyView(getEmptyView(content = "暂无通知哦～"))

        // Sets status to 2 on the item and redraws before the server call, so the list changes
        // without waiting for a reply.
        mNotificationAdapter!!.setOnItemClickListener { adapter, view, i ->
            val entity = adapter.data[i] as NotificationEntity?
            if (entity != null) {
                entity.status = 2
                mNotificationAdapter?.notifyDataSetChanged()

                readEventFlow(entity.id)
            }
        }

    }

    private fun readEventFlow(id: Int) {
        // The reply is ignored, so a failed call leaves the local status change in place.
        NotificationModel().readEventFlow(id, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String?) {

            }
        })
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun setLayID(): Int {
        return R.layout.fragment_dynamic_notification_layout
    }

    fun showNotification(list: List<NotificationEntity>?) {
        if(list == null) return
        // An offset of 0 means the first page, so the list is replaced. Any later page is
        // appended.
        if (offset == 0) {
            mNotificationAdapter?.setNewInstance(list.toMutableList())
        } else {
            mNotificationAdapter?.addData(list)
        }
        // The count goes up even for an empty page, so the next load-more skips 20 more items.
        offset++
        mNotificationAdapter?.setEmptyView(getEmptyView())
        // Ends whichever refresh or load-more animation started this request.
        refreshlayout.closeHeaderOrFooter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        // Other messages are ignored. This code reloads from the first page with the current
        // search text.
        if(msg.code == EventCode.NOTIFICATION_REFRESH) {
            offset = 0
            getNotifications()
        }
    }

/************************************************
 *
 *      以下操作关于EventBus
 *
 ************************************************/

    override fun isRegisterEventBus(): Boolean {
        // Returning true opts in to the event bus, so onReceiver can get refresh messages.
        return true
    }

}
