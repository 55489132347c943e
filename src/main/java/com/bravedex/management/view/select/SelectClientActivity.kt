package com.bravedex.management.view.select

import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bravedex.management.R
import com.bravedex.management.adpter.ClientAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.ClientEntity
import com.bravedex.management.mvp.model.ClientModel
import com.norbemex.baselibrary.listener.SimplifyTextWatcher
import java.io.Serializable

/**
 * Client picker: lists the company's clients, filtered on the server by the search text. The
 * tapped client goes back to the caller as "bean" with result code 1011.
 */
@Route(path = "/App/SelectClient")
class SelectClientActivity : BaseActivity<Any, BasePresenter<Any>>() {

    private val clientAdapter = ClientAdapter(ArrayList())
    /**
     * Trimmed search text, empty at start. getClients() compares each response against this value.
     */
    private var searchKey = ""

    override fun setLayID(): Int = R.layout.activity_select_client

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun todo() {
        setToolbarTitle("选择客户")
        clientAdapter.isShowStatus(false)
        findViewById<RecyclerView>(R.id.rv_select_client).apply {
            layoutManager = LinearLayoutManager(this@SelectClientActivity)
            adapter = clientAdapter
        }
        // The adapter's item itself goes into the result, cast to Serializable for the Intent
        // extra, and the screen closes right after the result is set.
        clientAdapter.setOnItemClickListener { _, _, position ->
            val client = clientAdapter.getItem(position)
            val intent = Intent()
            intent.putExtra("bean", client as Serializable)
            setResult(RESULT_CLIENT, intent)
            finish()
        }
        findViewById<EditText>(R.id.et_select_client_search).addTextChangedListener(object : SimplifyTextWatcher() {
            override fun afterTextChanged(s: String) {
                searchKey = s.trim()
                getClients()
            }
        })
        getClients()
    }

    private fun getClients() {
        // Captured before the request so the callback can tell whether the text changed meanwhile.
        // For example, a reply for "ab" that arrives after the text became "abc" is ignored.
        val key = searchKey
        ClientModel().findClient(key, object : OnHttpEntitysListener<ClientEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<ClientEntity>) {
                // An answer for an older search text is dropped.
                if (key != searchKey) return
                clientAdapter.setNewInstance(list)
                // The empty view is set only once a response arrives, so no empty hint shows while
                // the first request is pending.
                clientAdapter.setEmptyView(getEmptyView(content = "暂无客户"))
            }
        })
    }

    companion object {
        /** Result code the callers read the chosen client under. */
        private const val RESULT_CLIENT = 1011
    }
}
