/*
 * Shows the user's home screen: a scrolling project list with a header that holds a banner, a
 * scrolling notice, shortcut buttons, a project-type spinner and pie and bar charts summarising
 * projects. initView builds the list and header in a fixed order, then starts an automatic refresh
 * whose listener calls getDataFromNet, which asks the presenter for the project list and a
 * contract overview. Results come back through the HomeContract.View overrides, which fill the
 * adapter, the notice and the charts and close the refresh indicator. The spinner's chosen type
 * lives in mProjectType, so later refreshes and event-driven reloads reuse it. EventBus messages
 * can trigger reloads, status dialogs and a company-info update.
 */
package com.bravedex.management.view.user

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.bravedex.management.R
import com.bravedex.management.adpter.ProjectListAdapter
import com.bravedex.management.adpter.SpinnerAdapter
import com.bravedex.management.common.base.BaseFragment
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.entity.CompanyMessageEntity
import com.bravedex.management.entity.HomeCharEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.helper.GlideImageLoader
import com.bravedex.management.mvp.contract.HomeContract
import com.bravedex.management.mvp.presenter.HomePresenterImpl
import com.bravedex.management.utils.ShapeUtils
import com.bravedex.management.utils.strConvertArray
import com.bravedex.management.view.approval.ApprovalActivity
import com.bravedex.management.view.create.CreateMenuActivity
import com.bravedex.management.view.dialog.UserDialogUtils
import com.bravedex.management.view.project.ProjectListActivity
import com.bravedex.management.view.webView.BannerWebViewActivity
import com.norbemex.baselibrary.constants.ServerApi
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.Transformer
import com.youth.banner.listener.OnBannerListener

import org.greenrobot.eventbus.Subscribe
import com.bravedex.management.common.constants.EventCode

