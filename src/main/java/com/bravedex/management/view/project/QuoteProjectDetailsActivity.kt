package com.bravedex.management.view.project

import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.mvp.model.ProjectModel
import com.norbemex.baselibrary.utils.DateUtil

/**
 * 项目详情
 */
class QuoteProjectDetailsActivity : BaseActivity<Any, BasePresenter<Any>>() {

    @JvmField
    var projectId: Int = 0

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_quote_project_details
    }

    override fun todo() {
        setToolbarTitle("项目详情")
        getDetails()
    }

    private fun getDetails() {
        ProjectModel().getProjectDetail(projectId, object : OnHttpEntityListener<ProjectEntity>() {
            override fun onSucceed(tag: Any?, t: ProjectEntity?) {
                // A null entity on success makes !! throw. Only success is handled here, so on
                // failure this code leaves the views untouched.
                updateView(t!!)
            }
        })
    }

    /**
     * Views are looked up on every call rather than kept in fields, so this can run again for a
     * newer entity.
     */
    private fun updateView(bean: ProjectEntity) {
        val iv_cover = findViewById<AppCompatImageView>(R.id.iv_cover)
        val tv_name = findViewById<TextView>(R.id.tv_name)
        val tv_type = findViewById<RoundTextView>(R.id.tv_type)
        val tv_status = findViewById<RoundTextView>(R.id.tv_status)
        val tv_client = findViewById<TextView>(R.id.tv_client)
        val tv_order_status = findViewById<TextView>(R.id.tv_order_status)
        val tv_seq = findViewById<RoundTextView>(R.id.tv_seq)
        val tv_project_manager = findViewById<TextView>(R.id.tv_project_manager)
        val tv_area = findViewById<TextView>(R.id.tv_area)
        val tv_principal = findViewById<TextView>(R.id.tv_principal)
        val tv_bgn = findViewById<TextView>(R.id.tv_bgn)
        val tv_due = findViewById<TextView>(R.id.tv_due)
        val tv_address = findViewById<TextView>(R.id.tv_address)
        val tv_summary = findViewById<TextView>(R.id.tv_summary)

        ImageloadUtils.load(this@QuoteProjectDetailsActivity, iv_cover, bean.coverurl,
                R.drawable.icon_shop_default_cover, R.drawable.icon_shop_default_cover)
        tv_name.text = bean.name
        // A type or status with no entry in its map shows an empty text instead of null.
        tv_type.text = XConstant.QUOTE_PROJECT_TYPE[bean.type] ?: ""
        tv_status.text = XConstant.PROJECTTYPE[bean.status] ?: ""
        tv_client.text = bean.clientName
        // The order line is picked by the sign of orderid. 0 gives the first text, a positive id
        // such as 12 gives the second, and a negative one such as -1 gives the third.
        if (bean.orderid == 0) {
            tv_order_status.text = "订单状态：无"
        } else if (bean.orderid > 0) {
            tv_order_status.text = "订单状态：正常"
        } else {
            tv_order_status.text = "订单状态：已暂停"
        }
        tv_seq.text = bean.seq
        tv_project_manager.text = "项目负责人：${bean.managerName}/${bean.managerMobile}"
        tv_area.text = "项目面积：${bean.area}m²"
        tv_principal.text = "甲方负责人：${bean.contactor}/${bean.telephone}"
        tv_bgn.text = "开工时间：${DateUtil.formatToYMD(bean.begindate)}"
        tv_due.text = "竣工时间：${DateUtil.formatToYMD(bean.compdate)}"
        // Province, city, district and street are joined with no separator between them.
        tv_address.text = "项目地址：${bean.provinceName}${bean.cityName}${bean.districtName}${bean.address}"

        tv_summary.text = bean.summary

    }


}
