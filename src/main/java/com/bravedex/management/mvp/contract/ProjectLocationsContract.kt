/*
 * The presenter fetches projects by key. The view receives them together with an isSearch flag.
 */
package com.bravedex.management.mvp.contract

import com.bravedex.management.entity.ProjectEntity

interface ProjectLocationsContract {
    interface View {
        fun showProjects(projects: MutableList<ProjectEntity>,isSearch: Boolean)
    }

    interface Presenter {
        fun getProjects(key: String)
    }
}