class HomeFragment : BaseFragment<HomeContract.View, HomePresenterImpl>(), HomeContract.View {
    companion object {
        /**
         * Builds the fragment with an empty argument bundle; no values are read back from it.
         */
        fun newInstance(): HomeFragment {
            val args = Bundle()
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The header's shortcut and chart views below are all found inside the inflated header layout
     * by initHeadChildView, so they stay null until it runs.
     */
    private var mTvOrder: View? = null
    private var mBarChart: BarChart? = null
    private var mTvTask: View? = null
    private var mTvNew: View? = null
    private var mPieChart: PieChart? = null
    private var mTvApply: View? = null
    private var mHeadView: View? = null
    /**
     * Holds the last list passed to onProjectData; the adapter receives the same list.
     */
    private var projectList: List<ProjectEntity> = ArrayList()
    private var projectAdapter: ProjectListAdapter? = null
    /**
     * Four colours in the order b1, b2, b4, b3. Index i is shared by the legend dots round1 to
     * round4, the pie slice for category i and bar i, so the four categories plan, implement,
     * completion and delay keep one colour everywhere.
     */
    private var colors: List<Int>? = null
    private var mTvNotification: TextView? = null
    private var mBanner: Banner? = null
    private var mMoreProject: View? = null
    /**
     * Project type sent with each overview request; 0 until the spinner picks another item.
     */
    private var mProjectType = 0


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is also fetched again through requireView() inside initView and its helpers.
        initView(view!!)
    }

    /**
     * One shared listener handles every shortcut and branches on the clicked view's id, so adding
     * a shortcut needs both a case here and a setOnClickListener call below.
     */
    private fun initOnClick() {
        val onClickListener: View.OnClickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (v == null) return
                when (v.id) {
                    R.id.li_order ->
                        ARouter.getInstance().build("/App/OrderManage2").navigation()
                    R.id.li_task -> {
                        // Returns without navigating whenever checkCompanyStatus returns true for
                        // this fragment manager and the value 2.
                        if (UserDialogUtils.checkCompanyStatus(childFragmentManager, 2)) return
                        ARouter.getInstance().build("/App/taskList").withInt("PageType", 1).navigation()
                    }
                    R.id.li_new -> activity?.startActivity(Intent(requireActivity(), CreateMenuActivity::class.java))
                    R.id.li_apply -> startActivity(Intent(requireActivity(), ApprovalActivity::class.java))
                    // Opens the project list with fragmentIndex 1 in its extras.
                    R.id.moreProject -> {
                        val intent = Intent(requireActivity(), ProjectListActivity::class.java)
                        intent.putExtra("fragmentIndex", 1)
                        startActivity(intent)
                    }
                    else -> {
                    }
                }
            }
        }
        // These fields are only set by initHeadChildView, which calls this method at its end;
        // called earlier, every safe call would skip and no button would react.
        mTvOrder?.setOnClickListener(onClickListener)
        mTvTask?.setOnClickListener(onClickListener)
        mTvNew?.setOnClickListener(onClickListener)
        mTvApply?.setOnClickListener(onClickListener)
        mMoreProject?.setOnClickListener(onClickListener)
    }

    /**
     * The order of steps matters: colors must exist before initHeadChildView paints the legend
     * dots, the header must be inflated and added before its children are looked up, and
     * initHeadChildView must assign mBanner, mPieChart and mBarChart before initBanner and the
     * chart setup use them, or those calls find nulls and do nothing.
     */
    private fun initView(view: View) {
        colors = listOf(
            ContextCompat.getColor(requireActivity(), R.color.b1),
            ContextCompat.getColor(requireActivity(), R.color.b2),
            ContextCompat.getColor(requireActivity(), R.color.b4),
            ContextCompat.getColor(requireActivity(), R.color.b3)
        )
        projectAdapter = ProjectListAdapter(ArrayList())
        val recyclerView: RecyclerView =requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        recyclerView.adapter = projectAdapter
        val headView: View? =
            LayoutInflater.from(requireActivity()).inflate(R.layout.layout_home_head, null)
        mHeadView = headView
        if (headView != null) projectAdapter?.addHeaderView(headView)
        //企业信息
        setCompanyInfo()
        initHeadChildView()
        initBanner(view)
        HomeChartUiControl.initPieChart(mPieChart)
        HomeChartUiControl.initBarChart(mBarChart)
        //判断用户的状态,除了正常不弹窗
        UserDialogUtils.showStatusDialog(childFragmentManager)
        //弹出微信关注引导
        initWxLead()
        // A pull-down or the autoRefresh call below both end up in getDataFromNet.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object :
                OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    getDataFromNet()
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(MaterialHeader(requireActivity()))
        // Starts a refresh by itself after a short delay, so data loads on first display without a
        // pull; the indicator is closed by onProjectData, onColseRefreshView or onPause.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(500, 300, 1f, false)
    }

    /**
     * Opens the WeChat guide screen only when a local user exists and has no wxuser, and either
     * the isGuideWeChat flag is unset or the installed version code exceeds the stored one. With
     * SPUtils defaults a missing flag reads false and a missing version reads -1, so a fresh
     * install shows the guide.
     */
    private fun initWxLead() {
        val userInfo = UserUtils.getInstance().userInfoFromLocal
        if (userInfo != null) {
            val isGuideWeChat = SPUtils.getInstance().getBoolean("isGuideWeChat")
            val version = SPUtils.getInstance().getInt("版本号")
            if (isEmpty(userInfo.wxuser) && (!isGuideWeChat || AppUtils.getAppVersionCode() > version)) {
                ARouter.getInstance().build("/App/WeChatLead").navigation()
            }
        }
    }

    private fun initHeadChildView() {
        // Project types parsed from XConstant.QUOTE_PROJECT_TYPE, returned as a mutable list so
        // the catch-all entry can be put first.
        val items: MutableList<INameEntity> = strConvertArray(XConstant.QUOTE_PROJECT_TYPE)
        // Index 0 is "所有项目" with id 0, the type getDataFromNet passes for the unfiltered
        // overview until another type is picked.
        items.add(0, INameEntity(0, "所有项目"))
        val spinnerAdapter = SpinnerAdapter(hostAct, items)
        val sp: AppCompatSpinner? = mHeadView?.findViewById(R.id.sp_type)
        sp?.adapter = spinnerAdapter
        sp?.setSelection(0)
        sp?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Stores the type before requesting, so a later pull-to-refresh asks for the same
                // filter; the overview is also fetched right away.
                mProjectType = items[position].id
                presenter.getContractOverview(
                    "", "",
                    items[position].id
                )
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        mTvNotification = mHeadView?.findViewById(R.id.tv_notification)
        // Setting selected lets a single-line TextView run its marquee scroll, if the layout
        // enables one.
        mTvNotification?.setSelected(true)
        mBanner = mHeadView?.findViewById(R.id.banner)
        mPieChart = mHeadView?.findViewById(R.id.pieChart)
        mBarChart = mHeadView?.findViewById(R.id.barChart)
        mTvOrder = mHeadView?.findViewById(R.id.li_order)
        mTvTask = mHeadView?.findViewById(R.id.li_task)
        mTvNew = mHeadView?.findViewById(R.id.li_new)
        mTvApply = mHeadView?.findViewById(R.id.li_apply)
        mMoreProject = mHeadView?.findViewById(R.id.moreProject)
        val round_iv_1: View? = mHeadView?.findViewById(R.id.round1)
        val round_iv_2: View? = mHeadView?.findViewById(R.id.round2)
        val round_iv_3: View? = mHeadView?.findViewById(R.id.round3)
        val round_iv_4: View? = mHeadView?.findViewById(R.id.round4)
        // Indices 0 to 3 are read unchecked, so colors must hold at least four entries.
        if (colors != null) {
            ShapeUtils.setShapeColor(round_iv_1, colors!![0])
            ShapeUtils.setShapeColor(round_iv_2, colors!![1])
            ShapeUtils.setShapeColor(round_iv_3, colors!![2])
            ShapeUtils.setShapeColor(round_iv_4, colors!![3])
        }
        initOnClick()
    }

    /**
     * Fills the avatar and short company name only for a local user whose status is 1; other
     * statuses leave the views as they are. SET_MY_INFO events call this again to show updated
     * details.
     */
    private fun setCompanyInfo() {
        val userInfo = UserUtils.getInstance().userInfoFromLocal
        if (userInfo != null && userInfo.status == 1) {
            // Looked up in the fragment's own layout, not in the header, so it works before the
            // header children are bound.
            if (requireView().findViewById<ImageView>(R.id.iv_avatar) != null) {
                ImageloadUtils.loadImageCircleCropTrans(
                    requireActivity(), requireView().findViewById(R.id.iv_avatar), userInfo.ownerLogoUrl,
                    R.drawable.ic_round_login, R.drawable.ic_round_login
                )
                requireView().findViewById<TextView>(R.id.tv_companyShortName).setText(userInfo.ownerName)
            }
        }
    }

    /**
     * Drops categories whose value is not positive but picks colours by the original index, so a
     * slice keeps its category colour. Example: values 0, 3, 2, 0 give two slices coloured
     * colors[1] and colors[2]. The input must have no more entries than colors.
     */
    private fun setPieData(entries: ArrayList<PieEntry>) {
        if (mPieChart == null) return
        val colorLists: ArrayList<Int?> = ArrayList()
        val entryLists: ArrayList<PieEntry?> = ArrayList()
        for (i in entries.indices) {
            if (entries[i].value > 0) {
                colorLists.add(colors!![i])
                entryLists.add(entries[i])
            }
        }
        val mPieDataSet = PieDataSet(entryLists, "")
        mPieDataSet.sliceSpace = 0F
        mPieDataSet.selectionShift = 0F
        mPieDataSet.colors = colorLists
        val mPieData = PieData(mPieDataSet)
        mPieData.setDrawValues(false)
        // With one remaining slice the chart shows the whole circle, so the centre reads 100%.
        if (entryLists.size == 1) {
            // 饼图描述
            mPieChart?.centerText = "100%"
            mPieChart?.setCenterTextSize(12f)
            mPieChart?.setCenterTextColor(Color.parseColor("#000000"))
            mPieChart?.setDrawCenterText(true)
            mPieData.setDrawValues(false)
        }
        mPieData.setDrawValues(false)
        mPieChart?.data = mPieData
        // Clears any highlight left from earlier data before redrawing.
        mPieChart?.highlightValues(null)
        mPieChart?.setNoDataText(getString(R.string.no_relevant_information_to_show))
        mPieChart?.invalidate()
        mPieChart?.animateY(1400, Easing.EasingOption.EaseInOutQuad)
    }

    /**
     * 设置柱状数据
     *
     * @param iBarDataSets 表示根据多少进行分多少个组
     */
    private fun setData(iBarDataSets: ArrayList<IBarDataSet>) {
        // Each data set is one coloured bar; groupBars lays them side by side in one group
        // starting at x 0.
        val data = BarData(iBarDataSets)
        // A fifth of the bar width, about 0.0308, used as both the gap between bars and the group
        // space. Group width is 4 × (0.15385 + 0.03077) + 0.03077 ≈ 0.769, which fits inside the 0
        // to 1 axis set below.
        val barSpace = 0.15384616f / 5
        data.barWidth = 0.15384616f
        // 设置文字大小
        data.setValueTextSize(10f)
        // 设置组的整体宽度
        data.groupBars(barSpace, barSpace, barSpace)
        data.setValueTextColor(Color.BLACK)
        data.isHighlightEnabled = false
        val xAxis = mBarChart?.xAxis
        if (xAxis != null) {
            xAxis.axisMinimum = 0f
            // The axis spans exactly one group, so only the four bars of this group show.
            xAxis.axisMaximum = 1f
            // 标签居中
            xAxis.setCenterAxisLabels(true)
        }
        mBarChart?.data = data
        mBarChart?.animateY(1000, Easing.EasingOption.Linear)
        mBarChart?.animateX(1000, Easing.EasingOption.Linear)
    }

    /**
     * Depends on initHeadChildView having found the banner; otherwise it returns and no banner is
     * set up.
     */
    private fun initBanner(view: View) {
        if (mBanner == null) return
        mBanner!!
            .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
            .setImageLoader(GlideImageLoader())
            .setImages(ServerApi.BANNER_URLS2.asList())
            .setBannerAnimation(Transformer.Default)
            .isAutoPlay(true)
            .setDelayTime(2500)
            .start()
        mBanner!!.setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {
                // Every slide opens the same BannerWebViewActivity; the position is not passed
                // along.
                ActivityUtils.startActivity(Intent(requireActivity(), BannerWebViewActivity::class.java))
            }
        })
    }

    /**
     * 获取相关的数据
     */
    private fun getDataFromNet() {
        // Only users with status 1 load data. For anyone else nothing is requested, so the refresh
        // indicator is left to onPause or onColseRefreshView to close.
        val userInfo = UserUtils.getInstance().userInfoFromLocal
        if (userInfo != null && userInfo.status == 1) {
            presenter.getProjectList()
            // Empty strings and the spinner's selected type ask for the overview. Type 0, the
            // spinner's first item, means no filter.
            presenter.getContractOverview("", "", mProjectType)
        }
    }

    /**
     * Receives EventBus messages because isRegisterEventBus returns true. The code checks run one
     * after another rather than as exclusive branches.
     */
    @Subscribe
    fun onEvent(event: EventMessage<Any>) {
        if (event.code == EventCode.PrjectListRefresh) {
            getDataFromNet()
        }
        if (event.code == EventCode.CHECK_CURRENT_USER_STATUS) {
            UserDialogUtils.showStatusDialog(childFragmentManager)
        }
        if (event.code == EventCode.SET_MY_INFO) {
            // Shows the status dialog again and then reloads the avatar and name from local user
            // info.
            UserDialogUtils.showStatusDialog(childFragmentManager)
            setCompanyInfo()
        }
    }

    override fun initPresenter(): HomePresenterImpl {
        return HomePresenterImpl()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun setLayID(): Int {
        return R.layout.fragment_home
    }

    /**
     * replaceData swaps the rows while keeping the header, then the pull-to-refresh indicator is
     * closed.
     */
    override fun onProjectData(data: List<ProjectEntity>) {
        projectList = data
        if (projectAdapter != null) {
            projectAdapter!!.replaceData(data)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
    }

    override fun onShowFirstMsg(msg: CompanyMessageEntity) {
        // An id of 0 means there is no message to show, so the notice line is hidden.
        if (msg.id == 0) {
            mTvNotification?.visibility = View.GONE
        } else {
            mTvNotification?.setVisibility(View.VISIBLE)
            // Builds a styled string of title, a colon and message at 13 with bold styling,
            // written into the same TextView held in mTvNotification.
            SpanUtils.with(requireView().findViewById<TextView>(R.id.tv_notification))
                .append(msg.title)
                .append(":")
                .setFontSize(13, true)
                .setBold()
                .append(msg.message)
                .setFontSize(13, true)
                .create()

            // Clicking posts GO_PLACARD_LIST on EventBus instead of navigating directly.
            mTvNotification?.setOnClickListener { EventBusUtils.post(EventMessage<Any>(EventCode.GO_PLACARD_LIST)) }
        }
    }

    /**
     * Fills the totals and the four category counts, then feeds quantities to the pie and areas to
     * the bars. Example: quantities 2, 3, 1, 0 give a total of 6 and a pie of three slices. Both
     * charts are dereferenced with !!, so they must have been found in the header.
     */
    override fun onChartData(data: HomeCharEntity) {
        mBarChart!!.visibility = View.VISIBLE
        mPieChart!!.visibility = View.VISIBLE
        val projectTotal: Int =data.todoQty+data.doingQty+data.doneQty+data.delayQty
        requireView().findViewById<TextView>(R.id.tv_projectSum)
            .setText(
                String.format(
                    getString(R.string.total_number_of_projects),
                    projectTotal
                )
            )
        // Areas are summed as doubles and shown through the total_area_of_project format.
        val projectArea: Double = data.todoArea+data.doingArea+data.doneArea+data.delayArea
        requireView().findViewById<TextView>(R.id.tv_projectAreaSum)
            .setText(
                String.format(
                    getString(R.string.total_area_of_project),
                    projectArea
                )
            )
        requireView().findViewById<TextView>(R.id.tv_plan)
            .setText(String.format(getString(R.string.intend_project), data.todoQty))
        requireView().findViewById<TextView>(R.id.tv_processing)
            .setText(String.format(getString(R.string.implement_project), data.doingQty))
        requireView().findViewById<TextView>(R.id.tv_done)
            .setText(String.format(getString(R.string.completion_project), data.doneQty))
        requireView().findViewById<TextView>(R.id.tv_delay)
            .setText(String.format(getString(R.string.deferred_project), data.delayQty))
        val mPieDatas = ArrayList<PieEntry>()
        mPieDatas.add(PieEntry(data.todoQty.toFloat(), getString(R.string.plan)))
        mPieDatas.add(PieEntry(data.doingQty.toFloat(), getString(R.string.implement)))
        mPieDatas.add(PieEntry(data.doneQty.toFloat(), getString(R.string.completion)))
        mPieDatas.add(PieEntry(data.delayQty.toFloat(), getString(R.string.delay)))
        setPieData(mPieDatas)
        //设置数据
        val values = floatArrayOf(
            data.todoArea.toFloat(),
            data.doingArea.toFloat(),
            data.doneArea.toFloat(),
            data.delayArea.toFloat()
        )
        //设置柱形
        val iBarDataSets = ArrayList<IBarDataSet>()
        // Builds one single-entry data set per colour, which gives the four side-by-side bars that
        // setData groups; colors must not hold more entries than values.
        for (i in colors!!.indices) {
            val entries = ArrayList<BarEntry>()
            entries.add(BarEntry(i.toFloat(), values[i]))
            val barDataSet1 = BarDataSet(entries, getString(R.string.project_statistics))
            barDataSet1.color = colors!![i] //设置单根柱子颜色
            barDataSet1.setFormLineWidth(2.0f)
            barDataSet1.setFormSize(15.0f)
            iBarDataSets.add(barDataSet1)
        }
        setData(iBarDataSets)
    }

    override fun onResume() {
        super.onResume()
        // Restarts banner auto-play each time the fragment returns to the foreground.
        if (mBanner != null) mBanner!!.startAutoPlay()
        // Requests the latest notice on every resume, so onShowFirstMsg keeps the notice line
        // current.
        if (presenter != null) presenter.getFirstMsg()
    }

    override fun onPause() {
        // Closes any refresh still running so the indicator does not stay when the fragment comes
        // back.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        super.onPause()
    }

    override fun onColseRefreshView() {
        // Lets the presenter close the refresh indicator, for example when a request ends without
        // project data.
        if (requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }
}
