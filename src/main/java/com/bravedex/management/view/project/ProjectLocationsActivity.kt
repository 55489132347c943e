package com.bravedex.management.view.project

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.bravedex.management.R
import com.bravedex.management.adpter.ProjectLocationAdapter
import com.bravedex.management.common.utils.closeKeyboard
import com.bravedex.management.common.utils.setEditSwitch
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.map.MapInfoWindowAdapter
import com.bravedex.management.mvp.contract.ProjectLocationsContract
import com.bravedex.management.mvp.presenter.ProjectLocationsPresenter
import com.bravedex.management.view.map.BaseMapActivity
import com.bravedex.management.view.map.MyMapLifecycleCallbacks
import com.bravedex.management.view.map.TopSmoothScroller
import com.norbemex.baselibrary.listener.SimplifyTextWatcher
import kotlinx.android.synthetic.main.activity_project_locations.*

class ProjectLocationsActivity : BaseMapActivity<ProjectLocationsContract.View, ProjectLocationsPresenter>(), ProjectLocationsContract.View {
    // Set to 15 when a project is focused and to the camera zoom plus or minus one by the zoom
    // buttons; map gestures do not update it.
    private var currentZoom = 0f //当前缩放等级
    // Read once in initMap and stays 0 if the map is null.
    private var mapMaxZoom = 0f //地图最大放大等级
    // Only a marker tap sets this; a row tap opens an info window without recording the marker
    // here.
    private var currentMark: Marker? = null
    var aMap: AMap? = null
    // BottomSheetBehavior.from returns the behavior attached to bottom_sheet's layout params, so
    // the repeated reassignments below keep pointing at the same object.
    private var behavior: BottomSheetBehavior<View>? = null
    // Kept in step with et_search and sent to the presenter when the keyboard's search action
    // fires.
    private var param_name = ""
    private var param_gdcode=""
    private var param_code=0
    override fun initPresenter(): ProjectLocationsPresenter {
        return ProjectLocationsPresenter()
    }

    // Markers on the map, one per project with a non-zero latitude; showProjects clears and
    // rebuilds it. Its indices need not match adapter positions, because projects without
    // coordinates get no marker.
    private var markers: MutableList<Marker> = mutableListOf()
    // initMap runs before the request so that aMap is set when showProjects adds markers; with a
    // null map addMarker returns null and no marker is kept.
    override fun todo() {
        setToolbarTitle("项目位置")
        initBottomSheetBehavior()
        initMap()
        initView()
        presenter.getProjects("")
    }
    override fun setMapView(): MapView {
        return Gmap
    }

    override fun setLayID(): Int {
        return R.layout.activity_project_locations
    }

