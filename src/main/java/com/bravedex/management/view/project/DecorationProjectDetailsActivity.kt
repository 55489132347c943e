package com.bravedex.management.view.project

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.FunctionItem
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.mvp.contract.DecorationProjectDetailsContract
import com.bravedex.management.mvp.presenter.DecorationProjectDetailsPresenter
import com.bravedex.management.utils.StringConvert
import com.norbemex.baselibrary.utils.DateUtil
import com.norbemex.baselibrary.widget.MultiStateView
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_decoration_project_details.*

@Route(path = "/App/DecorationProjectDetails")
class DecorationProjectDetailsActivity : BaseActivity<DecorationProjectDetailsContract.View, DecorationProjectDetailsPresenter>(), DecorationProjectDetailsContract.View {

    // Defaults to 0, and 0 means no contract was passed, so no request is made.
    @JvmField
    var orderId: Int = 0//合同Id

    var projectId: Int = 0//项目Id

    // Set only by onShowProjectDetails, and goMapNavigation returns without effect while it is
    // null.
    var mProjectBean: ProjectEntity? = null

    override fun setLayID(): Int {
        return R.layout.activity_decoration_project_details
    }

    override fun initPresenter(): DecorationProjectDetailsPresenter {
        return DecorationProjectDetailsPresenter()
    }

    override fun todo() {
        setToolbarTitle("项目详情")
        convertOid2Cid()
    }

    /**
     * 转化合同Id到项目Id
     */
    private fun convertOid2Cid() {
        // With no id, no presenter call happens, so the screen never reaches onShowProjectId or
        // onShowProjectDetails.
        if (orderId == 0)
            return
        presenter.convertOid2Cid(orderId)
    }

    private fun goMapNavigation() {
        // Both location permissions are requested together, and RxPermissions emits true only when
        // every one of them is granted.
        mProjectBean?.let { project ->
            RxPermissions(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe { aBoolean ->
                    if (aBoolean) {
                        // The address is the same unseparated province+city+district+address
                        // string shown in tv_address, and the city is passed on its own.
                        ARouter.getInstance().build("/App/MAP_SELECT_ADDRESS")
                            .withString("Address", project.provinceName + project.cityName +
                                project.districtName + project.address)
                            .withString("City", project.cityName)
                            .navigation()
                    } else {
                        //用户拒绝了授权
                        showToast("你已拒绝授予App权限！将无法使用该功能")
                    }
                }
        }
    }

    // Replaces only the first literal "^~" with "/", so "A^~B^~C" becomes "A/B^~C", and null
    // becomes an empty string.
    private fun handleName(name: String?): String {
        return if (name != null) {
            Regex("\\^~").replaceFirst(name, "/") ?: ""
        } else {
            ""
        }
    }

    // The presenter calls this after the conversion. A project id of 0 stops the chain, so the
    // details are never requested.
    override fun onShowProjectId(projectId: Int) {
        if (projectId == 0)
            return

        presenter.getProjectDetail(projectId)
    }

    // Stores the project before touching any view, so the address click set below always finds a
    // non-null mProjectBean.
    override fun onShowProjectDetails(project: ProjectEntity) {
        mProjectBean = project
        this@DecorationProjectDetailsActivity.findViewById<MultiStateView>(R.id.stateView).viewState = 0

        tv_name.text = handleName(project.name)
        tv_area.text = String.format(getString(R.string.area), StringConvert.getNotScience(project.area))
        tv_bgn.text = getString(R.string.arrival_time) + DateUtil.formatToYMD(project.begindate)
        tv_due.text = getString(R.string.openning_hours) + DateUtil.formatToYMD(project.duedate)
        // Contactor and telephone are joined with no separator, unlike the party A line, which
        // inserts "/".
        tv_manager.text = "项目负责人：" + project.contactor + project.telephone
        tv_partyA.text = project.managerName + "/" + project.managerMobile
        tv_address.text = project.provinceName + project.cityName + project.districtName + project.address
        tv_seq.text = "编号：" + project.seq

        // If the status code has no entry in PROJECT_STATUS, the badge is hidden. If it has one,
        // the badge shows white text on that status's background colour.
        val status = XConstant.PROJECT_STATUS[project.status]
        if (status != null) {
            tv_status.visibility = View.VISIBLE
            tv_status.text = status.text
            tv_status.setTextColor(ContextCompat.getColor(this, R.color.common_white))
            tv_status.setBackgroundColor(ContextCompat.getColor(this, status.bgcolor))
        } else {
            tv_status.visibility = View.GONE
        }

        // Set on every details update, and each call replaces the previous listener rather than
        // adding another.
        tv_address.setOnClickListener { this@DecorationProjectDetailsActivity.goMapNavigation() }

        // TextUtils.isEmpty is true for both null and "", and either case falls back to the
        // default drawable, which also serves as the placeholder and the error image.
        ImageloadUtils.loadCenterCrop(this, iv_cover, if (TextUtils.isEmpty(project.coverurl)) {
            R.drawable.icon_shop_default_head
        } else {
            project.coverurl
        }, R.drawable.icon_shop_default_head, R.drawable.icon_shop_default_head)
    }

    override fun onOperationSuccess() {

    }

    companion object {

        /**
         * The plain intent carries no "orderId" extra, so orderId stays 0 and convertOid2Cid
         * returns before any request.
         */
        fun navTo(activity: Activity) {
            activity.startActivity(Intent(activity, DecorationProjectDetailsActivity::class.java))
        }
    }

    private var sortAdapter = object : BaseQuickAdapter<FunctionItem, BaseViewHolder>(R.layout.rv_item_sort_layout, ArrayList()) {
        override fun convert(helper: BaseViewHolder, item: FunctionItem) {
            helper.setImageResource(R.id.img, item.res)
            helper.setText(R.id.tv_sort, item.title)
        }

    }
}
