/*
 * Shows company announcements in a pull-to-refresh list that loads 20 entries per page through the
 * presenter, whose results come back in onShowMessages. One page counter drives the paging.
 * Pull-to-refresh and the PLACARD_REFRESH event set it to 0, each request multiplies it by 20, and
 * each page that arrives raises it by one. A result for page 0 replaces the adapter's data, and
 * later pages are appended. Tapping a row opens the detail route with the entry's id and type 3.
 */
package com.bravedex.management.view.notification.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseFragment
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.CompanyMessageEntity
import com.bravedex.management.mvp.contract.CompanyPostContract
import com.bravedex.management.mvp.presenter.CompanyPostPresenterImpl
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

class CompanyPostFragment : BaseFragment<CompanyPostContract.View, CompanyPostPresenterImpl>(), CompanyPostContract.View {
    /**
     * Holds a page index, not an item offset: after two pages have arrived it is 2, so the next
     * request asks for offset 40.
     */
    private var param_offset = 0
    override fun initPresenter(): CompanyPostPresenterImpl {
        return CompanyPostPresenterImpl()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Refresh resets the page index so that the result replaces the list instead of being
        // appended to it.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshlayout).setOnRefreshListener {
            param_offset = 0
            getMessages()
        }
        // Load-more leaves the index as it is, so the result is appended after the pages already
        // shown.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshlayout).setOnLoadMoreListener {
            getMessages()
        }
        view!!.findViewById<RecyclerView>(R.id.notification_rv).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = messageAdapter
            isNestedScrollingEnabled = false
            // The safe cast means a row that is not a CompanyMessageEntity opens nothing.
            messageAdapter.setOnItemClickListener { adapter, _, position ->
                val entity = adapter.data[position] as? CompanyMessageEntity
                if (entity != null) {
                    ARouter.getInstance().build("/App/CompanyMessageDetails")
                        .withInt("id", entity.id)
                        .withInt("type", 3)
                        .navigation()
                }
            }
        }
        // The first request runs with the index still at 0, so its result goes through
        // setNewInstance.
        getMessages()
    }

    /**
     * The adapter is a property set when the fragment is built, so it already exists when initView
     * attaches it during onViewCreated.
     */
    private val messageAdapter =
        object : BaseQuickAdapter<CompanyMessageEntity, BaseViewHolder>(R.layout.rv_item_dynamic) {

            // Every row gets the same announcement icon, shows the title view, hides the view with
            // id notification, and cuts the content to three lines with a trailing ellipsis.
            override fun convert(holder: BaseViewHolder, item: CompanyMessageEntity) {
                val notificationTitle = holder.getView<TextView>(R.id.notificationType)
                val notificationContent = holder.getView<TextView>(R.id.content)
                holder.setText(R.id.createTime, DateUtil.formatToYMD_HM(item.applyDate))
                holder.setImageResource(R.id.notificationIcon, R.drawable.icon_notification_gongsigonggao)
                notificationContent.maxLines = 3
                notificationContent.ellipsize = TextUtils.TruncateAt.END
                holder.setText(R.id.notificationType, item.title)
                holder.getView<View>(R.id.notification).visibility = View.GONE
                notificationTitle.visibility = View.VISIBLE
                // A null or empty message shows as blank text.
                holder.setText(R.id.content, if (TextUtils.isEmpty(item.message)) "" else item.message)
            }
        }

    /**
     * Runs on the main thread so the adapter can be updated directly; event codes other than
     * PLACARD_REFRESH are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        when (msg.code) {
            // Event code that requests a reload of the company posts
            EventCode.PLACARD_REFRESH -> {
                param_offset = 0
                getMessages()
            }
        }
    }

    override fun isRegisterEventBus(): Boolean = true

    override fun setLayID(): Int {
        return R.layout.fragment_notification_layout
    }

    /**
     * For example, index 3 asks for entries starting at 60.
     */
    private fun getMessages() {
        // Pages of 20 entries
        presenter.getMessages(param_offset * 20);
    }

    override fun onShowMessages(messages: MutableList<CompanyMessageEntity>) {
        if (param_offset == 0) {
            messageAdapter.setNewInstance(messages)
        } else {
            messageAdapter.addData(messages)
        }
        // Raised after every delivered page, even a short or empty one.
        param_offset++
        messageAdapter.setEmptyView(getEmptyView())
        // Ends whichever refresh or load-more animation started this request.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshlayout).closeHeaderOrFooter()
    }
}
