/*
 * Shows the create menu and routes each of its six entries to a creation screen: client, project,
 * acceptance report, log, task and process template. The activity is the click listener for every
 * entry and dispatches on the view id. Most entries go through ARouter paths. The project entry
 * calls SelectProcessTemplateActivity.navTo with 6, and the task entry starts NewTaskHomeActivity
 * directly. The client entry is visible only when AppAuthorityUtils.canNewClient allows it.
 */
package com.bravedex.management.view.create

import android.content.Intent
import android.view.View
import android.view.View.OnClickListener
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.utils.AppAuthorityUtils
import com.bravedex.management.view.select.SelectProcessTemplateActivity
import kotlinx.android.synthetic.main.activity_create_menu.*

class CreateMenuActivity : BaseActivity<Any, BasePresenter<Any>>(), OnClickListener {
    override fun todo() {
        setToolbarTitle(getString(R.string.add))
        initView()
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    fun initView() {
        item_new_project.setOnClickListener(this)
        newCustomer.setOnClickListener(this)
        item_new_acceptancereport.setOnClickListener(this)
        item_new_log.setOnClickListener(this)
        item_new_task.setOnClickListener(this)
        item_new_process.setOnClickListener(this)
        // Visibility is set in both branches, so without the permission the row is hidden
        // explicitly whatever the layout default is.
        if(AppAuthorityUtils.canNewClient()){
            newCustomer.visibility = View.VISIBLE
        }else{
            newCustomer.visibility = View.GONE
        }
    }

    override fun setLayID(): Int {
        return R.layout.activity_create_menu
    }

    // Ids not matched here fall through with no action.
    override fun onClick(v: View) {
        when(v.id){
            R.id.newCustomer->{
                //新建客户
                ARouter.getInstance().build("/App/NewOrUpdateClient").navigation()
            }
            R.id.item_new_project->{
                SelectProcessTemplateActivity.navTo(this,6)
            }
            R.id.item_new_acceptancereport->{
                ARouter.getInstance().build("/App/NewTaskAcceptanceReport").withInt("type", 0).navigation()
            }
            // The log route receives "type" as a serializable 1 and "source" as the int 101. The
            // acceptance-report route instead receives an int "type" of 0.
            R.id.item_new_log->{
                ARouter.getInstance().build("/App/NewTaskLog")
                            .withSerializable("type", 1)
                            .withInt("source", 101)
                            .navigation()
            }
            R.id.item_new_task->{
                startActivity(Intent(this,NewTaskHomeActivity::class.java))

            }
            R.id.item_new_process->{//新建流程模板
                ARouter.getInstance().build("/App/NewProcess").navigation()
            }
        }
    }
}
