/*
 * Shows the cameras bound to one project as a list. newInstance stores the project in the
 * arguments, and onCreate reads it back. onViewCreated asks the presenter for that project's
 * cameras by id, and the result arrives in onShowCameras, which attaches it to the list.
 */
package com.bravedex.management.view.project.frgament

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bravedex.management.common.base.BaseFragment
import com.bravedex.management.common.bean.CameraEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.mvp.contract.ProjectCamerasContract
import com.bravedex.management.mvp.presenter.ProjectCamerasPresenterImpl
import com.bravedex.management.shop.adapter.CameraAdapter
import com.tencent.qcloud.R

/**
 * 工程 绑定的相机
 */
class ProjectCamerasFragment : BaseFragment<ProjectCamerasContract.View, ProjectCamerasPresenterImpl>(), ProjectCamerasContract.View {
    /**
     * Stays null when the fragment has no arguments, and then no camera request is made.
     */
    private var bean: ProjectEntity? = null
    override fun initPresenter(): ProjectCamerasPresenterImpl {
        return ProjectCamerasPresenterImpl();
    }
    /**
     * Each call builds a new adapter and layout manager, so the previous list is replaced, not
     * merged; requireView throws if the view no longer exists when the result arrives.
     */
    override fun onShowCameras(cameras: MutableList<CameraEntity>) {
        val cameraAdapter: CameraAdapter = CameraAdapter(cameras, false)
        val rvCommon: RecyclerView = requireView().findViewById<RecyclerView>(com.bravedex.management.R.id.rv_common)
        rvCommon.setLayoutManager(LinearLayoutManager(getHostAct()))
        rvCommon.adapter = cameraAdapter
    }
    override fun setLayID(): Int {
        return com.bravedex.management.R.layout.common_rv2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            arguments?.apply {
                bean = getSerializable(ARG_PARAM1) as ProjectEntity
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the toolbar view in the inflated layout.
        view.findViewById<View>(R.id.toolbar_view).visibility = View.GONE
        bean?.run {
            // Because run is inline, this return leaves onViewCreated itself, so a project with id
            // 0 sends no request.
            if (id==0){
                return
            }
            // The id goes to the presenter as text, e.g. 42 becomes "42".
            presenter.getProjectCameras(id.toString())
        }
    }

    companion object {
        private val ARG_PARAM1 = "param1"
        fun newInstance(param1: ProjectEntity): ProjectCamerasFragment {
            val fragment = ProjectCamerasFragment()
            val args = Bundle()
            args.putSerializable(ARG_PARAM1, param1)
            fragment.arguments = args
            return fragment
        }
    }
}
