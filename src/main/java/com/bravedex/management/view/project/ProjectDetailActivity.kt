/*
 * Shows one project's detail screen: header fields, cover image, linked order status, two grids of
 * feature shortcuts and a paged list of project logs, with a toolbar menu for editing, deleting,
 * finishing, reopening or saving the project as a template. The screen starts from a project or id
 * passed in the intent. An automatic pull-to-refresh then asks the presenter for both the detail
 * and the first page of logs. Presenter callbacks drive the rest: onShowData stores the fresh
 * ProjectEntity, fills the views and fetches the linked order if there is one, then rebuilds the
 * menu, log adapter and grids from that entity. showOrder records the order status that later
 * navigation and log writing check, cover uploads go through a separate file presenter, and
 * event-bus messages from other screens trigger reloads of logs or detail.
 */
package com.bravedex.management.view.project

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.adpter.ProjectFunctionAdapter
import com.bravedex.management.adpter.ProjectLogAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.FunctionItem
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.pop.CommonPopupMenu
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.common.utils.setVisible
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.OrderedTaskEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.entity.ProjectLogEntity
import com.bravedex.management.helper.OrderHelper
import com.bravedex.management.helper.ProjectOperateHelper
import com.bravedex.management.listener.MyDialogOnClickListener
import com.bravedex.management.mvp.contract.FilePostContract
import com.bravedex.management.mvp.contract.ProjectDetailContract
import com.bravedex.management.mvp.presenter.FilePostPresenterImpl
import com.bravedex.management.mvp.presenter.ProjectDetailPresenterImpl
import com.bravedex.management.utils.AppAuthorityUtils
import com.norbemex.baselibrary.utils.DrawImageUtils
import com.bravedex.management.utils.NumberConvertUtils
import com.bravedex.management.view.create.NewProjectActivity
import com.bravedex.management.view.dialog.DialogProjectFinish
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.view.hotword.CommonProjectDetailsActivity
import com.bravedex.management.view.process.template.NewProcessTemplateActivity
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

/**
 * Serves as the view for two presenters: the project presenter for detail, logs and project
 * actions, and the file presenter for cover uploads. onClick dispatches by view id for the views
 * registered with this listener.
 */
class ProjectDetailActivity : BaseActivity<ProjectDetailContract.View, ProjectDetailPresenterImpl>(), ProjectDetailContract.View, View.OnClickListener, FilePostContract.View{

    /**
     * Filled from the "Project" intent extra and replaced on every onShowData, so after each load
     * it holds the entity from the latest detail response.
     */
    @Autowired(name = "Project")
    @JvmField
    var projectBean: ProjectEntity? = null

    @Autowired
    @JvmField
    var projectId = 0

    /**
     * First feature grid, filled by initSort; both grids share itemOnclick.
     */
    private var sortAdapter = ProjectFunctionAdapter()

    /**
     * Second feature grid, populated only for the project owner; when it is empty, it and its
     * heading are hidden.
     */
    private var sortAdapter2 = ProjectFunctionAdapter()

    /**
     * Adapter for the paged log list; onShowLogs replaces or appends its data depending on offset.
     */
    private var projectAdapter: ProjectLogAdapter? = ProjectLogAdapter(ArrayList())

    /**
     * Status of the linked order, copied in showOrder, forwarded as "OrderStatus" to several
     * feature screens and checked before writing a log; it stays 999 until an order is shown, so
     * projects without an order pass 999.
     */
    private var param_order_status: Int = 999

    /**
     * Created in initPresenter and used only for the cover image upload.
     */
    private var presenterPostFile: FilePostPresenterImpl? = null

    /**
     * Page counter for logs: getLogs asks for logs starting at offset*20, so offset 2 requests
     * logs starting at item 40.
     */
    private var offset = 0

    companion object {
        /**
         * showOrder hides the view-order link when page_source equals this value.
         */
        const val SOURCE_ORDER = 1

    }

    /**
     * Read from the "source" extra and only compared with SOURCE_ORDER.
     */
    @Autowired(name = "source")
    @JvmField
    var page_source: Int = 0

    override fun setLayID(): Int {
        return R.layout.activity_project_detail
    }

