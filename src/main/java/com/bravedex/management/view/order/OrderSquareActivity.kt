package com.bravedex.management.view.order

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.OrderSquareEntity
import com.bravedex.management.mvp.contract.BOrderSquareManagerContract
import com.bravedex.management.mvp.presenter.BOrderSquareManagerPresenterImpl
import com.bravedex.management.view.subcontract.SubcontractDetailsActivity

class OrderSquareActivity : BaseActivity<BOrderSquareManagerContract.View, BOrderSquareManagerPresenterImpl>(), BOrderSquareManagerContract.View {
    override fun initPresenter(): BOrderSquareManagerPresenterImpl = BOrderSquareManagerPresenterImpl()
    override fun setLayID(): Int = R.layout.activity_order_square2

    override fun todo() {
        setToolbarTitle("订单广场")
        val recyclerView = findViewById<RecyclerView>(R.id.rv_orders)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = orderAdpater
        // Only views registered with addChildClickViewIds reach this listener, and here that is
        // only tv_grab. The id check guards against other child views being registered later.
        orderAdpater.setOnItemChildClickListener(OnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position]
            if (item is OrderSquareEntity) {
                if (view.id == R.id.tv_grab) {
                    // The result arrives asynchronously through onGrabOrderSuccess. This listener
                    // does not change the row itself.
                    presenter.grabOrder(item.id)
                }
            }
        })
        orderAdpater.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            val item = adapter.data[position]
            if (item is OrderSquareEntity) {
                // A tap anywhere on the row outside tv_grab opens the details screen for this
                // order's id.
                val intent = Intent(this@OrderSquareActivity, SubcontractDetailsActivity::class.java)
                intent.putExtra("id", item.id)
                intent.putExtra("type", 3)
                intent.putExtra("isMy", true)
                startActivity(intent)
            }
        })
        getOrders()
    }

    val orderAdpater: BaseQuickAdapter<OrderSquareEntity, BaseViewHolder> = object : BaseQuickAdapter<OrderSquareEntity, BaseViewHolder>(R.layout.ordered_square_item_layout) {
        init {
            // Registering tv_grab sends taps on the button to the child click listener instead of
            // the row click listener.
            addChildClickViewIds(R.id.tv_grab)
        }

        // Views are recycled, so each branch below sets both the button text and its background;
        // otherwise a row could keep the state of the previous order bound to it.
        override fun convert(holder: BaseViewHolder, item: OrderSquareEntity) {
            holder.setText(com.tencent.qcloud.R.id.tv_name, item.modules)
            holder.setText(R.id.tv_msg, item.contractName)
            // SpanUtils applies setForegroundColor to the last appended piece, so only the price
            // text is coloured and the label keeps the default colour.
            SpanUtils.with(holder.getView<TextView>(R.id.maxAmount))
                    .append("价格上限：").append("￥" + item.amount).setForegroundColor(Color.parseColor("#FF463F"))
                    .create()
            holder.setText(R.id.max, "允许" + item.quoters + "家竞争")
            holder.setText(R.id.current, "已有" + item.bidders + "家参与竞争")

            //空心背景
            setDrawableBg(holder.getView(R.id.max), "#0379FF")
            setDrawableBg(holder.getView(R.id.current), "#F5A623")

            if (XConstant.SUBCONTRACT_OBJECT_TYPES.containsKey(item.vtype)) {
                holder.setText(R.id.type, "参与对象：" + XConstant.SUBCONTRACT_OBJECT_TYPES.get(item.vtype))
            }
            val roundTextView = holder.getView<RoundTextView>(R.id.tv_grab)
            // A full order takes priority over everything else. For example, quoters 5 and bidders
            // 5 shows the grey finished state even if the user never bid, while bidders 3 falls
            // through to the bidRecord check.
            if (item.quoters.equals(item.bidders)) {
                roundTextView.setText("抢单完成")
                roundTextView.setBackgroundColor(Color.parseColor("#E5E5E5"))
            } else {
                val instance = UserUtils.getInstance()
                val userInfoFromLocal = instance.userInfoFromLocal
                // If bidRecord or the local user is missing, the button shows the open state.
                if (item.bidRecord != null && userInfoFromLocal != null) {
                    var equals = false //是否包含，用于判断是否已经抢过
                    for (bean in item.bidRecord) {
                        // A record counts as the user's own only if both the owner and the type
                        // match. One match is enough, because later records cannot clear the flag.
                        if (bean.bidder == userInfoFromLocal.owner && bean.vtype == userInfoFromLocal.type) {
                            equals = true
                        }
                    }
                    // 是否已经抢过
                    if (equals) {
                        roundTextView.setText("已抢单")
                        roundTextView.setBackgroundColor(Color.parseColor("#E5E5E5"))
                    } else {  //从未抢过
                        roundTextView.setText("抢单")
                        roundTextView.setBackgroundColor(Color.parseColor("#716DF5"))
                    }
                } else {
                    roundTextView.setText("抢单")
                    roundTextView.setBackgroundColor(Color.parseColor("#716DF5"))
                }
            }
            if (XConstant.SUBCONTRACT_OBJECT_TYPES.containsKey(item.vtype)) {
                holder.setText(R.id.type, "参与对象：" + XConstant.SUBCONTRACT_OBJECT_TYPES.get(item.vtype))
            }
            val sp = SpannableString(item.bidders.toString())
            val span = ForegroundColorSpan(Color.parseColor("#FF463F"))
            sp.setSpan(span, 0, sp.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Builds a new outlined drawable on every call, with a 1px stroke and a 4px corner radius.
        // This way rows never share one mutable background.
        fun setDrawableBg(view: View, color: String) {
            val gd = GradientDrawable()
            gd.setCornerRadius(4f)
            gd.setStroke(1, Color.parseColor(color))
            view.background = gd
        }
    }

    private fun getOrders() {
        // Every call asks for the full list with the same fixed arguments, so this screen has no
        // paging state.
        presenter.getOrders(0, 0, 0, -1)
    }

    override fun onShowOrders(result: MutableList<OrderSquareEntity>?) {
        // A null result leaves the list that is already shown untouched.
        if (result == null) return
        // setNewInstance makes the adapter use this list as its data and refreshes every row.
        orderAdpater.setNewInstance(result)
    }

    override fun onGrabOrderSuccess() {
        showToast("抢单成功")
        // Reloading re-reads bidders and bidRecord, so the grabbed order's button changes to the
        // grabbed or finished state.
        getOrders()
    }
}
