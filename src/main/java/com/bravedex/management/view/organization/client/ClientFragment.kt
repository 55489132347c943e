/*
 * Shows one list of clients, either the system set or the local set depending on the boolean given
 * to newInstance. All loading goes through getClients, which sends the current isSystem and
 * searchKey and replaces the adapter data with the result. It reloads on pull to refresh, after an
 * agree or reject action on a row, on every search key change, and, for the local list only, on a
 * REFRESH_CLIENT_LIST event. Tapping a row opens ClientDetailsActivity with the tapped entity.
 */
package com.bravedex.management.view.organization.client

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.bravedex.management.R
import com.bravedex.management.adpter.ClientAdapter
import com.bravedex.management.common.base.BaseFragment
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.ClientEntity
import com.bravedex.management.listener.OnCommonSearchListener
import com.bravedex.management.mvp.model.ClientModel
import com.bravedex.management.mvp.model.CustomerModel
import com.norbemex.baselibrary.eventbus.EventMessage
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

class ClientFragment : BaseFragment<Any, BasePresenter<Any>>(), OnCommonSearchListener {
    override fun initPresenter(): BasePresenter<Any> = BasePresenter()
    private var isSystem = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before onViewCreated runs, so the adapter status flag and the first request already
        // see it; without arguments it stays false, which means the local list.
        isSystem = arguments?.getBoolean("type") ?: false
    }

    companion object {
        /**
         * The flag travels in the arguments bundle under "type" so onCreate can read it back when
         * the fragment is recreated.
         */
        fun newInstance(isSystem: Boolean): ClientFragment {
            val fragment = ClientFragment()
            val bundle = Bundle()
            bundle.putBoolean("type", isSystem)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mClientAdapter: ClientAdapter = ClientAdapter(ArrayList())

    // The search text the lists are filtered by; empty shows every client.
    private var searchKey: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rv_client).apply {
            adapter = mClientAdapter
        }
        mClientAdapter.isShowStatus(isSystem)
        // Only pull to refresh is enabled; each refresh reloads the whole list, and getClients'
        // success callback closes the header again.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getClients()
            }
        })
        mClientAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // A row that is not a ClientEntity opens nothing.
                val entity = adapter.data[position] as? ClientEntity
                entity?.let {
                    val intent = Intent(activity, ClientDetailsActivity::class.java)
                    intent.putExtra("bean", it as Serializable)
                    startActivity(intent)
                }
            }
        })
        mClientAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val entity: ClientEntity = mClientAdapter.data[position] ?: return
                when (view.id) {
                    // Reject and agree call the same endpoint and differ only in the boolean; on
                    // success the whole list is fetched again.
                    R.id.btn_reject -> {
                        ClientModel().agreeCustomer(false, entity.id, object : OnHttpSuccessListener(true) {
                            override fun onSuccess(tag: Any?, data: String) {
                                getClients()
                            }
                        })
                    }
                    R.id.btn_agree -> {
                        ClientModel().agreeCustomer(true, entity.id, object : OnHttpSuccessListener(true) {
                            override fun onSuccess(tag: Any?, data: String) {
                                getClients()
                            }
                        })
                    }
                }
            }
        })
        getClients()
    }

    fun getClients() {
        // Worked example: the system tab sends type 2 and the local tab sends type 1; -1 is passed
        // unchanged on every call.
        val type = if (isSystem) 2 else 1
        CustomerModel().getClients(type, searchKey, -1, object : OnHttpEntitysListener<ClientEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<ClientEntity>) {
                // The response can arrive after the view is destroyed; returning here keeps
                // requireView below from throwing.
                view ?: return
                mClientAdapter.setNewInstance(list)
                // Set on each success, so an empty result shows the placeholder instead of a blank
                // list.
                mClientAdapter.setEmptyView(getEmptyView())
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).closeHeaderOrFooter()
            }
        })
    }

    /**
     * Returns true only for the instance built with isSystem false, so REFRESH_CLIENT_LIST reloads
     * that tab alone.
     */
    override fun isRegisterEventBus(): Boolean = !isSystem

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        when (msg.code) {
            EventCode.REFRESH_CLIENT_LIST -> {
                getClients()
            }
        }
    }

    /**
     * Every change to the search text triggers a full reload filtered by it.
     */
    override fun onInputCompleted(key: String?) {
        // A null key is stored as empty, which requests the unfiltered list.
        searchKey = key ?: ""
        getClients()
    }

    override fun setLayID(): Int = R.layout.fragment_client

}
