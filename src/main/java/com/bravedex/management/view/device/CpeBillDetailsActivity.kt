/*
 * Shows one month's CPE bill passed in through routing. It works out the period label, the total
 * charge and the count of inactivated devices from the bill's fields, then writes them into the
 * layout's text views.
 */
package com.bravedex.management.view.device

import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.CpeBillEntity

@Route(path = "/App/AppCpeBillDetails")
class CpeBillDetailsActivity : BaseActivity<Any, BasePresenter<Any>>() {


    /**
     * CpeBillDetailsActivity$$ARouter$$Autowired fills this from the intent extra "bean". It stays
     * null if the extra is missing, and then updateView writes nothing.
     */
    @Autowired(name = "bean")
    @JvmField
    var cpeBillEntity: CpeBillEntity? = null

    override fun setLayID(): Int {
        return R.layout.activity_cpe_bill_details
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("CPE账单")
        updateView()
    }

    private fun updateView() {
        cpeBillEntity?.let {

            // month holds the year and the month together, so subtracting year*100 leaves the
            // month number: year 2024 and month 202403 give "2024年3月".
            findViewById<TextView>(R.id.tv_year_month).text = "${it.year}年${it.month - it.year * 100}月"
            // The total charge is actcpes at pkgfee plus skpcpes at skpfee. For example, 10×5 +
            // 2×3 shows "-¥56".
            findViewById<TextView>(R.id.tv_amount).text = "-¥${it.actcpes * it.pkgfee + it.skpcpes * it.skpfee}"
            // Any positive paid value counts as paid; zero or below shows as unpaid.
            findViewById<TextView>(R.id.tv_status).text = if (it.paid > 0) "已支付" else "未支付"

            findViewById<TextView>(R.id.tv_acccpes).text = "${it.acccpes}"
            // The inactivated count is the part of acccpes not counted in actcpes, remcpes or
            // skpcpes: 100 - 60 - 10 - 5 gives 25.
            findViewById<TextView>(R.id.tv_inactivated).text = "${it.acccpes - it.actcpes - it.remcpes - it.skpcpes}"
            findViewById<TextView>(R.id.tv_remcpes).text = "${it.remcpes}"
            findViewById<TextView>(R.id.tv_actcpes).text = "${it.actcpes}"
            findViewById<TextView>(R.id.tv_skpceps).text = "${it.skpcpes}"

            findViewById<TextView>(R.id.tv_actcpes_amount).text = "${it.actcpes * it.pkgfee}"
            findViewById<TextView>(R.id.tv_actcpes2).text = "${it.actcpes}"
            findViewById<TextView>(R.id.tv_actcpes_unit_price).text = "${it.pkgfee}"
            findViewById<TextView>(R.id.tv_skpceps_amount).text = "${it.skpcpes * it.skpfee}"
            findViewById<TextView>(R.id.tv_skpceps2).text = "${it.skpcpes}"
            findViewById<TextView>(R.id.tv_skpceps_unit_price).text = "${it.skpfee}"

            // The recharge amount is traffic times uprice, shown without the currency sign used
            // for the total above.
            findViewById<TextView>(R.id.tv_recharge_amount).text = "${it.traffic * it.uprice}"
            findViewById<TextView>(R.id.tv_recharge_flow).text = "${it.traffic}"

        }
    }
}