    private fun initView() {
        rv_shop.run {
            layoutManager = LinearLayoutManager(this@ProjectLocationsActivity)
            adapter=locationAdapter
            isNestedScrollingEnabled = true
        }
        // Each edit is copied into tv_search so the label shows the last typed text.
        et_search.addTextChangedListener(object : SimplifyTextWatcher() {
            override fun afterTextChanged(edit: String) {
                param_name = edit
                tv_search.text = edit
            }
        })
        // Only the search action sends a request; returning false leaves the event unconsumed for
        // the editor's default handling.
        et_search.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    getProjects()
                    et_search.closeKeyboard()
                }
           }
            false
        }

    }

    // aMap is fetched only once, so later calls keep the first map instance, and mapMaxZoom is
    // read after it is set.
    private fun initMap() {
        lifecycle.addObserver(MyMapLifecycleCallbacks(Gmap))
        //设置地图
        if (aMap == null) {
            aMap = Gmap.map
            aMap?.uiSettings?.isZoomControlsEnabled = false
        }
        mapMaxZoom = aMap?.maxZoomLevel ?: 0f
          //地图点击事件
        aMap?.setOnMapClickListener {
            if (currentMark?.isInfoWindowShown == true) {
                currentMark?.hideInfoWindow()
            }
        }
        //marker点击事件
        aMap?.setOnMarkerClickListener {
            showMarkerShop(it,null)
            true
        }
        //地图缩放视角变化事件
        aMap?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition?) {

            }

            // Titles are drawn into the icons only from zoom 17 up. For example, stopping at 16.5
            // rebuilds every icon without its title, and stopping at 17.0 rebuilds it with the
            // title. Every icon is re-inflated on each camera stop, whether or not the threshold
            // was crossed.
            override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                //地图缩放结束，更新所有mark
                val zoom = cameraPosition?.zoom ?: 0f
                markers.forEach {
                    if (zoom >= 17) {
                        updateMarker(it, true)
                    } else {
                        updateMarker(it, false)
                    }
                }
            }
        })

        startLocation()
        // Each button shifts the current camera zoom by one level through setMapZoom.
        map_zoom.setOnClickListener {
            setMapZoom(true)
          }
        map_reduce.setOnClickListener {
            setMapZoom(false)
        }
    }

    // Focuses one project from either side: pass a marker to find its row, or a row entity to find
    // its marker. The sheet's peek height becomes the row's height plus dp_60, or dp_200 when the
    // adapter reports 0. The sheet then collapses, the list is cut to that row, the camera jumps
    // to zoom 15 on the marker and the list smooth-scrolls to the row. Matching uses exact
    // equality of the parsed coordinates and the title, which holds because each marker is built
    // from the same parsed values and the same name.
    private fun showMarkerShop(marker: Marker?,shop:ProjectEntity?) {
        //设置当前选中的marker
        if (null != marker) {
            currentMark = marker
            markers.forEach {
                //获取当前选中的marker的对应项目信息
                if (it == currentMark) {
                    // Every row with the same coordinates and name runs this block, so with
                    // duplicates the last match decides the scroll target.
                    locationAdapter.data.forEachIndexed { index, projectsEntity ->
                       if (projectsEntity.coordinate.getLatLng().latitude==it.position.latitude&&
                                projectsEntity.coordinate.getLatLng().longitude==it.position.longitude && projectsEntity.name.equals(it.title)
                                 ) {
                           val itemHeight = locationAdapter.getItemHeight(index)
                           behavior=BottomSheetBehavior.from(bottom_sheet)
                           // cutoverRvHeight shrinks the RecyclerView to this single row, so the
                           // collapsed sheet shows just that project.
                           if (itemHeight!=0){
                               cutoverRvHeight(index,false)
                               behavior?.setPeekHeight(itemHeight+resources.getDimensionPixelSize(R.dimen.dp_60))
                           }else  behavior?.setPeekHeight(resources.getDimensionPixelOffset(R.dimen.dp_200))
                           behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                           it?.showInfoWindow()
                           //地图移动到项目位置
                           currentZoom = 15f
                           aMap?.moveCamera(
                                   CameraUpdateFactory.newLatLngZoom(
                                           it?.position, currentZoom))
                            if (rv_shop?.layoutManager is LinearLayoutManager){
                                  val scroller = TopSmoothScroller(this)
                                  scroller.targetPosition = index
                                 (rv_shop.layoutManager as LinearLayoutManager).startSmoothScroll(scroller)
                             li_default_search.visibility = View.GONE
                           }
                        }
                    }
                }
            }
        }
        // The sheet sizing below sits outside the match test, so it runs once per marker even when
        // none matches; with no markers nothing changes at all.
        if (shop!=null){
            markers.forEach {
                //获取当前选中的项目对应的marker
                val itemHeight = locationAdapter.getItemHeight(locationAdapter.getItemPosition(shop))
                behavior=BottomSheetBehavior.from(bottom_sheet)
                if (itemHeight!=0){
                    cutoverRvHeight(locationAdapter.getItemPosition(shop),false)
                    behavior?.setPeekHeight(itemHeight+resources.getDimensionPixelSize(R.dimen.dp_60))
                }else
                    behavior?.setPeekHeight(resources.getDimensionPixelOffset(R.dimen.dp_200))
                behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                if (shop.coordinate.getLatLng().latitude==it.position.latitude&&
                        shop.coordinate.getLatLng().longitude==it.position.longitude && shop.name.equals(it.title)
                ) {
                    it?.showInfoWindow()
                    //地图移动到项目位置
                    currentZoom = 15f
                    aMap?.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                    it.position, currentZoom)
                    )
                    if (rv_shop?.layoutManager is LinearLayoutManager){
                        val scroller = TopSmoothScroller(this)
                        scroller.targetPosition = locationAdapter.getItemPosition(shop)
                        (rv_shop.layoutManager as LinearLayoutManager).startSmoothScroll(scroller)
                        li_default_search.visibility = View.GONE
                    }
                }
            }
        }
    }
    // A tap on tv_search or et_search expands the sheet. A touch-down on tv_search while the sheet
    // is hidden first collapses it, and returning false lets the click listener still fire.
    private fun initBottomSheetBehavior() {

        behavior = BottomSheetBehavior.from(bottom_sheet)
        tv_search.setOnClickListener {
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            li_default_search.visibility = View.GONE
        }
        tv_search.setOnTouchListener { view, motionEvent ->
            if(motionEvent?.action == MotionEvent.ACTION_DOWN){

                if(behavior?.state== BottomSheetBehavior.STATE_HIDDEN){
                    behavior?.state= BottomSheetBehavior.STATE_COLLAPSED
                }
            }
            false
        }

        et_search.setOnClickListener {
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Editing starts switched off and is switched on only when the sheet reaches the expanded
        // state.
        et_search.setEditSwitch(false)
        // The callback reads the behavior's current state, which BottomSheetBehavior updates
        // before notifying callbacks.
        behavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            @SuppressLint("ClickableViewAccessibility")
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                et_search.setEditSwitch(false)
                when (behavior?.state) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        li_default_search.visibility = View.GONE
                        et_search.setEditSwitch(true)
                        // Expanding or dragging restores the list to wrap content, so all rows can
                        // show again after cutoverRvHeight has cut it to one row.
                        cutoverRvHeight(0,true)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // When collapsed, the default search panel returns only if no marker
                        // exists, so an empty result keeps that panel visible.
                        if (markers.size>0){
                            li_default_search.visibility = View.GONE
                            et_search.setEditSwitch(false)
                        }else{
                            li_default_search.visibility = View.VISIBLE
                        }
                    }
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        li_default_search.visibility = View.GONE
                        cutoverRvHeight(0,true)
                    }
                    BottomSheetBehavior.STATE_SETTLING -> {
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        li_default_search.visibility = View.VISIBLE
                    }
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }


    // With isAll true the height goes back to WRAP_CONTENT and posttion is ignored. Otherwise the
    // height is set to the adapter's height for posttion, for example 180 px makes the list 180 px
    // tall. A height of 0 or less leaves the layout unchanged.
    fun cutoverRvHeight(posttion:Int,isAll:Boolean){
        if (isAll){
            val params = rv_shop.getLayoutParams();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            rv_shop.setLayoutParams(params);
        }else{
            val itemHeight = locationAdapter.getItemHeight(posttion)
             if (itemHeight>0){
                 val params = rv_shop.getLayoutParams();
                 params.height = itemHeight;
                 rv_shop.setLayoutParams(params);
             }
        }
    }

    //更改地图缩放等级
    private fun setMapZoom(isZoom:Boolean) {
        // With no map there is nothing to zoom. For example, a camera at 18 with a maximum of 19
        // gives currentZoom 19, which equals mapMaxZoom and disables map_zoom. Zooming out from 2
        // gives 1 and disables map_reduce. Both checks use exact float equality.
        val cameraPosition = aMap?.cameraPosition ?: return
        currentZoom = if (isZoom) cameraPosition.zoom + 1 else cameraPosition.zoom - 1
        aMap?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                cameraPosition.target,
                currentZoom
            )
        )
        if (currentZoom==mapMaxZoom){
            map_zoom.isEnabled=false
        }
        if (currentZoom==1f){
            map_reduce.isEnabled=false
        }
    }
    /**列表适配器*/
    private val locationAdapter = ProjectLocationAdapter()

    // Queries again with the last text typed into et_search.
    fun getProjects(){
        presenter.getProjects(param_name)
    }
    fun startLocation() {

    }
    // Old markers are removed from the map before the list is cleared, so each call replaces the
    // map contents rather than adding to them. A project whose parsed latitude is 0.0 gets no
    // marker but still appears in the list. This covers null coordinates and ones without exactly
    // two comma-separated parts.
    override fun showProjects(projects: MutableList<ProjectEntity>, isSearch: Boolean) {
        markers.forEach {
            it.remove()
        }
        markers.clear()
        for (shop in projects) {
            val latLng: LatLng = shop.coordinate.getLatLng()
            if (latLng.latitude != 0.0) {
                //添加mark
                val marker = addMarker(latLng, shop)
                if (marker != null) {
                    markers.add(marker)
                }
            }
        }
        //地图显示所有点的视野范围
        val builder = LatLngBounds.Builder()
        markers.forEach {
            builder.include(it.position)
        }
        // The padding rectangle is left 50, right 50, top 250, bottom 1000. The large bottom value
        // keeps the points above the bottom sheet. When no marker was added, the camera is left
        // as it is.
        if (markers.isNotEmpty()) {
            aMap?.animateCamera(
                    CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 50, 50, 250, 1000)
            )
        }
        // The adapter receives the full project list, so list positions follow projects, not
        // markers. Both click listeners are set again on every call.
        locationAdapter.setNewInstance (projects)
        locationAdapter.setOnItemClickListener { _, _, position ->
            val item = locationAdapter.getItem(position)
            showMarkerShop(null,item)
        }
        locationAdapter .setOnItemChildClickListener { _, view, position ->
            val item = locationAdapter.getItem(position) as ProjectEntity?
            //点击事件
            if (item!=null&&view.id==R.id.iv_go){
                ARouter.getInstance().build("/App/ProjectDetails").withInt("projectId", item.id).navigation()
            }
        }


        // A non-empty search result opens the sheet half-expanded with a dp_300 peek; any other
        // result only sets the peek to dp_70.
        if (projects.size>0&& isSearch){
            setPeekHeight(true)
             setBottomSheetState(BottomSheetBehavior.STATE_HALF_EXPANDED)
        }else  setPeekHeight(false)
    }

    // Both specs are unspecified, because the literal 0 equals makeMeasureSpec(0, UNSPECIFIED)
    // since the UNSPECIFIED mode is 0. The view therefore reports its natural height or width, and
    // a null view gives 0.
    private fun getViewHeight(view: View?, isHeight: Boolean): Int {
        if (view == null) return 0
        var w: Int
        var h: Int
        if (isHeight) {
            w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            h = 0
            view.measure(w, h)
            return view.measuredHeight
        } else {
            w = 0
            h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(w, h)
            return view.measuredWidth
        }
    }

    // Peek is dp_300 for search results and dp_70 otherwise.
    private fun setPeekHeight(isSearch: Boolean) {
        behavior = BottomSheetBehavior.from(bottom_sheet)
        if (isSearch){
            behavior?.peekHeight = resources.getDimensionPixelSize(R.dimen.dp_300)
        }else  behavior?.peekHeight = resources.getDimensionPixelSize(R.dimen.dp_70)
    }

    private fun setBottomSheetState(state:Int) {
        behavior = BottomSheetBehavior.from(bottom_sheet)
        behavior?.state = state
    }


    // Each added marker first moves the camera to its point at zoom 17, and showProjects later
    // animates to the bounds of all markers. The icon comes from an inflated view centred on the
    // point by the 0.5/0.5 anchor. The snippet joins province, city, district and address with no
    // separator. The info window adapter is set on the map again for every marker, and the method
    // returns null when aMap is null.
    private fun addMarker(latLng: LatLng, shop: ProjectEntity): Marker? {

        //地图移动到项目位置
        aMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                latLng,
                17f
            )
        )
        //生成mark的图标
        val bitmapView = LayoutInflater.from(this).inflate(R.layout.laction_img, null)
        val img = bitmapView.findViewById<ImageView>(R.id.img)
        img.setImageResource(R.drawable.icon_map_location)
        //创建mark
        val markerOptions = MarkerOptions().anchor(0.5f,0.5f)
                .position(latLng).icon(BitmapDescriptorFactory.fromView(bitmapView))
                .title(shop.name).snippet(shop.provinceName+shop.cityName+shop.districtName+shop.address)

        //默认不显示详细内容
        aMap?.setInfoWindowAdapter(MapInfoWindowAdapter(0))
        return aMap?.addMarker(markerOptions)
    }

    // Rebuilds the icon from a fresh inflation. The title text is shown only when showDetail is
    // true, and a null title shows as an empty string.
    private fun updateMarker(marker: Marker, showDetail: Boolean) {
        //生成图标
        val bitmapView = LayoutInflater.from(this).inflate(R.layout.laction_img, null)
        val img = bitmapView.findViewById<ImageView>(R.id.img)
        img.setImageResource(R.drawable.icon_map_location)
        val tv_title = bitmapView.findViewById<TextView>(com.tencent.qcloud.R.id.tv_title)
        if (showDetail){
            tv_title.visibility=View.VISIBLE
            tv_title.text = marker.title ?:""
        }else{
            tv_title.visibility=View.GONE
        }
        marker.setIcon(BitmapDescriptorFactory.fromView(bitmapView))
    }

    private fun String?.getLatLng(): LatLng {
        val latLng = this?.split(",") ?:return LatLng(0.0,0.0)
        return if (latLng.size==2) LatLng(latLng[1].toDouble(),latLng[0].toDouble()) else LatLng(0.0,0.0)
    }


}
