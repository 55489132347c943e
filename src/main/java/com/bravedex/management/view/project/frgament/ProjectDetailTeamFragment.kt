/*
 * Shows the members of one project's team as a vertical list. newInstance stores a ProjectEntity
 * in the arguments bundle, and onCreate reads it back. Once the view exists, the project's id is
 * sent to ProjectModel, and the returned list is bound to a newly built adapter on rv_team. The
 * adapter is built only after the response arrives and only if the fragment still has a view. A
 * ContractModel is created with the view and cleared in onDestroyView.
 */
package com.bravedex.management.view.project.frgament

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseFragment
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.entity.TeamBean
import com.bravedex.management.mvp.model.ContractModel
import com.bravedex.management.mvp.model.ProjectModel

//项目团队
class ProjectDetailTeamFragment : BaseFragment<Any, BasePresenter<Any>>() {


    private var mContractModel: ContractModel? = null
    private val mProjectModel = ProjectModel()
    private var mTeamAdapter: BaseQuickAdapter<TeamBean, BaseViewHolder>? = null//团队

    //项目实体
    private var projectEntity: ProjectEntity? = null

    companion object {
        /**
         * Bundle key that newInstance writes the entity under and onCreate reads it from; both
         * must use the same key.
         */
        private var CONTACT = "param1"
        fun newInstance(param1: ProjectEntity) =
                ProjectDetailTeamFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable(CONTACT, param1)
                    }
                }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast relies on newInstance having stored a ProjectEntity here. A fragment
            // created without arguments skips this block and keeps projectEntity null.
            projectEntity = it.getSerializable(CONTACT) as ProjectEntity
        }
    }

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()
    override fun setLayID(): Int {
        return R.layout.fragment_team
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts only after the view is created, because the response handler looks up
        // rv_team through the view.
        initModel()
        initListView()
    }

    private fun initListView() {
        getParticipants()
    }

      //获取团队人员
    private fun getParticipants() {
        // Without a project entity no request is sent, and the list never gets an adapter.
        val projectEntity = projectEntity ?: return
        mProjectModel.getParticipants(projectEntity!!.id, 0, object : OnHttpEntitysListener<TeamBean>() {
            override fun onSucceed(tag: Any?, list: MutableList<TeamBean>) {
                // A response that arrives after onDestroyView finds no view and is dropped, since
                // initAdapter needs requireView to find the RecyclerView.
                if (this@ProjectDetailTeamFragment.view != null) initAdapter(list)
            }
        })
    }


      //项目人员行集合Adapter
    private fun initAdapter(data: MutableList<TeamBean>) {
        println(data)
        // Each call builds a new adapter that takes the response list as its data and replaces any
        // adapter set before.
        mTeamAdapter = object : BaseQuickAdapter<TeamBean, BaseViewHolder>(R.layout.item_team, data) {
            override fun convert(helper: BaseViewHolder, item: TeamBean) {
                // Appending an empty string gives setText a non-null String, which shows "null"
                // when the name is null.
                helper.setText(R.id.tv_name, item.name + "")
                val picture = helper.getView<ImageView>(R.id.iv_icon)
                // Every row loads the same fixed image address into iv_icon with a circular crop,
                // whatever the item is.
                ImageloadUtils.loadImageCircleCropTrans(
                        context, picture, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1540913990483&di=b8466b3c558ff6d5ee5219a61c6b881a&imgtype=0&src=http%3A%2F%2Fimgsrc.baidu.com%2Fimage%2Fc0%253Dshijue1%252C0%252C0%252C294%252C40%2Fsign%3D049363aca3773912d02b8d229070ec6d%2Fb21bb051f8198618c4eaca9540ed2e738bd4e676.jpg", 1)
            }
        }.apply {
            // getParticipants calls this only while the view exists, so requireView does not
            // throw.
            requireView().findViewById<RecyclerView>(R.id.rv_team).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.rv_team).adapter = this
        }
    }

    private fun initModel() {
        mContractModel = ContractModel()
    }


    /**
     * Only drops the reference. initModel makes a new ContractModel if the view is created again.
     */
    private fun destroyModel() {
        if (mContractModel != null) {
            mContractModel = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        destroyModel()
    }

}
