/*
 * Shows the details of one subcontract task, with the layout chosen by the intent's "type" extra.
 * Types 1 and 2 request data through getOrderedTask and reveal model1. Type 3 requests data
 * through getBiddingTask and reveals model2. The presenter answers through onShowOrderedTask or
 * onShowOrderSquare, which fill the text fields and the status badge and pass the files to
 * filesViewHelper. The square view also loads bid records into supplierAdapter. The grab button
 * calls grabOrder, and a successful grab reloads the bidding task so the badge and button reflect
 * the new bid.
 */
package com.bravedex.management.view.subcontract

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.OrderSquareEntity
import com.bravedex.management.entity.OrderedTaskEntity
import com.bravedex.management.helper.view.FilesViewHelper
import com.bravedex.management.mvp.contract.OrderedTaskDetailsContract
import com.bravedex.management.mvp.presenter.OrderedTaskDetailsPresenterImpl
import com.bravedex.management.utils.StringConvert
import com.norbemex.baselibrary.utils.DateUtil

/**
 * 承包详情界面
 */
class SubcontractDetailsActivity : BaseActivity<OrderedTaskDetailsContract.View, OrderedTaskDetailsPresenterImpl>(), OrderedTaskDetailsContract.View {
    private val filesViewHelper = FilesViewHelper()

    /**
     * 投标供应商
     */
    private val supplierAdapter = object : BaseQuickAdapter<OrderSquareEntity.BidRecordBean, BaseViewHolder>(R.layout.rv_item_quoted_supplier) {
        // Binds one bid record: bidder name, the amount as plain text, and a supplier type label
        // only when vtype is a key of SUBCONTRACT_OBJECT_TYPES.
        override fun convert(helper: BaseViewHolder, item: OrderSquareEntity.BidRecordBean) {
            helper.setText(R.id.bidderName, item.bidderName)
            helper.setText(R.id.price, item.amount.toString())
            if (XConstant.SUBCONTRACT_OBJECT_TYPES.containsKey(item.vtype)) {
                helper.setText(R.id.supplier_type, XConstant.SUBCONTRACT_OBJECT_TYPES[item.vtype])
            }
        }
    }
    /**
     * Task id from the "id" extra, defaulting to 0, sent with every presenter request, including
     * the reload after a grab.
     */
    var orderedTask = 0
    /**
     * From the "type" extra, defaulting to 2. Values 1 and 2 use model1 and 3 uses model2; any
     * other value makes initView request no details.
     */
    var orderedType = 0
    /**
     * From the "isMy" extra, defaulting to false, and read only in onShowOrderSquare to pick
     * between the grab badge and the plain status badge.
     */
    var isMy = false
    override fun initPresenter(): OrderedTaskDetailsPresenterImpl {
        return OrderedTaskDetailsPresenterImpl()
    }

    /**
     * The extras are read first because initView branches on orderedType, and the file views are
     * bound before any request can return data.
     */
    override fun todo() {
        orderedTask = intent.getIntExtra("id", 0)
        orderedType = intent.getIntExtra("type", 2)
        isMy = intent.getBooleanExtra("isMy", false)
        filesViewHelper.initRv(findViewById(R.id.rv_imgs), findViewById(R.id.rv_attachment), findViewById(R.id.more), this)
        setToolbarTitle("详情")
        initView()
    }

    private fun initView() {
        // Type 3 is the bidding-task path; its data is shown in model2.
        if (orderedType == 3) {
            presenter.getBiddingTask(orderedTask)
            findViewById<View>(R.id.model2).visibility = View.VISIBLE
        }
        // Types 1 and 2 share model1. Type 2 changes only the vendor label, to "承包方".
        if (orderedType == 1 || orderedType == 2) {
            //获取承包详情
            presenter.getOrderedTask(orderedTask)
            findViewById<View>(R.id.model1).visibility = View.VISIBLE
            if (orderedType == 2) {
                (findViewById<View>(R.id.vendor_title) as TextView).text = "承包方"
            }
        }
        // Nested scrolling is turned off so the bid list does not scroll separately from an
        // enclosing scrolling parent.
        findViewById<RecyclerView>(R.id.rv_bidding).apply {
            layoutManager = LinearLayoutManager(this@SubcontractDetailsActivity)
            adapter = supplierAdapter
            isNestedScrollingEnabled = false
        }
        // The click listener is always attached; whether the button is visible is decided later in
        // onShowOrderSquare.
        findViewById<Button>(R.id.grabOrder).setOnClickListener {
            presenter.grabOrder(orderedTask)
        }
    }

    /**
     * A null entity is ignored, so the fields keep whatever they showed before.
     */
    override fun onShowOrderedTask(entity: OrderedTaskEntity?) {
        if (entity == null) {
            return
        }
        (findViewById<View>(R.id.tv_project) as TextView).text = entity.contractName
        (findViewById<View>(R.id.address) as TextView).text = (entity.provinceName + entity.cityName + entity.districtName + entity.address)
        (findViewById<View>(R.id.modules) as TextView).text = entity.modules
        (findViewById<View>(R.id.bgn) as TextView).text = DateUtil.formatToYMD(entity.bgndate)
        (findViewById<View>(R.id.due) as TextView).text = DateUtil.formatToYMD(entity.duedate)
        (findViewById<View>(R.id.vendor) as TextView).text = entity.vendorName
        (findViewById<View>(R.id.telephone) as TextView).text = entity.vendorMobile
        // The payment label is set only for a paymode found in UNDERTAKE_TYPES; otherwise the view
        // keeps its layout text.
        if (XConstant.UNDERTAKE_TYPES.containsKey(entity.paymode)) {
            (findViewById<View>(R.id.paymode) as TextView).text = XConstant.UNDERTAKE_TYPES[entity.paymode]
        }
        (findViewById<View>(R.id.amount) as TextView).text = "￥" + StringConvert.getNotScience(entity.amount)
        (findViewById<View>(R.id.summary) as TextView).text = entity.summary
        // The badge is hidden first and shown only when getOrderStatus returns a mapping, so an
        // unmapped status leaves no badge.
        findViewById<RoundTextView>(R.id.status).visibility = View.GONE
        val status = XConstant.getOrderStatus(entity.status, false)
        if (status != null) {
            findViewById<RoundTextView>(R.id.status).visibility = View.VISIBLE
            findViewById<RoundTextView>(R.id.status).setBackgroundColor(ContextCompat.getColor(this, status.bgcolor))
            findViewById<RoundTextView>(R.id.status).text = status.text
        }
        filesViewHelper.addData(entity.files)
    }

