package com.bravedex.management.view.quote

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.bravedex.management.R
import com.bravedex.management.adpter.QuotationsAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.FunctionItem
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.pop.CommonPopupMenu
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.QuoteEntity
import com.bravedex.management.listener.MyDialogOnClickListener
import com.bravedex.management.mvp.model.ApplyModel
import com.bravedex.management.mvp.model.QuoteModel
import com.bravedex.management.utils.CountUtils
import com.bravedex.management.utils.StringConvert
import com.bravedex.management.view.dialog.DialogUtils
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

/**
 *   报价详情
 */
class QuoteDetailActivity : BaseActivity<Any, BasePresenter<Any>>() {
    @JvmField
    @Autowired(name = "id")
    var param_id: Int = 0

    /**
     * Null until the first getQuote succeeds. Each later success replaces it and nothing here
     * clears it, so handlers can still see the previous quote while a reload is running.
     */
    internal var quoteEntity: QuoteEntity? = null//报价对象

    private var mMoreView: ImageView? = null

    /**
     * Created once and reused: updateView swaps the adapter's data on every reload instead of
     * building a new adapter.
     */
    private var mQuotationsAdapter = QuotationsAdapter()

    override fun setLayID(): Int {
        return R.layout.activity_quote_detail
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter<Any>()
    }

    /**
     * initView attaches the adapter and listeners before getDetail is started, so updateView
     * always finds the list already wired.
     */
    override fun todo() {
        setToolbarTitle("报价详情")
        initView()
        getDetail()
        initMoreView()
    }

