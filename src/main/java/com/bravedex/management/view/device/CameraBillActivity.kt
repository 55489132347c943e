package com.bravedex.management.view.device

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.bravedex.management.R
import com.bravedex.management.adpter.CameraBillAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.model.CameraModel
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.entity.CameraBillEntity
import com.bravedex.management.utils.UiUtils
import com.bravedex.management.utils.common.TimeSelectUtils
import com.bravedex.management.widget.ItemDecoration.CommonItemDecoration
import com.norbemex.baselibrary.utils.DateUtil
import kotlinx.android.synthetic.main.activity_camera_bill.*

/***
 * Description:摄像头账单
 */
@Route(path = "/App/AppCameraBill")
class CameraBillActivity : BaseActivity<Any, BasePresenter<Any>>() {

    // Year sent with every bill request; it is refreshed from the toolbar text after each pick.
    private var year: String = ""
    private var mCameraBillAdapter: CameraBillAdapter = CameraBillAdapter()

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("摄像头账单")
        // Defaults to the current year from the device clock.
        year = DateUtil.formatToY(System.currentTimeMillis())
        setRightText(year)
        // Once a year is picked, reloads the bills for the year read from the toolbar text.
        setRightTextClickListener(View.OnClickListener { v ->
            TimeSelectUtils.getInstance().showY(
                this@CameraBillActivity, v, 0, 0, object : TimeSelectUtils.OnSelectCall {
                    // Only a TextView anchor triggers a reload; any other view ignores the pick.
                    override fun call(time: Long) {
                        if (v is TextView) {
                            year = v.text.toString()
                            getVideoServiceBill()
                        }
                    }
                }
            )
        })

        initView()

        // Initial load for the default year; it runs after initView, so the adapter is already
        // attached to rv_bill.
        getVideoServiceBill()

        val userInfoFromLocal = UserUtils.getInstance().userInfoFromLocal
        // With no locally stored user, the owner name is left as the layout sets it.
        if (userInfoFromLocal != null) {
            tv_owner_name.text = userInfoFromLocal.ownerName
        }
    }

    override fun setLayID(): Int {
        return R.layout.activity_camera_bill
    }

    private fun initView() {
        rv_bill.adapter = mCameraBillAdapter
        rv_bill.addItemDecoration(
            CommonItemDecoration(UiUtils.getDimen(R.dimen.dp_13), 3)
        )

        // Sends the tapped bill under "bean", the key the details screen's injector reads.
        mCameraBillAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, pos ->
            ARouter.getInstance().build("/App/AppCameraBillDetails")
                .withSerializable("bean", mCameraBillAdapter.getItem(pos)).navigation()
        })
    }

    private fun getVideoServiceBill() {
        // Only success is handled, so a failed request leaves the current rows and total
        // unchanged.
        CameraModel().getVideoServiceBill(year, object : OnHttpEntitysListener<CameraBillEntity>() {

            override fun onSucceed(tag: Any?, data: MutableList<CameraBillEntity>) {
                updateView(data)
            }

        })
    }

    // Replaces all rows with this response and shows the empty view when the response has none.
    private fun updateView(data: MutableList<CameraBillEntity>) {
        mCameraBillAdapter.setNewInstance(data)
        mCameraBillAdapter.setEmptyView(getEmptyView())

        // Sums each bill's previous-period and current-period active cameras times its fee. For
        // example, lastActcams 2, actcams 3 and vsmfee 10 add 50. The total is shown with a
        // leading minus sign.
        var amount = 0
        data.forEach {
            amount += (it.lastActcams * it.vsmfee) + (it.actcams * it.vsmfee)
        }
        tv_amount.text = "-" + "¥" + amount
    }
}
