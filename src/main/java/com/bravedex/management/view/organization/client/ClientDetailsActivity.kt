/*
 * Loads a client by the id of the entity passed in, and fills the detail fields in onShowCustomer.
 * The clientBean stored there drives the edit action and the contact-person button, so both do
 * nothing until data arrives. The edit action appears only with external-organization authority.
 * Opting in to the event bus lets onReceiver reload the data when a refresh is posted.
 */
package com.bravedex.management.view.organization.client

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.entity.ClientEntity
import com.bravedex.management.entity.ContractExtPropEntity
import com.bravedex.management.mvp.contract.CustomerDetailsContract
import com.bravedex.management.mvp.presenter.CustomerDetailsPresenter
import com.bravedex.management.utils.AppAuthorityUtils
import com.bravedex.management.widget.ItemOneView
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows one client's details. It loads them by id from the "bean" extra and reloads when event
 * EventCode.REFRESH_CLIENT_DETAIL is posted.
 */
class ClientDetailsActivity : BaseActivity<CustomerDetailsContract.View, CustomerDetailsPresenter>(),
        CustomerDetailsContract.View {
    @JvmField
    var mPageType: Int = 0

    /**
     * Set from the "bean" extra. Only its id is used, to ask for fresh data; if it is null, no
     * request is made and the fields stay empty.
     */
    @JvmField
    var mClientEntity: ClientEntity? = null

    private var mContentView: LinearLayout? = null
    private var mExtProps: List<ContractExtPropEntity>? = null

    override fun initPresenter(): CustomerDetailsPresenter {
        return CustomerDetailsPresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_client_details
    }

    override fun todo() {
        setToolbarTitle(getString(R.string.customerDetails))

        // Authority is checked only once here, when the screen is set up.
        if (AppAuthorityUtils.canExternalOrganizationAuthority()) {
            setRightText(getString(R.string.edit))
            setRightTextClickListener(View.OnClickListener {
                // Passes the loaded clientBean, not the entity from the extra; a tap before data
                // arrives does nothing.
                clientBean?.run {
                    ARouter.getInstance()
                            .build("/App/NewOrUpdateClient")
                            .withSerializable("bean", this)
                            .navigation()
                }
            })
        }

        // Must run before any addView call, because addView dereferences mContentView with !!.
        initView()
        getClientDetail()

        findViewById<Button>(R.id.btn_contactPerson).setOnClickListener(View.OnClickListener {
            clientBean?.run {
                // Uses the same "proprietor" key that AddClientMemberActivity's injector reads, so
                // the client's id can reach that screen when it is opened through this flow.
                ARouter.getInstance()
                        .build("/App/ClientMember")
                        .withInt("proprietor", proprietor)
                        .navigation()
            }
        })
    }

    /**
     * Opts this screen in to the event bus; onReceiver only gets events because of this.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    private fun getClientDetail() {
        if (mClientEntity == null) {
            return
        }
        // The !! is covered by the null check above.
        presenter.getClient(mClientEntity!!.id)
    }

    private fun initView() {
        mContentView = findViewById<View>(R.id.content_view) as LinearLayout
    }

    private var clientBean: ClientEntity? = null
    /**
     * A null result changes nothing, so the earlier values and clientBean stay as they were.
     */
    override fun onShowCustomer(clientBean: ClientEntity?) {
        if (clientBean != null) {
            this.clientBean = clientBean
            ImageloadUtils.loadImageCircleCropTrans(this, findViewById(R.id.headPortrait), clientBean!!.logourl, 2)
            findViewById<TextView>(R.id.clientSName).text = clientBean.name
            findViewById<TextView>(R.id.clientName).text = clientBean.name
            findViewById<TextView>(R.id.customerShortName).text = clientBean.alias
            findViewById<TextView>(R.id.contact).text = clientBean.contactor
            findViewById<TextView>(R.id.telephone).text = clientBean.telephone
            // The pieces are joined with no separator: province A, city B, district C and address
            // D show as ABCD.
            findViewById<TextView>(R.id.customerAddress).text = clientBean.provinceName + clientBean.cityName +
                    clientBean.districtName + clientBean.address
            findViewById<TextView>(R.id.bgnDate).text = DateUtil.formatToYMD(clientBean.bgndate)
            findViewById<TextView>(R.id.dueDate).text= DateUtil.formatToYMD(clientBean.duedate)
            findViewById<TextView>(R.id.remark).text = clientBean.summary

            // A client the company entered (catalog 1) has no accounts; the contact-person button
            // shows with external-organization authority, as on the vendor's details.
            if (clientBean.catalog == 1
                    || !AppAuthorityUtils.canExternalOrganizationAuthority()) {
                // Nothing sets the button back to visible, so once hidden it stays gone for the
                // life of the screen, even if a later reload changes the catalog.
                findViewById<Button>(R.id.btn_contactPerson).visibility = View.GONE
            }
        }
    }

    /**
     * Appends a read-only row with the title on the left and the name as right-hand text.
     */
    fun addView(title: String, name: String) {
        val mContext = this@ClientDetailsActivity
        val mItemView1: ItemOneView = ItemOneView(mContext)
        val mParams1: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        mItemView1.setLayoutParams(mParams1)
        // The margins change the params object already attached to the row, so they still apply
        // when the row is added. Converting the dp_1 dimension to an int drops any fraction.
        mParams1.setMargins(0, resources.getDimension(R.dimen.dp_1).toInt(), 0, 0)
        // Using the title as the tag lets a row be found later with findViewWithTag(title).
        mItemView1.setTag("" + title)
        mItemView1.setTitle(title)
        mItemView1.isShowRightIcon(false)
        mItemView1.setRightText(name)
        mItemView1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_white))

        // Throws NullPointerException if initView has not run yet.
        mContentView!!.run {
            addView(mItemView1)
        }
    }

    /**
     * ThreadMode.MAIN runs the handler on the main thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        // Any other event code is ignored.
        when (msg.code) {
            EventCode.REFRESH_CLIENT_DETAIL -> getClientDetail()
        }
    }
}
