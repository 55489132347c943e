package com.bravedex.management.view.quote

import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.QuotasEntity
import com.bravedex.management.entity.QuotationsEntity
import com.bravedex.management.entity.QuoteEntity
import com.bravedex.management.utils.StringConvert
import kotlinx.android.synthetic.main.activity_quote_table_details.*

class QuoteTableDetailsActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun setLayID(): Int = R.layout.activity_quote_table_details

    // @JvmField makes this a plain field, so the injector can assign it. It is filled from the
    // "bean" extra and stays null when that extra is absent.
    @JvmField
    var bean: QuotationsEntity? = null

    @JvmField
    var quoteEntity: QuoteEntity? = null

    override fun initPresenter(): BasePresenter<Any>  = BasePresenter()

    override fun todo() {
        setToolbarTitle("表格详情")
        initView()
        updateView()
    }

    private fun initView() {

        rv_details.adapter = quotaAdapter
        // Opens the comment list with the quotation's agreement and id plus the whole quote. The
        // click is ignored while bean is null.
        view_comments.setOnClickListener {
            bean?.let {
                ARouter.getInstance().build("/App/QuoteCommentList")
                        .withInt("agreement", it.agreement)
                        .withInt("quotation", it.id)
                        .withSerializable("quote", quoteEntity)
                        .navigation()
            }
        }


    }

    private fun updateView() {
        bean?.let {
            tv_name.text = it.name
            tv_total_offer.text = "${StringConvert.getNotScience((QuoteUtils.getTaxIncluded(it)))}元"
            // The ratio is held as a fraction, so it is scaled by 100 for display.
            tv_tax_ratio.text = "${StringConvert.getNotScience((it.ratio * 100))}%"
            tv_total_tax.text = "${StringConvert.getNotScience((QuoteUtils.getTaxIncluded(it)) * it.ratio)}元"
            tv_total_tax_included.text = "${StringConvert.getNotScience((QuoteUtils.getTaxIncluded(it)) * (1+it.ratio))}元"

            // setNewInstance replaces the adapter's rows with this quotation's quotas.
            quotaAdapter.setNewInstance(it.quotas)
        }
    }


    private val quotaAdapter = object : BaseQuickAdapter<QuotasEntity, BaseViewHolder>(
            R.layout.item_quota_layout, null
    ) {

        // Each row recomputes its subtotal as quantity times selling price, rather than reading
        // one from the entity. The unit falls back to "无" when isEmpty reports it blank.
        override fun convert(helper: BaseViewHolder, item: QuotasEntity) {
            val ivCover = helper.getView<ImageView>(R.id.iv_cover)

            ImageloadUtils.loadCenterCrop(context, ivCover, item.coverurl, 0, 0)

            helper.setText(R.id.tv_name, item.name)
                    .setText(R.id.tv_number, item.seq)
                    .setText(R.id.tv_quantity, "数量:${item.quantity}")
                    .setText(R.id.tv_selling_price, "销售价:${StringConvert.getNotScience(item.cprice)}元")
                    .setText(R.id.tv_subtotal, "小计:${StringConvert.getNotScience(item.quantity * item.cprice)}元")
                    .setText(R.id.tv_unit, "单位：${if (isEmpty(item.unit)) "无" else item.unit}")

        }
    }
}
