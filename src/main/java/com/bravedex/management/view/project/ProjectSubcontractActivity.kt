package com.bravedex.management.view.project

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter

class ProjectSubcontractActivity : BaseActivity<Any,BasePresenter<Any>>() {
    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_project_subcontract
    }

    override fun todo() {

    }



}
