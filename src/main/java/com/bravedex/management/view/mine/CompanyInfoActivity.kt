package com.bravedex.management.view.mine

import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.entity.base.CustomerBean
import com.bravedex.management.mvp.model.CustomerModel
import com.bravedex.management.utils.AppAuthorityUtils
import com.norbemex.baselibrary.eventbus.EventMessage

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CompanyInfoActivity : BaseActivity<Any, BasePresenter<Any>>() {


    private var mRightTv: TextView? = null
    private var mModel: CustomerModel? = null
    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun setLayID(): Int = R.layout.activity_company_info

    override fun todo() {
        setToolbarTitle("公司信息")
        // The model must exist before initSave runs, because getCustomer calls it through a safe
        // call and would skip the request if it were still null.
        mModel = CustomerModel()
        initSave()
    }

    private fun initSave() {
        // The toolbar's right-hand view comes from the qcloud library's resources
        mRightTv = findViewById<TextView?>(com.tencent.qcloud.R.id.toolbar_right_tv)
        mRightTv?.let {
            it.text = "编辑"
            // GONE rather than INVISIBLE, so users without the right see no edit button and it
            // takes no toolbar space.
            if (AppAuthorityUtils.canCompanyInfAuthority()) it.visibility = View.VISIBLE else it.visibility = View.GONE
            it.setOnClickListener {
                ARouter.getInstance().build("/App/UpdateCompanyInfo").navigation()
            }
        }
        getCustomer()
    }

    private fun getCustomer() {
        // With no locally stored user no request is made, and the views keep their layout
        // defaults.
        val info = UserUtils.getInstance().userInfoFromLocal
        info?.let {
            mModel?.getCustomer(info.owner, object : OnHttpEntityListener<CustomerBean>() {
                override fun onSucceed(t: Any?, entity: CustomerBean) {
                    setData(entity)
                }
            })
        }
    }

    private fun setData(entity: CustomerBean?) {
        // A null entity leaves every view as it was, including values from an earlier load.
        entity ?: return
        ImageloadUtils.loadImageCircleCropTrans(this@CompanyInfoActivity, findViewById(R.id.companyAvatar), entity.logourl, 2)
        findViewById<TextView>(R.id.tv_name).text = entity.name
        // The id is prefixed with a label, for example eid 1024 shows as "ID:1024".
        findViewById<TextView>(R.id.tv_eid).text = "${"ID:"}${entity.eid}"
        findViewById<ItemViewGroup>(R.id.businessShortName).setRightText(entity.alias)
        findViewById<ItemViewGroup>(R.id.englishAbbreviation).setRightText(entity.prefix)
        findViewById<ItemViewGroup>(R.id.contactName).setRightText(entity.contactor)
        findViewById<ItemViewGroup>(R.id.contactNumber).setRightText(entity.telephone)
        // Province, city and district names are joined with no separator into one line.
        findViewById<ItemViewGroup>(R.id.city).setRightText("${entity.provinceName}${entity.cityName}${entity.districtName}")
        findViewById<ItemViewGroup>(R.id.address).setRightText(entity.address)
        findViewById<ItemViewGroup>(R.id.item_license).setRightText(entity.license)
        findViewById<ItemViewGroup>(R.id.bank).setRightText(entity.bank)
        findViewById<ItemViewGroup>(R.id.bank).setRightText(entity.bank)
        findViewById<ItemViewGroup>(R.id.bankName).setRightText(entity.bankName)
        findViewById<ItemViewGroup>(R.id.bankNum).setRightText(entity.bankNum)

    }

    /**
     * Registration lets onReceiver get bus events, and its MAIN thread mode lets it update views
     * directly.
     */
    override fun isRegisterEventBus(): Boolean = true

    /**
     * Event code EventCode.REFRESH_COMPANY_INFO triggers a reload, so the screen refreshes after an edit elsewhere posts
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        // Codes other than REFRESH_COMPANY_INFO are ignored.
        when (msg.code) {
            EventCode.REFRESH_COMPANY_INFO -> {
                getCustomer()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Once this is null, the safe call in getCustomer turns a late refresh event into a no-op.
        mModel = null

    }
}
