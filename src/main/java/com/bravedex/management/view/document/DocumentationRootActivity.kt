/*
 * Hosts the document browser, which starts with one DocumentationFragment; the fragment drives the
 * toolbars through DocumentationRootActivityFrgListener, and a registered
 * OnDocActivityEventListener handles cancelling. With mProjectEntity set, browsing starts at that
 * project's folder and owner; otherwise it starts at the current user's top-level documents. While
 * the second toolbar is shown, back presses go to that listener; otherwise they navigate.
 */
package com.bravedex.management.view.document

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.entity.DocumentEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.view.document.listener.OnDocActivityEventListener

/**
 * @Description: 文档
 */
class DocumentationRootActivity : BaseActivity<Any, BasePresenter<Any>>() {

    @JvmField
    var mProjectEntity: ProjectEntity? = null

    private var mOnActListener: OnDocActivityEventListener? = null
    private val onFrgListener = DocumentationRootActivityFrgListener(this)

    override fun initPresenter() = BasePresenter<Any>()

    override fun setLayID() = R.layout.activity_documentation_root

    override fun todo() {
        setToolbarTitle("文档")
        initViews()

        if(mProjectEntity != null){
            val file = DocumentEntity(mProjectEntity!!.name,
                2,
                mProjectEntity!!.folder,
                mProjectEntity!!.owner)
            file.level = 1
            //项目文档
            loadRootFragment(
                R.id.rl_content,
                DocumentationFragment.newInstance(file, mProjectEntity!!.owner, onFrgListener)
            )
        }else{
            //根文档
            loadRootFragment(
                R.id.rl_content,
                DocumentationFragment.newInstance(DocumentEntity("文档", -200, 0), UserUtils.getInstance().getUserOwner(), onFrgListener)
            )
        }
    }

    private fun initViews() {
        setBackOnClickListener {
            // With one back-stack entry the toolbar back arrow closes the activity; with more, it
            // goes back one step through the default back handling.
            if (supportFragmentManager.backStackEntryCount == 1) {
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onBackPressedSupport() {
        if(findViewById<LinearLayout>(R.id.toolbar_view2).visibility == View.VISIBLE){
            // If no listener has been registered, the press does nothing while the second toolbar
            // is shown.
            mOnActListener?.onCancel()
        }else{
            super.onBackPressedSupport()
        }
    }

    fun setOnActionListener(onActionListener: OnDocActivityEventListener){
        mOnActListener = onActionListener
        // The views are looked up at call time, so this must be called after the layout is in
        // place.
        val right_iv = findViewById<ImageView>(R.id.toolbar_right_iv)
        val cancel_tv = findViewById<TextView>(R.id.tv_cancel)
        val select_tv = findViewById<AppCompatTextView>(R.id.tv_select)
        onActionListener.onActivityViews(right_iv, cancel_tv, select_tv)
    }
}