    /**
     * Fills the square or bidding layout. The badge logic depends on isMy, and the bid list
     * appears only when there are records.
     */
    override fun onShowOrderSquare(entity: OrderSquareEntity?) {
        if (entity == null) {
            return
        }
        (findViewById<View>(R.id.tv_project) as TextView).text = entity.contractName
        (findViewById<View>(R.id.address) as TextView).text = entity.provinceName + entity.cityName + entity.districtName + entity.address
        if (XConstant.SUBCONTRACT_TYPES.containsKey(entity.mtype)) {
            (findViewById<View>(R.id.mtype) as TextView).text = XConstant.SUBCONTRACT_TYPES[entity.mtype]
        }
        (findViewById<View>(R.id.modules) as TextView).text = entity.modules
        (findViewById<View>(R.id.bgn) as TextView).text = DateUtil.formatToYMD(entity.bgndate)
        (findViewById<View>(R.id.due) as TextView).text = DateUtil.formatToYMD(entity.duedate)
        // Shows model2 whenever square data arrives, even if initView did not reveal it because
        // orderedType was not 3.
        findViewById<View>(R.id.model2).visibility = View.VISIBLE
        (findViewById<View>(R.id.deadline) as TextView).text = DateUtil.formatToYMD(entity.deadline)
        (findViewById<View>(R.id.amount2) as TextView).text = "￥" + StringConvert.getNotScience(entity.amount)
        if (XConstant.SUBCONTRACT_OBJECT_TYPES.containsKey(entity.vtype)) {
            (findViewById<View>(R.id.vendor2) as TextView).text = XConstant.SUBCONTRACT_OBJECT_TYPES[entity.vtype]
        }
        (findViewById<View>(R.id.quotes) as TextView).text = entity.bidders.toString() + "个"
        if (isMy) {
            // When quoters equals bidders (for example 3 and 3), the badge reads "抢单完成" and the
            // grab button is hidden.
            if (entity.quoters == entity.bidders) {
                findViewById<RoundTextView>(R.id.status).text = "抢单完成"
                findViewById<RoundTextView>(R.id.status).setBackgroundColor(Color.parseColor("#E5E5E5"))
                findViewById<View>(R.id.grabOrder).visibility = View.GONE
            } else {
                val userInfo = UserUtils.getInstance().getUserInfoFromLocal()
                var isBid = false
                // If bidRecord or the locally stored user is null, this branch changes neither the
                // badge nor the button.
                if (entity.bidRecord != null && userInfo != null) {
                    for (bean in entity.bidRecord) {
                        // A record counts as this user's bid only when both the bidder matches
                        // owner and the vtype matches the user type. Any single match sets isBid.
                        if (bean.bidder == userInfo.owner && bean.vtype == userInfo.type) {
                            isBid = true
                        }
                    }
                    if (isBid) {
                        findViewById<RoundTextView>(R.id.status).text = "已抢单"
                        findViewById<RoundTextView>(R.id.status).setBackgroundColor(Color.parseColor("#E5E5E5"))
                        findViewById<View>(R.id.grabOrder).visibility = View.GONE
                    } else {
                        findViewById<RoundTextView>(R.id.status).text = "抢单"
                        findViewById<RoundTextView>(R.id.status).setBackgroundColor(Color.parseColor("#716DF5"))
                        findViewById<View>(R.id.grabOrder).visibility = View.VISIBLE
                    }
                }
            }
        } else {
            findViewById<RoundTextView>(R.id.status).visibility = View.GONE
            val status = XConstant.getOrderStatus(entity.status, false)
            if (status != null) {
                findViewById<RoundTextView>(R.id.status).visibility = View.VISIBLE
                findViewById<RoundTextView>(R.id.status).setBackgroundColor(ContextCompat.getColor(this, status.bgcolor))
                findViewById<RoundTextView>(R.id.status).text = status.text
            }
        }
        filesViewHelper.addData(entity.files)
        // Records are loaded only when the list is non-empty; a null or empty list leaves
        // biddingModule and the adapter unchanged.
        if (entity.bidRecord != null && entity.bidRecord.isNotEmpty()) {
            findViewById<View>(R.id.biddingModule).visibility = View.VISIBLE
            supplierAdapter.setNewInstance(entity.bidRecord)
        }
    }

    /**
     * Reloads through getBiddingTask whatever orderedType is, so the square data and badge are
     * refreshed after the grab.
     */
    override fun onGrabOrderSuccess() {
        showToast("抢单成功")
        presenter.getBiddingTask(orderedTask)
    }

    override fun setLayID(): Int {
        return R.layout.activity_subcontract_details
    }

    companion object {
        const val SQUARE = 102
    }
}
