package com.bravedex.management.view.hotword

import com.alibaba.android.arouter.facade.annotation.Route
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.view.project.frgament.ProjectCamerasFragment
import com.bravedex.management.view.project.frgament.ProjectDetailProcessFragment
import com.bravedex.management.view.project.frgament.ProjectDetailTeamFragment

@Route(path = "/App/ProjectCommonDetails")
class CommonProjectDetailsActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    @JvmField
    var current = 0

    @JvmField
    var projectEntity: ProjectEntity? = null

    override fun todo() {
        // current 决定显示的页面：1 进度，3 团队，5 监控
        if (projectEntity != null) {
            // Only 1, 3 and 5 are handled, so a value such as 2 or 4 loads nothing. For example,
            // current = 3 gives a title made of nameOmit, "-", and the team string.
            when (current) {
                1 -> {
                    loadRootFragment(
                        R.id.common_frag,
                        ProjectDetailProcessFragment.newInstance(projectEntity!!)
                    )

                    setToolbarTitle("${projectEntity!!.nameOmit}-${getString(R.string.process)}", 16)
                }
                3 -> {
                    loadRootFragment(
                        R.id.common_frag,
                        ProjectDetailTeamFragment.newInstance(projectEntity!!)
                    )
                    setToolbarTitle("${projectEntity!!.nameOmit}-${getString(R.string.team)}", 16)

                }
                5 -> {
                    loadRootFragment(
                        R.id.common_frag,
                        ProjectCamerasFragment.newInstance(projectEntity!!)
                    )
                    setToolbarTitle("${projectEntity!!.nameOmit}-${getString(R.string.video)}", 16)

                }
            }
        }

    }

    override fun setLayID(): Int {
        return R.layout.common_activity
    }


}
