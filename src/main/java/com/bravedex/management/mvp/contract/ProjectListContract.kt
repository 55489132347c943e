/*
 * The presenter searches projects by key and status at a page offset, with an isMy flag, and the
 * view shows the returned page.
 */
package com.bravedex.management.mvp.contract

import com.bravedex.management.entity.ProjectEntity

interface ProjectListContract {
    interface View {
        fun showProjects(data: MutableList<ProjectEntity>)
    }

    interface Presenter {
        fun searchObject(key: String, status: Int, offset: Int, isMy: Boolean)
    }
}
