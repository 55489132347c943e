package com.bravedex.management.view.organization.vendor

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.utils.setVisible
import com.bravedex.management.entity.VendorEntity
import com.bravedex.management.mvp.contract.VendorDetailContract
import com.bravedex.management.mvp.presenter.VendorDetailPresenterImpl
import com.bravedex.management.utils.AppAuthorityUtils
import com.bravedex.management.widget.ItemOneView
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/***
 * 分包商详情
 */
class VendorDetailsActivity :BaseActivity<VendorDetailContract.View,VendorDetailPresenterImpl>(),VendorDetailContract.View{

    private var mContentView:LinearLayout? = null

    /**接口实体*/
    private var entity:VendorEntity? = null

    /**VendorPV接口实体类*/
    private var vendorEntity: VendorEntity? = null

    override fun setLayID() = R.layout.activity_client_details

    /**
     * Lets the base class register this activity with EventBus, which onReceiver needs in order to
     * get refresh events.
     */
    override fun isRegisterEventBus() = true

    override fun initPresenter() = VendorDetailPresenterImpl()

    override fun todo() {
        setToolbarTitle(getString(R.string.subcontractorDetails))
        // The settings action is added only for users with external-organization authority.
        if (AppAuthorityUtils.canExternalOrganizationAuthority()){
            setRightText("设置")
            setRightTextClickListener(View.OnClickListener {
                // vendorEntity is set only once onShowVendor gets a non-null result, so taps
                // before the first fetch completes do nothing.
                if (vendorEntity!=null){
                    ARouter.getInstance().
                        build("/App/newVendors").
                        withInt("type",2).
                        withSerializable("Entity",vendorEntity).navigation()
                }

            })
        }
        initView()
        findViewById<TextView>(R.id.msg_title).text = "分包商信息"
        findViewById<TextView>(R.id.name_title).text = "分包商名称"
        findViewById<TextView>(R.id.niceName_title).text = "分包商简称"
        findViewById<TextView>(R.id.address_title).text = "分包商地址"

        // as? gives null when the extra is missing or of another type; getVendorDetail then skips
        // the fetch and the contact button does nothing.
        entity = intent.getSerializableExtra("bean") as? VendorEntity
        getVendorDetail()

        //有外部组织权限时显示联系人按钮
        var view = findViewById<Button>(R.id.btn_contactPerson)
        if (AppAuthorityUtils.canExternalOrganizationAuthority()){
            view.setVisible(true)
        }else{
            view.setVisible(false)
        }
        findViewById<Button>(R.id.btn_contactPerson).setOnClickListener {
            // Uses the vendorship of the passed-in entity, not of the fetched record.
            entity?.let { data ->
                ARouter.getInstance().
                    build("/App/ClientMember").
                    withInt("vendorship", data.vendorship).
                    navigation()
            }
        }
    }

    private fun getVendorDetail(){
        // Returns when no entity was passed; the !! on the next line relies on this check.
        entity ?: return
        presenter.getVendorship(entity!!.id)
    }

    private fun initView(){
        mContentView = findViewById<View>(R.id.ll_lay_content) as LinearLayout
    }

    /**
     * A null result leaves both the views and the stored vendorEntity as they were.
     */
    override fun onShowVendor(vendorEntity: VendorEntity?) {
        vendorEntity?.let {data->
            this.vendorEntity = vendorEntity
            // The same name fills both the header and the name row.
            findViewById<TextView>(R.id.clientSName).text = data.name
            findViewById<TextView>(R.id.clientName).text = data.name
            findViewById<TextView>(R.id.customerShortName).text = data.alias
            findViewById<TextView>(R.id.contact).text = data.contactor
            findViewById<TextView>(R.id.telephone).text = data.telephone
            findViewById<TextView>(R.id.customerAddress).text = data.address
            findViewById<TextView>(R.id.bgnDate).text = DateUtil.formatToYMD(data.bgndate)
            findViewById<TextView>(R.id.dueDate).text = DateUtil.formatToYMD(data.duedate)
            findViewById<TextView>(R.id.remark).text = data.summary
            ImageloadUtils.loadImageCircleCropTrans(
                this,
                findViewById<ImageView>(R.id.headPortrait),
                data.logourl,
                2
            )
        }
    }

    /**
     * Builds an ItemOneView row showing title and value, with a 1dp top margin and a white
     * background. It appends the row to mContentView, so it throws if initView has not run. The
     * tag is set to the title.
     */
    fun addView(title: String, name: String) {
        val layoutView = ItemOneView(this)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutView.layoutParams = layoutParams
        // The margins still apply because they change the same params object that was assigned to
        // the view above.
        layoutParams.setMargins(0, resources.getDimension(R.dimen.dp_1).toInt(), 0, 0)
        layoutView.run {
            tag = "" + title
            setTitle(title)
            isShowRightIcon(false)
            setRightText(name)
            setBackgroundColor(ContextCompat.getColor(this@VendorDetailsActivity, R.color.common_white))
        }
        mContentView!!.addView(layoutView)

    }

    /**
     * Runs on the main thread because the refresh ends in view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg:EventMessage<Any>){
        //刷新数据
        if(msg.code == EventCode.REFRESH_CLIENT_DETAIL){
            getVendorDetail()
        }
    }


    /**
     * Refetches on every return to the screen, so changes made on the edit screen show up.
     */
    override fun onResume() {
        super.onResume()
        //刷新数据
        getVendorDetail()
    }
}