    /**
     * Startup order matters: the passed bean's id is copied first so the first requests use it,
     * and initView ends with autoRefresh, which performs the first load.
     */
    override fun todo() {
        setToolbarTitle(getString(R.string.project_details))
        projectBean?.run {
            projectId = id
        }
        initView()
        coverOnClick()
    }

    /**
     * If a cover already exists, tapping opens the full-picture screen (type 12, target = project
     * id). If there is no cover, or the detail has not loaded yet, tapping starts image selection
     * for a new cover.
     */
    private fun coverOnClick() {

        findViewById<ImageView>(R.id.coverImage).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (projectBean != null && !isEmpty(projectBean!!.coverurl )) {
                    var intent = Intent(this@ProjectDetailActivity, CoverPictureActivity::class.java)
                    intent.putExtra("ImageUrl", projectBean!!.coverurl)
                    intent.putExtra("type", 12)
                    intent.putExtra("target", projectBean!!.id.toString() + "")
                    startActivity(intent)
                } else {
                    selectImage()
                }

            }

        })
    }

    /**
     * A screen opened without any id sends no request; the result arrives in onShowData.
     */
    private fun getProjectDetail() {
        if (projectId != 0)
            presenter.getProjectDetail(projectId)
    }

    private fun getLogs() {
        if (projectId != 0)
            // Before the first detail arrives, projectBean may still be null, so the owner falls
            // back to 0.
            presenter.getLogs(projectBean?.owner ?: 0, projectId, "", offset * 20)
    }

    /**
     * Both grids use four columns and turn off nested scrolling, so the outer scrolling container
     * handles scrolling for them.
     */
    private fun initView() {

        val mRecyclerView = findViewById<RecyclerView>(R.id.rv_sort)
        mRecyclerView.layoutManager = GridLayoutManager(this, 4)
        mRecyclerView.adapter = sortAdapter
        mRecyclerView.isNestedScrollingEnabled = false

        val mRecyclerView2 = findViewById<RecyclerView>(R.id.rv_sort2)
        mRecyclerView2.layoutManager = GridLayoutManager(this, 4)
        mRecyclerView2.adapter = sortAdapter2
        mRecyclerView2.isNestedScrollingEnabled = false

        sortAdapter.setOnItemClickListener(itemOnclick)
        sortAdapter2.setOnItemClickListener(itemOnclick)
        findViewById<ImageView>(R.id.writeLog).setOnClickListener(this)

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(
                MaterialHeader(this))
        // Pull-to-refresh restarts the logs from page 0 and reloads the detail, while load-more
        // keeps offset so the next page is requested.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            offset = 0
            getLogs()
            getProjectDetail()

        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            getLogs()
        }
        // Fires the refresh listener above, which performs the first load of detail and logs.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()

    }

    /**
     * Routes a tapped grid item by its type code. Every target receives the current projectBean,
     * and several also receive param_order_status; nothing happens until the detail has loaded.
     */
    private val itemOnclick = object : OnItemClickListener {

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            val bean = adapter.data[position] as FunctionItem
            if (projectBean == null) {
                return
            }
            when (bean.type) {
                12 -> startActivity(Intent(this@ProjectDetailActivity, ProjectExpenseActivity::class.java).apply {
                    putExtra("ProjectBean", projectBean)
                })
                11 -> ARouter.getInstance().build("/App/ProjectQuoteCatalog")
                        .withSerializable("Project", projectBean).navigation()
                // Owners and non-owners go to different task screens, and only the owner route
                // gets the order status.
                2 -> {
                    if (UserUtils.getInstance().compareOwner(projectBean!!.owner)) {
                        ARouter.getInstance().build("/App/ContractTaskList")
                                .withSerializable("Project", projectBean).withInt("OrderStatus", param_order_status).navigation()
                    } else {
                        ARouter.getInstance().build("/App/OrderTask")
                                .withSerializable("Project", projectBean).navigation()
                    }

                }
                3 -> {
                    ARouter.getInstance().build("/App/ProjectTeam")
                            .withSerializable("Project", projectBean).navigation()
                }
                4 -> {
                    ARouter.getInstance().build("/App/ProjectDynamic")
                            .withSerializable("Project", projectBean).navigation()
                }
                1 -> ARouter.getInstance().build("/App/ProjectProcess")
                        .withSerializable("Project", projectBean)
                        .withInt("OrderStatus", param_order_status).navigation()

                7 -> {
                    ARouter.getInstance().build("/App/DocumentationRoot")
                            .withSerializable("Project", projectBean).navigation()
                }
                5 -> ARouter.getInstance().build("/App/ProjectDeviceList")
                        .withSerializable("Project", projectBean)
                        .withInt("OrderStatus", param_order_status).navigation()
                6 -> ARouter.getInstance().build("/App/AcceptanceReport")
                        .withSerializable("Project", projectBean)
                        .withInt("OrderStatus", param_order_status).navigation()
                13 -> ARouter.getInstance().build("/App/ProjectLogs")
                        .withSerializable("Project", projectBean)
                        .withInt("OrderStatus", param_order_status).navigation()
                // The album route runs only when the project has a nonzero album id; isCompletion
                // is true when status is 4.
                19 -> {
                    if (projectBean != null && projectBean!!.album != 0)
                        ARouter.getInstance().build("/App/ProjectAlbum")
                                .withInt("AlbumId", projectBean!!.album)
                                .withInt("manager", projectBean!!.manager).withBoolean("isCompletion", projectBean!!.status==4)
                                .withInt("OrderStatus", param_order_status).navigation()
                }

                18 -> ARouter.getInstance().build("/App/ProjectCompletedApply").withSerializable("bean", projectBean).navigation()
                16 -> {
                    ARouter.getInstance().build("/App/ProjectOrderList")
                            .withSerializable("Project", projectBean)
                            .withInt("OrderStatus", param_order_status).navigation()

                }
                else -> {

                    // Any other type code opens the shared details screen, using the type as the
                    // index of the fragment to show.
                    val intent = Intent(this@ProjectDetailActivity, CommonProjectDetailsActivity::class.java)
                    intent.putExtra("ShowFragmentIndex", bean.type)
                    intent.putExtra("ProjectBean", projectBean)
                    startActivity(intent)
                }
            }

        }
    }

    /**
     * Shows the date dialog built with argument 2 (finishProject uses 1) and sends the chosen date
     * with the project id to reopenContract; onReopenContractSuccess handles the result.
     */
    private fun restartProject() {
        var dialog = DialogProjectFinish.newInstance(2)
        dialog.show(supportFragmentManager, "projectFinish")
        dialog.setOnProjectFinishDateListener(object : DialogProjectFinish.ProjectFinishDateListener {
            override fun onCall(date: String) {
                var project = projectBean
                if (project != null){
                    presenter.reopenContract(project.id, date)
                }

            }

        })
    }


    /**
     * Rebuilds the toolbar menu from projectBean on each detail load. With edit rights and no
     * linked order (orderid 0), status 4 gives only reopen, status 5 gives neither edit nor
     * finish, and any other status gives edit, delete and finish. Template saving depends only on
     * its own right, so a project with a linked order and no template right ends with no options.
     */
    private fun initRight() {

        val popupMenu = CommonPopupMenu(this)
        val listOptions = ArrayList<FunctionItem>()
        projectBean?.run {
            if (AppAuthorityUtils.canLocalProjectEdit(manager) && orderid == 0 && status != 4 &&
                    status != 5) {
                listOptions.add(FunctionItem(R.drawable.icon_popup_edit, "编辑", 1))
                listOptions.add(FunctionItem(R.drawable.icon_popup_delete, "删除", 2))
            }
            if (AppAuthorityUtils.canLocalProjectEdit(manager) && orderid == 0) {
                if (status == 4) listOptions.add(FunctionItem(R.drawable.icon_popup_completed, "重新开启", 5))
                else if (status != 5) listOptions.add(FunctionItem(R.drawable.icon_popup_completed, "完工", 4))
            }
            if (AppAuthorityUtils.canSaveProjectTemplate(manager)) {
                listOptions.add(FunctionItem(R.drawable.icon_popup_save_template, "存为模板", 164))
            }
        }
        popupMenu.addMenu(listOptions)

        var right = findViewById<TextView>(R.id.toolbar_right_tv)
        right?.setBackgroundResource(R.drawable.icon_svg_more)
        right?.visibility = View.GONE
        right?.setOnClickListener {
            projectBean?.run {
                popupMenu.show(it)
            }
        }
        // Overrides the GONE set above: the button is visible only when at least one option was
        // added.
        right.setVisible(!listOptions.isEmpty())
        popupMenu.setOnItemClickListener(object : CommonPopupMenu.OnItemListener {
            override fun onClick(item: FunctionItem) {
                // Type codes match those added above: 1 edit, 2 delete, 4 finish, 5 reopen, and
                // 164 saves a template from this project id.
                when (item.type) {
                    1 -> editProject()
                    2 -> deleteProject()
                    4 -> finishProject()
                    5 -> restartProject()
                    164 -> projectBean?.run {
                        NewProcessTemplateActivity.navTo(this@ProjectDetailActivity, id)
                    }

                }

            }
        })
    }


    /**
     * The delete request is sent only after the warning dialog is confirmed; onDeleteSuccess then
     * closes the screen.
     */
    private fun deleteProject() {
        DialogUtils.getInstance().showWarningDialog(this, "提示", "是否确定删除该项目？",
                object : MyDialogOnClickListener() {
                    override fun onConfirm() {
                        presenter.deleteProject(projectBean!!.id)

                    }
                })
    }

    /**
     * Uses the same date dialog as restartProject, built with argument 1; the chosen date goes to
     * finishProject, and onFinishSuccess closes the screen.
     */
    private fun finishProject() {
        var dialog = DialogProjectFinish.newInstance(1)
        dialog.show(supportFragmentManager, "projectFinish")
        dialog.setOnProjectFinishDateListener(object : DialogProjectFinish.ProjectFinishDateListener {
            override fun onCall(date: String) {
                presenter.finishProject(projectBean!!.id, date)
            }

        })
    }

    /**
     * Opens the project form with the current bean and "type" 1.
     */
    private fun editProject() {
        val intent = Intent(this, NewProjectActivity::class.java)
        intent.putExtra("bean", projectBean)
        intent.putExtra("type", 1)
        startActivity(intent)
    }

    /**
     * Rebuilds both grids from projectBean. For example, for the owner of a project with status 4
     * and album 0, the first grid gets types 1, 2, 13, 6, 7, 3, 4 and 18: type 5 is dropped
     * because status is 4, and type 19 because album is 0.
     */
    private fun initSort() {

        projectBean?.run {

            var listData = ArrayList<FunctionItem>()

            if (status != 4) {
                listData.add(FunctionItem(R.drawable.icon_project_video, "设备", 5))
            }

            listData.add(FunctionItem(R.drawable.icon_project_process, "流程", 1))
            listData.add(FunctionItem(R.drawable.icon_project_renwu, "任务", 2))
            listData.add(FunctionItem(R.drawable.icon_project_rizhi, "日志", 13))
            listData.add(FunctionItem(R.drawable.icon_project_yanshou, "巡检", 6))
            listData.add(FunctionItem(R.drawable.icon_project_wendang, "文档", 7))

            if (UserUtils.getInstance().compareOwner(projectBean!!.owner)) {
                listData.add(FunctionItem(R.drawable.icon_project_tuandui, "团队", 3))
                listData.add(FunctionItem(R.drawable.icon_project_dongtai, "动态", 4))

                if (projectBean!!.album != 0)
                    listData.add(FunctionItem(R.drawable.icon_project_album, "相册", 19))

                listData.add(FunctionItem(R.drawable.icon_project_completed, "竣工", 18))
            }

            sortAdapter.setNewInstance(listData)

            // The second grid holds types 11, 16 and 12 only for the owner, so non-owners see it
            // empty and hidden.
            var listData2 = ArrayList<FunctionItem>()

            if (UserUtils.getInstance().compareOwner(projectBean!!.owner)) {
                listData2.add(FunctionItem(R.drawable.icon_project_baojia, "报价", 11))
                listData2.add(FunctionItem(R.drawable.icon_project_subcontract, "分包", 16))
                listData2.add(FunctionItem(R.drawable.icon_project_expense, "报销", 12))
            }

            sortAdapter2.setNewInstance(listData2)

            if (listData2.isEmpty()) {
                findViewById<RecyclerView>(R.id.rv_sort2).visibility = View.GONE
                findViewById<TextView>(R.id.projectBoard).visibility = View.GONE
            } else {
                findViewById<RecyclerView>(R.id.rv_sort2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.projectBoard).visibility = View.VISIBLE
            }

        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back ->{
                finish()
            }
            R.id.projectAddress ->{

                if (projectBean != null) {
                    goMapNavigation()
                }
            }
            R.id.writeLog -> {
                projectBean?.run {

                    // Writing a log is refused when OrderHelper treats the stored order status as
                    // paused; with no linked order the value checked is still 999.
                    if (OrderHelper.isPauseOrder(param_order_status)) {
                        showToast("该项目/订单已暂停/已取消，不能操作！")
                        return
                    }
                    ARouter.getInstance().build("/App/NewTaskLog")
                            .withSerializable("contract", INameEntity(id, name))
                            .withInt("type", 1)
                            .navigation()

                }
            }

        }

    }

    /**
     * Opens the map address screen only after the location permissions are granted. It passes the
     * full address joined from province, city, district and street, plus the city on its own.
     */
    private fun goMapNavigation() {
        RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe {
                    if (it) {
                        projectBean?.run {
                            ARouter.getInstance().build("/App/MAP_SELECT_ADDRESS")
                                    .withString("Address", provinceName + cityName + districtName + address)
                                    .withString("City",cityName).navigation()


                        }
                    } else {
                        showToast("你未授予App权限！将无法使用该功能")
                    }
                }
    }


    /**
     * Lets the user pick one image, with the camera allowed, and passes the result together with
     * the current projectBean to updateHeadPortrait.
     */
    private fun selectImage() {
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(1)
                .onResult {
                    updateHeadPortrait(it, projectBean)
                }
                .start()
    }

    /**
     * Uploads the picked image as the project cover (type 12, target project id); nothing is sent
     * without a result, a bean and a nonzero id. On success the local file is shown at once,
     * sticky refresh events notify other screens, and the detail is reloaded so coverurl is
     * current.
     */
    private fun updateHeadPortrait(result: ArrayList<AlbumFile>?, projectEntity: ProjectEntity?) {

        if (result != null && projectEntity != null && projectBean!!.id != 0)
        {

            var paths = ArrayList<String>()

            if (result!!.size > 0) {
                paths.add(result[0].path)
            }

            presenterPostFile!!.PostFile(paths, 12, projectBean!!.id.toString() + "", true
                    , object : FilePostContract.PostFileCall {
                override fun next(it: String) {

                    showToast(getString(R.string.successful_upload))
                    ImageloadUtils.loadCenterCrop(this@ProjectDetailActivity, findViewById<ImageView>(R.id.coverImage), paths[0]
                            , 0, R.drawable.nopicture)

                    EventBusUtils.postSticky(EventMessage<Any>(EventCode.PojectDataRefresh))
                    EventBusUtils.postSticky(EventMessage<Any>(EventCode.PrjectListRefresh))

                    if (null != projectBean) {
                        getProjectDetail()
                    }

                }

            })
        }

    }

    /**
     * Besides returning the main presenter, this creates presenterPostFile, so cover uploads rely
     * on this having run.
     */
    override fun initPresenter(): ProjectDetailPresenterImpl {
        presenterPostFile = FilePostPresenterImpl(this)
        return ProjectDetailPresenterImpl()
    }

    /**
     * Ends both refresh indicators, stores the bean and fills the header. Then it rebuilds the
     * menu, log adapter and grids, which all read projectBean, so the assignment must come first.
     */
    override fun onShowData(bean: ProjectEntity) {
        hideRefreshView()
        projectBean = bean
        findViewById<TextView>(R.id.tv_name).text = handleName(bean.name)

        findViewById<TextView>(R.id.projectManager).text = String.format(getString(R.string.project_manager), bean.managerName) + "/" + bean.managerMobile

        // An orderid of 0 labels a local project; any other value labels a system project.
        findViewById<TextView>(R.id.tv_project_type).text = "项目类型：" + if (bean.orderid == 0) "本地项目" else "系统项目"

        findViewById<TextView>(R.id.projectArea).text = String.format(getString(R.string.area), NumberConvertUtils.doubleToString(bean.area))


        findViewById<TextView>(R.id.partyA).text = "甲方负责人：" + bean.contactor + "/" + bean.telephone

        findViewById<TextView>(R.id.clientName).text = "客户名称：" + bean.clientName

        findViewById<TextView>(R.id.projectBgn).text = "开工时间：" + DateUtil.formatToYMD(bean.begindate)

        findViewById<TextView>(R.id.projectDue).text = "竣工时间：" + DateUtil.formatToYMD(bean.compdate)

        findViewById<TextView>(R.id.projectAddress).text = bean.provinceName + bean.cityName + bean.districtName + bean.address

        findViewById<TextView>(R.id.projectSeq).text = "项目编号：" + bean.seq

        // Uses the default drawable when coverurl is empty, with a corner radius of 10.
        ImageloadUtils.loadImageCircleCropTransRadius(this, findViewById<ImageView>(R.id.coverImage)
                , if (isEmpty(bean.coverurl)) R.drawable.icon_default_project else bean.coverurl
                , 10, R.drawable.icon_default_project, R.drawable.icon_default_project)

        findViewById<TextView>(R.id.projectAddress).setOnClickListener(this)

        // The order is fetched by the absolute value of orderid, so -37 and 37 both fetch order
        // 37; the result arrives in showOrder.
        if (bean.orderid != 0)
            presenter.getOrder(Math.abs(bean.orderid))

        // The write-log button is shown only when ProjectOperateHelper allows operations for this
        // owner and status.
        if (ProjectOperateHelper.isCanOperate(bean.owner,bean.status)) {
            findViewById<ImageView>(R.id.writeLog).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.writeLog).visibility = View.GONE
        }

        initRight()
        initLogAdapter()
        initSort()
    }

    // The first "^~" in a stored project name is shown as "/"
    private fun handleName(name: String?) :String{

        // For example, "A^~B^~C" becomes "A/B^~C".
        if (name != null) {
            return name.replaceFirst(Regex("\\^~"), "/")
        } else {
            return ""
        }

    }

    /**
     * Sets the layout, empty view and tap handling for the log list; tapping a log opens its
     * dynamic detail together with the project owner.
     */
    private fun initLogAdapter() {

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_logs).layoutManager = layoutManager
        projectAdapter?.run {
            setEmptyView(this@ProjectDetailActivity.getEmptyView(content = "暂无日志"))
        }

        findViewById<RecyclerView>(R.id.rv_logs).adapter = projectAdapter
        projectAdapter?.run {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

                    var projectLog = projectAdapter!!.data[position]

                    projectLog?.run {
                        if (projectBean != null) {
                            ARouter.getInstance().build("/App/dynamic_details")
                                    .withSerializable("bean", projectLog).withInt("owner", projectBean!!.owner).navigation()
                        }
                    }

                }

            })
        }

    }

    /**
     * The first page (offset 0) replaces the list, later pages are appended, and offset then
     * advances. So a refresh followed by one load-more requests items from 0 and then from 20.
     */
    override fun onShowLogs(data: MutableList<ProjectLogEntity>) {
        hideRefreshView()
        if (offset == 0) {
            projectAdapter?.run {
                setNewInstance(data)
            }

        } else {
            projectAdapter?.run {
                addData(data!!)
            }

        }
        // offset counts loaded pages of 20 logs
        offset++

        projectAdapter?.run {
            setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

                    var bean = projectAdapter!!.getItem(position)
                    when (view.id) {
                        R.id.tv_like -> {
                            // A log that is already liked is ignored. Otherwise it is marked liked
                            // and its view is updated and disabled before the request, so a second
                            // tap cannot send another like.
                            if (bean.isLiker == 1)
                                return
                            bean.isLiker = 1
                            if (view is TextView) {
                                DrawImageUtils.setDrawLeft(this@ProjectDetailActivity, view, R.drawable.icon_rizhi_dianzan_s)
                                view.startAnimation(AnimationUtils.loadAnimation(this@ProjectDetailActivity, R.anim.log_like_anim))
                            }
                            view.isEnabled = false
                            view.isFocusable = false
                            presenter.likeLog(bean.id.toString() + "")

                        }

                    }
                }

            })
        }

    }

    /**
     * Stops both indicators, since either the refresh or the load-more gesture may have started
     * the request.
     */
    private fun hideRefreshView() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()

        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
    }

    override fun onCommentSuccess() {
        projectAdapter!!.notifyDataSetChanged()
    }

    /**
     * Reloads the logs from the first page so the server's like data replaces the local state.
     */
    override fun onLikeSuccess() {
        offset = 0
        getLogs()
    }

    /**
     * Closing the screen and posting EventCode.PrjectListRefresh lets list screens drop or refresh the removed
     * project.
     */
    override fun onDeleteSuccess() {
        ToastUtils.showShort(R.string.successful_operation)
        finish()
        EventBusUtils.post(EventMessage<Any>(EventCode.PrjectListRefresh))
    }

    /**
     * Same sequence as a deletion: confirms, closes the screen and posts
     * EventCode.PrjectListRefresh for list screens.
     */
    override fun onFinishSuccess() {
        ToastUtils.showShort(R.string.successful_operation)
        finish()
        EventBusUtils.post(EventMessage<Any>(EventCode.PrjectListRefresh))
    }

    /**
     * Unlike finishing, the screen stays open and reloads the detail, which rebuilds the menu and
     * grids for the new status.
     */
    override fun onReopenContractSuccess() {
        ToastUtils.showShort(R.string.successful_operation)
        EventBusUtils.post(EventMessage<Any>(EventCode.PrjectListRefresh))
        getProjectDetail()
    }

    /**
     * Shows the linked order's status block. The label comes from XConstant.getOrderStatus and
     * stays empty if that returns null. The view-order link leads to the subcontract view for the
     * order owner and to the plain order view for anyone else.
     */
    override fun showOrder(order: OrderedTaskEntity) {

        findViewById<LinearLayout>(R.id.orderStatus).visibility = View.VISIBLE


        findViewById<RoundTextView>(R.id.tv_order_status).text = ""
        val status = order.status
        val orderStatus = XConstant.getOrderStatus(status, true)
        if (orderStatus != null) {
            findViewById<RoundTextView>(R.id.tv_order_status).visibility = View.VISIBLE

            findViewById<RoundTextView>(R.id.tv_order_status).text = orderStatus.text
            findViewById<RoundTextView>(R.id.tv_order_status).setBackgroundColor(ContextCompat.getColor(this, orderStatus.bgcolor))
        }

        findViewById<TextView>(R.id.tv_view_order).setVisible(page_source != SOURCE_ORDER)

        findViewById<TextView>(R.id.tv_view_order).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (UserUtils.getInstance().compareOwner(order.owner)) {
                    ARouter.getInstance().build("/App/SubContractOrderDetails")
                            .withInt("orderId", order.id)
                            .withInt("source", 1)
                            .navigation()
                } else {
                    ARouter.getInstance().build("/App/orderDetails")
                            .withInt("orderId", order.id)
                            .navigation()
                }


            }

        })
        // Stored for the grid routes and the write-log check.
        param_order_status = order.status

        // Status 0 shows the cancel icon, any negative status shows the pause icon, and positive
        // values show no icon.
        when {
            order.status == 0 -> {
                findViewById<ImageView>(R.id.iv_order_status).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_order_status).setImageResource(R.drawable.icon_order_status_cancel)
            }
            order.status < 0 -> {
                findViewById<ImageView>(R.id.iv_order_status).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_order_status).setImageResource(R.drawable.icon_order_status_pause)
            }

            else -> {
                findViewById<ImageView>(R.id.iv_order_status).visibility = View.GONE
            }
        }
    }

    override fun onForwardedSuccess() {

    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Handled on the main thread; each branch only resets paging, reissues presenter requests or
     * forwards sticky events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvenMessge(data: EventMessage<*>) {
        when (data.code) {

            // EventCode.RefreshLog reloads logs from page 0; EventCode.COMPLETED_APPLY_SUCCESS and EventCode.REFRESH_ORDER_TIME reload the project detail.
            EventCode.RefreshLog -> {
                offset = 0
                getLogs()
            }
            EventCode.COMPLETED_APPLY_SUCCESS -> {
                getProjectDetail()
            }
            EventCode.REFRESH_ORDER_TIME -> {
                getProjectDetail()
            }
            // EventCode.chooseAPhoto reloads the detail and forwards sticky refresh events EventCode.PojectDataRefresh and EventCode.PrjectListRefresh.
            EventCode.chooseAPhoto -> {
                getProjectDetail()
                EventBusUtils.postSticky(EventMessage<Any>(EventCode.PojectDataRefresh))
                EventBusUtils.postSticky(EventMessage<Any>(EventCode.PrjectListRefresh))
            }

        }
    }


}
