package com.bravedex.management.view.create

import android.content.Intent
import android.view.View
import android.view.View.OnClickListener
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.view.organization.client.NewClientActivity
import com.bravedex.management.view.organization.external.NewClient2Activity
import kotlinx.android.synthetic.main.activity_create_customer_type.*

class CreateCustomerTypeActivity : BaseActivity<Any, BasePresenter<Any>>(), OnClickListener {
    override fun todo() {
        setToolbarTitle(getString(R.string.chooseAType))
        manuallyCreate.setOnClickListener(this)
        platformAssociation.setOnClickListener(this)
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    // Clicks from any other view reach the empty else branch and do nothing.
    override fun onClick(v: View) {
        when(v.id){
            R.id.manuallyCreate->{
                startActivity(Intent(this,NewClientActivity::class.java))
            }
            R.id.platformAssociation->{
                startActivity(Intent(this,NewClient2Activity::class.java))
            }
            else->{}
        }
    }

    override fun setLayID(): Int {
        return R.layout.activity_create_customer_type
    }
}
