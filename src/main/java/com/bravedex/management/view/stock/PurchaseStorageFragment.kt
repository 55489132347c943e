/*
 * Lists stock-in rows in a RecyclerView through a BaseQuickAdapter whose data is the integers 0 to
 * 9 from TestData. onViewCreated runs the superclass first and then initView. initView attaches
 * the adapter, fills it and sets a click listener that opens StockInDetailsActivity. The adapter's
 * convert reads only the row position: every third position gets a red status label.
 */
package com.bravedex.management.view.stock

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseFragment
import com.bravedex.management.common.mvp.BasePresenter

class PurchaseStorageFragment : BaseFragment<Any, BasePresenter<Any>>() {
    override fun setLayID(): Int {
       return R.layout.common_rv1
    }

    override fun initPresenter(): BasePresenter<Any> {
       return BasePresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
         initView(view)
    }


   internal var baseQuickAdapter:BaseQuickAdapter<Int,BaseViewHolder>
            =object :BaseQuickAdapter<Int,BaseViewHolder>(R.layout.stock_in_item_layou){
        override fun convert(helper: BaseViewHolder, item: Int) {
            // With ten items, positions 0, 3, 6 and 9 match and get the label and colour; the item
            // value itself is not read.
            if (helper.layoutPosition % 3 == 0){
                val statusView = helper.getView<TextView>(R.id.stockInStatus)
                statusView.text = "异常"
                statusView.setTextColor(ContextCompat.getColor(context!!, R.color.red_5a))

            }
        }
    }

    private fun initView(view: View){
        // this.view is non-null here because initView is only called from onViewCreated, after the
        // fragment's view has been created.
        val rv_common: RecyclerView = this.view!!.findViewById(R.id.rv_common)
        rv_common.layoutManager = LinearLayoutManager(hostAct)
        rv_common.adapter = baseQuickAdapter
        // setNewInstance takes the returned list as the adapter's data, so the list shows ten
        // rows.
        baseQuickAdapter.setNewInstance(TestData())
        baseQuickAdapter.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The position is ignored, so every row opens the same details screen with no
                // extras.
                startActivity(Intent(activity,StockInDetailsActivity::class.java))
            }

        })

    }

    /**
     * Returns a fresh list holding 0 through 9 inclusive, which is ten items.
     */
    private fun TestData(): MutableList<Int> {
        val list = ArrayList<Int>()
        for (i in 0..9) {
            list.add(i)
        }
        return list
    }
}
