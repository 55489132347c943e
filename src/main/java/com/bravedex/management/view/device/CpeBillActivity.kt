/*
 * Shows CPE traffic bills for one year and a total charge computed from them. The year is picked
 * from the toolbar's right text. The year field starts as the current year, changes on each picker
 * selection, and is the only parameter of getTrafficBill. Each successful response goes to
 * updateView, which both refills the adapter and recomputes the total.
 */
package com.bravedex.management.view.device

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.adpter.CpeBillAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.entity.CpeBillEntity
import com.bravedex.management.mvp.model.CpeModel
import com.bravedex.management.utils.UiUtils
import com.bravedex.management.utils.common.TimeSelectUtils
import com.bravedex.management.widget.ItemDecoration.CommonItemDecoration
import com.norbemex.baselibrary.utils.DateUtil

import java.io.Serializable

/**
 * CPE账单页面
 */
class CpeBillActivity : BaseActivity<Any, BasePresenter<Any>>() {

    private var year = ""
    private var mCpeBillAdapter: CpeBillAdapter = CpeBillAdapter()

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("CPE账单")
        year = DateUtil.formatToY(System.currentTimeMillis())
        setRightText(year)
        setRightTextClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The year is read from the view once the picker has written the chosen year
                // into it.
                TimeSelectUtils.getInstance().showY(this@CpeBillActivity, v, 0, 0, object : TimeSelectUtils.OnSelectCall {
                    override fun call(time: Long) {
                        // The type check guards the read of the year text; only then is the bill
                        // list reloaded.
                        if (v is TextView) {
                            year = v.text.toString()
                            getTrafficBill()
                        }
                    }
                })
            }
        })

        initView()

        getTrafficBill()

        // When no user info is stored locally, the owner name keeps whatever text the layout gives
        // it.
        UserUtils.getInstance().getUserInfoFromLocal()?.let {
            findViewById<TextView>(R.id.tv_owner_name).text = it.ownerName
        }

    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.rv_bill).apply {
            adapter = mCpeBillAdapter
            addItemDecoration(CommonItemDecoration(UiUtils.getDimen(R.dimen.dp_13), 3))
        }

        // Opens the bill details route, passing the tapped bill as a Serializable under "bean".
        mCpeBillAdapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance()
                .build("/App/AppCpeBillDetails")
                .withSerializable("bean", mCpeBillAdapter.getItem(position) as Serializable)
                .navigation()
        }
    }

    private fun getTrafficBill() {
        CpeModel().getTrafficBill(year, object : OnHttpEntitysListener<CpeBillEntity>() {

            override fun onSucceed(tag: Any?, list: MutableList<CpeBillEntity>) {
                updateView(list)
            }
        })
    }

    /**
     * Replaces the list and sums actcpes * pkgfee + skpcpes * skpfee over every bill. For example,
     * bills (2, 10, 1, 5) and (3, 10, 0, 5) give 25 + 30 = 55, shown as "-¥55". An empty list
     * folds to 0 and shows "-¥0".
     */
    private fun updateView(list: MutableList<CpeBillEntity>) {
        mCpeBillAdapter.setNewInstance(list)
        val reduce = list.asSequence().map { (it.actcpes * it.pkgfee) + (it.skpcpes * it.skpfee) }
            .fold(0) { acc, l -> acc + l }


        findViewById<TextView>(R.id.tv_amount).text = "-\u00a5${reduce}"
    }

    override fun setLayID(): Int {
        return R.layout.activity_cpe_bill
    }
}
