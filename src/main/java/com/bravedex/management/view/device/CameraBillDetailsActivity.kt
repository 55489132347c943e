package com.bravedex.management.view.device

import com.alibaba.android.arouter.facade.annotation.Route
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.CameraBillEntity
import kotlinx.android.synthetic.main.activity_camera_bill_details.*

/**
 * Description:摄像头账单详情
 */
@Route(path = "/App/AppCameraBillDetails")
class CameraBillDetailsActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun setLayID(): Int {
        return R.layout.activity_camera_bill_details
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    // @JvmField lets the injector set this field directly; it is null when no "bean" extra was
    // sent.
    @JvmField
    var cameraBillEntity: CameraBillEntity? = null

    override fun todo() {
        setToolbarTitle("摄像头账单")
        updateView()
    }

    private fun updateView() {
        // With a null bill, nothing is written and the layout keeps its defaults.
        cameraBillEntity?.apply {
            // month holds year * 100 + month
            tv_year_month.text = year.toString() + "年" + (month - (year * 100)) + "月"
            // The total matches the list screen: lastActcams 2, actcams 3 and vsmfee 10 give 50.
            tv_amount.text = "-" + "¥" + ((lastActcams * vsmfee) + (actcams * vsmfee))
            // Any positive paid value selects the paid label; zero or a negative value selects the
            // unpaid one.
            tv_status.text = if (paid > 0) "已支付" else "未支付"
            // Shows remcams minus actcams, so remcams 8 and actcams 3 show 5.
            tv_total.text = (remcams - actcams).toString()
            tv_last_remcams.text = lastRemcams.toString()
            tv_last_actcams.text = lastActcams.toString()
            tv_actcams.text = actcams.toString()
            tv_last_actcams_money.text = (lastActcams * vsmfee).toString()
            tv_last_actcams2.text = lastActcams.toString()
            tv_last_unit_price.text = vsmfee.toString()
            tv_actcams_money.text = (actcams * vsmfee).toString()
            tv_actcams2.text = actcams.toString()
            tv_actcams_unit_price.text = vsmfee.toString()
        }
    }
}