    private fun initView() {
        //汇总
        findViewById<TextView>(R.id.summaryIcon).setOnClickListener {
            // Taps are ignored until the quote has loaded, because the whole entity is what gets
            // passed to the chart page.
            if (quoteEntity != null) {
                ARouter.getInstance().build("/App/QuoteDetailChart").withSerializable("bean", quoteEntity).navigation()
            }
        }
        //表单
        val rvForm: RecyclerView = findViewById(R.id.rv_form)
        rvForm.adapter = mQuotationsAdapter
        mQuotationsAdapter.setEmptyView(getEmptyView())
        mQuotationsAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The tapped table row and the parent quote are both passed on to the table page.
                // A tap before loading does nothing.
                val item = mQuotationsAdapter.getItem(position)
                if (quoteEntity != null) {
                    //进入二级页面，也就是表内容
                    ARouter.getInstance().build("/App/QuoteTableDetails")
                        .withSerializable("bean", item)
                        .withSerializable("quote", quoteEntity).navigation()
                }
            }
        })
    }

    private fun initMoreView() {
        mMoreView = findViewById(R.id.toolbar_right_iv)
        mMoreView?.visibility = View.VISIBLE
        mMoreView?.setImageResource(R.drawable.icon_svg_more)
        mMoreView?.setOnClickListener {
            if (quoteEntity != null) {
                showMoreMenu()
            }
        }
    }

    /**
     * Builds a fresh popup on every tap. The owner check picks the menu: an owner sees project
     * details (type 144), others see order details (145), and both get attachments (146). The
     * click handler below switches on that type.
     */
    private fun showMoreMenu() {
        val menu = CommonPopupMenu(this)
        val list = arrayListOf<FunctionItem>()
        val entity = UserUtils.getInstance()
        //我是报价员
        if (entity.compareOwner(quoteEntity?.owner ?: 0)) {
            list.add(FunctionItem(R.drawable.icon_pop_project_detail, "项目详情", 144))
            list.add(FunctionItem(R.drawable.icon_pop_file, "附件", 146))
        } else {
            list.add(FunctionItem(R.drawable.icon_pop_project_detail, "订单详情", 145))
            list.add(FunctionItem(R.drawable.icon_pop_file, "附件", 146))
        }
        menu.addMenu(list)
        mMoreView?.let { menu.show(it) }
        menu.setOnItemClickListener(object : CommonPopupMenu.OnItemListener {
            override fun onClick(item: FunctionItem) {
                // Each branch re-reads quoteEntity, so it uses whichever quote is current when the
                // item is picked. 144 and 145 both pass entity.contract under different extra
                // keys, and 146 passes the quote's own id.
                when (item.type) {
                    144 -> {//项目详情
                        val entity = quoteEntity
                        if (entity != null) {
                            ARouter.getInstance().build("/App/QuoteProjectDetails").withInt("projectId", entity.contract).navigation()
                        }
                    }
                    145 -> { //订单详情
                        val entity = quoteEntity
                        if (entity != null) {
                            ARouter.getInstance().build("/App/SubContractOrderDetails").withInt("ContractId", entity.contract).navigation()
                        }
                    }
                    146 -> { //附件
                        val entity = quoteEntity
                        if (entity != null) {
                            ARouter.getInstance().build("/App/QuoteFiles").withInt("quoteId", entity.id).navigation()
                        }
                    }
                }
            }
        })
    }

    /**
     * Called on start, after commit or confirm succeeds, and on event EventCode.REFRESH_QUOTE_DETAILS; each success
     * replaces quoteEntity and redraws the whole page.
     */
    internal fun getDetail() {
        // Only success is handled here. On failure, quoteEntity and the page keep their previous
        // contents.
        QuoteModel().getQuote(param_id, object : OnHttpEntityListener<QuoteEntity>() {
            override fun onSucceed(tag: Any?, bean: QuoteEntity) {
                quoteEntity = bean
                updateView()
            }
        })
    }

    private fun updateView() {
        // Copied into a local so the smart cast holds through the whole redraw.
        val entity = quoteEntity
        if (entity != null) {
            //项目名称
            val tvProject: TextView = findViewById(R.id.tv_project)
            tvProject.text = entity.contractName
            //报价名称
            val tvQuoteName: TextView = findViewById(R.id.tv_quote_name)
            tvQuoteName.text = entity.name
            //报价员
            val tvQuotation: TextView = findViewById(R.id.tv_quotation)
            tvQuotation.text = "报价员：${entity.creatorName}"
            //合同主体
            val quoteTypeEntity = XConstant.QUOTE_TYPE[entity.type]
            if (quoteTypeEntity != null) {
                val tvQuoteType: RoundTextView = findViewById(R.id.tv_quote_type)
                tvQuoteType.text = quoteTypeEntity.text
                tvQuoteType.setTextColor(ContextCompat.getColor(this, quoteTypeEntity.bgcolor))
            }
            //报价状态
            val tvQuoteStatus: RoundTextView = findViewById(R.id.tv_quote_status)
            val statusEntity = XConstant.QUOTE_STATUS[entity.status]
            // A status with no entry shows an empty chip.
            tvQuoteStatus.text = (statusEntity?.text ?: "")

            // Sums over every quotation table. Example: two tables with getTaxIncluded 100 and 200
            // and getTax 6 and 12 give 300 as the total offer, 18 as the tax and 318 as the
            // tax-included total. A null or empty list leaves all three at 0.
            var totalOfferTax = 0.0
            var totalOfferNoTax = 0.0
            entity.quotations?.forEach {
                totalOfferTax += QuoteUtils.getTaxIncluded(it)
                totalOfferNoTax += QuoteUtils.getTax(it)
            }
            //含税
            val totalOfferTaxIncluded = totalOfferTax + totalOfferNoTax
            //总报价
            val tvTotalOffer: TextView = findViewById(R.id.tv_total_offer)
            tvTotalOffer.text = "${StringConvert.getNotScience(totalOfferTax)}元"
            //价税
            val tvTotalTax: TextView = findViewById(R.id.tv_total_tax)
            tvTotalTax.text = "${StringConvert.getNotScience(totalOfferNoTax)}元"
            //总报价（含税）
            val tvTotalTaxIncluded: TextView = findViewById(R.id.tv_total_tax_included)
            tvTotalTaxIncluded.text = "${StringConvert.getNotScience(totalOfferTaxIncluded)}元"
            //均价
            val tvAveragePrice: TextView = findViewById(R.id.tv_average_price)
            // The average price is CountUtils.ratio of the tax-included total (318 in the example
            // above) and entity.area, shown per square metre.
            tvAveragePrice.text = "${StringConvert.getNotScience(CountUtils.ratio(totalOfferTaxIncluded, entity.area))}元/m²"
            //表单
            mQuotationsAdapter.setNewInstance(entity.quotations)
            //操作
            updateOperateUi(entity)
        }
    }

    private fun updateOperateUi(entity: QuoteEntity) {
        // All four buttons are hidden first because this runs on every reload. Without it, a
        // button shown for the previous status would stay visible after the status changes.
        findViewById<Button>(R.id.btn_approval).visibility = View.GONE
        findViewById<Button>(R.id.btn_party_a).visibility = View.GONE
        findViewById<Button>(R.id.btn_partyB).visibility = View.GONE
        findViewById<Button>(R.id.btn_save).visibility = View.GONE
        //我是报价员
        if (UserUtils.getInstance().compareOwner(entity.owner) && UserUtils.getInstance().compareId(entity.creator)) {
            if (entity.status == 1 && entity.approval == 0) { //未提交，待提交给内部审批
                findViewById<Button>(R.id.btn_approval).visibility = View.VISIBLE
                findViewById<Button>(R.id.btn_approval).text = "提交内部审批"
                findViewById<Button>(R.id.btn_approval).setOnClickListener(operateOnClickListener)
            } else if (entity.status == 2 && entity.approval == 3 ||  //内部审批拒绝，待重新提交给内部审批
                entity.status == 5
            ) { //二次报价
                findViewById<Button>(R.id.btn_approval).text = "重新提交审批"
                findViewById<Button>(R.id.btn_approval).visibility = View.VISIBLE
                findViewById<Button>(R.id.btn_approval).setOnClickListener(operateOnClickListener)
            } else if (entity.status == 2 && entity.approval == 2) { //内部审批通过，待提交给甲方
                if (entity.director <= 0) {
                    //无需总监审批
                    findViewById<Button>(R.id.btn_save).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btn_save).setOnClickListener(operateOnClickListener)
                } else {
                    //需要总监审批
                    findViewById<Button>(R.id.btn_party_a).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btn_party_a).setOnClickListener(operateOnClickListener)
                }
            }
        }
        //我是总监
        if (!UserUtils.getInstance().compareOwner(entity.owner) && UserUtils.getInstance().compareId(entity.director)) {
            if (entity.status == 3 && entity.approval == 0) { //3待总监内部审批
                findViewById<Button>(R.id.btn_approval).visibility = View.VISIBLE
                findViewById<Button>(R.id.btn_approval).text = "提交内部审批"
                findViewById<Button>(R.id.btn_approval).setOnClickListener(operateOnClickListener2)
            } else if (entity.status == 4 && (entity.approval == 2 || entity.approval == 3)) { //4总监内部审批通过,提交给业主
                findViewById<Button>(R.id.btn_partyB).visibility = View.VISIBLE
                findViewById<Button>(R.id.btn_partyB).setOnClickListener(operateOnClickListener2)
            }
        }
    }

    /**
     * Shared by the quoter's save and submit-to-party-A buttons. Only the route id is sent, not
     * any field of the loaded quote.
     */
    internal fun commitAgreement() {
        val parameter = linkedMapOf<String, Any>()
        parameter["id"] = param_id
        ApplyModel().commitAgreement(parameter, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                showToast("提交成功")
                // Other screens listening for EventCode.NOTIFICATION_REFRESH are told to refresh; the detail is then
                // reloaded here to show the new status.
                EventBusUtils.post(EventMessage<Int>(EventCode.NOTIFICATION_REFRESH)) //发送提交成功事件
                getDetail()
            }
        })
    }

    /**
     * 报价员操作
     */
    private val operateOnClickListener = View.OnClickListener { view ->
        when (view?.id) {
            // Save and submit to party A both ask for confirmation first and then run the same
            // commitAgreement call. The approval button opens the submission page with the loaded
            // quote instead.
            R.id.btn_save -> { //保存
                DialogUtils.getInstance().showWarningDialog(this@QuoteDetailActivity, "提示", "是否确定保存？", object : MyDialogOnClickListener() {
                    override fun onConfirm() {
                        commitAgreement()
                    }
                })
            }
            R.id.btn_approval -> { //提交内部审批
                val entity = quoteEntity
                if (entity != null) {
                    ARouter.getInstance()
                        .build("/App/SubmitQuoteApproval")
                        .withSerializable("quote", entity)
                        .navigation()
                }
            }
            R.id.btn_party_a -> {//提交给甲方
                DialogUtils.getInstance().showWarningDialog(this@QuoteDetailActivity, "提示", "是否确定提交给甲方？", object : MyDialogOnClickListener() {
                    override fun onConfirm() {
                        commitAgreement()
                    }
                })
            }
        }
    }

    /**
     * 报价经理
     */
    private val operateOnClickListener2 = View.OnClickListener { view ->

        when (view?.id) {
            R.id.btn_approval -> { //提交内部审批
                val entity = quoteEntity
                if (entity != null) {
                    ARouter.getInstance()
                        .build("/App/SubmitQuoteApproval")
                        .withSerializable("quote", entity)
                        .navigation()
                }
            }
            // Confirming sends the route id plus the approval value of the quote currently loaded,
            // or 0 if none is loaded. On success it notifies other screens and reloads, as
            // commitAgreement does.
            R.id.btn_partyB -> {
                DialogUtils.getInstance().showWarningDialog(this@QuoteDetailActivity, getString(R.string.point), "该报价已完成全部流程审核，确定报价生效?",
                    object : MyDialogOnClickListener() {
                        override fun onConfirm() {
                            val parameter = linkedMapOf<String, Any>()
                            parameter["id"] = param_id
                            parameter["approval"] = quoteEntity?.approval ?: 0
                            ApplyModel().confirmAgreement(parameter, object : OnHttpSuccessListener(true) {
                                override fun onSuccess(tag: Any?, data: String?) {
                                    showToast("提交成功")
                                    EventBusUtils.post(EventMessage<Int>(EventCode.NOTIFICATION_REFRESH)) //发送提交成功事件
                                    getDetail()
                                }
                            })
                        }
                    })
            }
        }
    }

    /**
     * Delivered because isRegisterEventBus returns true. It runs on the main thread, and every
     * other event code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        when (msg.code) {
            EventCode.REFRESH_QUOTE_DETAILS -> { //收到对应事件时重新加载详情
                getDetail()
            }
        }
    }
}
