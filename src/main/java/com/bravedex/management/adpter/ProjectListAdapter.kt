/*
 * Binds project entities into item_project_state rows by handing the context, holder and item to
 * ProjectDataUtils.setData. All of the view filling is left to that call.
 */
package com.bravedex.management.adpter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.utils.ProjectDataUtils

class ProjectListAdapter(data: MutableList<ProjectEntity>?):BaseQuickAdapter<ProjectEntity,BaseViewHolder>(R.layout.item_project_state,data){
    override fun convert(holder: BaseViewHolder, item: ProjectEntity) {
        ProjectDataUtils.setData(context,holder,item)
    }
}
