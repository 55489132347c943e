package com.bravedex.management.view.stock

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter

class CreateStockinStepThreeActivity: BaseActivity<Any, BasePresenter<Any>>() {
    override fun setLayID(): Int {
        return R.layout.activity_create_stockin_step_three
    }

    override fun todo() {
        initView()
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()

    }

    private fun initView(){

    }
}
