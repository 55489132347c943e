package com.bravedex.management.view.quote

import androidx.recyclerview.widget.RecyclerView
import com.bravedex.management.R
import com.bravedex.management.adpter.QuoteFileAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.FileEntity
import com.bravedex.management.mvp.model.QuoteModel
import com.bravedex.management.utils.ViewFileHelper

class QuoteFilesActivity : BaseActivity<Any, BasePresenter<Any>>() {
    // Filled in from the "quoteId" extra by the ARouter syringe
    @JvmField
    var quoteId: Int = 0
    private val quoteFileAdapter: QuoteFileAdapter = QuoteFileAdapter()

    override fun setLayID(): Int = R.layout.activity_quote_files

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun todo() {
        setToolbarTitle("附件")
        initView()
        getFiles()
    }

    private fun initView() {
        val rv = findViewById<RecyclerView>(R.id.rv_file)
        rv.adapter = quoteFileAdapter
        // Each tap looks up the FileEntity at the tapped position and hands it to ViewFileHelper.
        quoteFileAdapter.setOnItemClickListener { adapter, view, position ->
            val entity = quoteFileAdapter.getItem(position)
            ViewFileHelper.openFile(entity)
        }
    }

    fun getFiles() {
        QuoteModel().getQuoteFiles(quoteId, object : OnHttpEntitysListener<FileEntity>() {
            override fun onSucceed(tag: Any?, list: List<FileEntity>) {
                quoteFileAdapter.setNewInstance(list.toMutableList())
                // The empty view is set only after a response arrives, so no placeholder shows
                // while the request is pending.
                quoteFileAdapter.setEmptyView(getEmptyView())
            }
        })
    }

}
