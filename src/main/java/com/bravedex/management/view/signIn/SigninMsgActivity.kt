package com.bravedex.management.view.signIn

import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.bravedex.management.R
import com.bravedex.management.adpter.PoiAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.entity.PoitemEntity
import com.bravedex.management.helper.FileViewHelper
import com.bravedex.management.map.MapInfoWindowAdapter
import com.bravedex.management.widget.ItemDecoration.RvItemDecoration
import com.tencent.qcloud.ui.CircleImageView
import kotlinx.android.synthetic.main.activity_signin_msg.*

class SigninMsgActivity : BaseActivity<Any, BasePresenter<Any>>() {
    private var aMap: AMap? = null
    private var mLocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    private var marker: Marker? = null
    // Holds "longitude,latitude" from the latest fix, e.g. longitude 116.4 and latitude 39.9 give
    // "116.4,39.9".
    private var location: String = ""
    var poisAdapter: PoiAdapter = PoiAdapter(mutableListOf())
    var imageHelper: FileViewHelper = FileViewHelper()

    // Fixes that are null or carry a non-zero error code are dropped, so the marker and list keep
    // their previous state.
    var mLocationListener: AMapLocationListener = AMapLocationListener { aMapLocation ->
        if (aMapLocation == null || aMapLocation.errorCode != 0) {
            return@AMapLocationListener
        }
        var dLatitude = aMapLocation.latitude
        var dLongitude = aMapLocation.longitude
        var latlng = LatLng(dLatitude, dLongitude)
        // The safe call makes the camera move do nothing if the map has not been obtained yet.
        aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 18f))
        // Removing the previous marker keeps one marker on the map across repeated fixes.
        if (marker != null) {
            marker!!.remove()
        }
        val userInfo = UserUtils.getInstance().userInfoFromLocal
        if (aMap == null) {
            return@AMapLocationListener
        }
        // With no locally stored user, the marker uses a drawable icon. Otherwise it uses the
        // default icon, centred on the point by anchor 0.5/0.5, and starts with its info window
        // hidden.
        if (null == userInfo) {
            marker = aMap?.addMarker(
                MarkerOptions().position(latlng).title("当前位置:").snippet(aMapLocation.address)
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(
                                resources,
                                R.drawable.round_img1
                            )
                        )
                    )
            )
        } else {
            val inflate = LayoutInflater.from(applicationContext).inflate(R.layout.location_my_marker, null)
            val markerIcon = inflate.findViewById<View>(R.id.marker_icon) as CircleImageView
            marker = aMap?.addMarker(
                MarkerOptions().position(latlng).title("当前位置:")
                    .anchor(0.5f, 0.5f)
                    .snippet(aMapLocation.address)
            )
            marker!!.hideInfoWindow()
        }
        // The address is the marker's snippet, so the info window opens only when the fix has one.
        if (!TextUtils.isEmpty(aMapLocation.address)) {
            marker?.showInfoWindow()
        }
        location = aMapLocation.longitude.toString() + "," + aMapLocation.latitude
        val p = LatLonPoint(aMapLocation.latitude, aMapLocation.longitude)
        val  searchUtils= PoiSearchUtils()
        // The callback compares the result's query with searchUtils.query, so results from any
        // other query are ignored.
        searchUtils.search(this, p, aMapLocation.cityCode, object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(result: PoiResult?, rCode: Int) {
                // Only code 1000 with a non-empty POI list updates the list; any other outcome
                // leaves it unchanged.
                if (rCode == 1000) {
                    if (result != null && result.pois.size > 0) {
                        // 只处理当前这次搜索的结果
                        if (result.query == searchUtils.query) {
                            val pois = result.pois
                            if (null != pois) {
                                val pans = mutableListOf<PoitemEntity>()
                                for (item: PoiItem? in pois) {
                                    if (null == item) continue
                                    // The first non-null POI is built with the extra true
                                    // argument; every later one uses the one-argument constructor.
                                    if (pans.size == 0) {
                                        pans.add(PoitemEntity(item, true))
                                    } else {
                                        pans.add(PoitemEntity(item))
                                    }
                                }
                                // setNewInstance replaces the whole list, so results from an
                                // earlier fix are discarded.
                                poisAdapter.setNewInstance(pans)
                            }
                        }
                    }
                }
            }

            override fun onPoiItemSearched(item: PoiItem?, rCode: Int) {
            }

        })
    }



    // Does nothing until initLocation has created the client.
    fun startLocation() {
        if (mLocationClient == null) {
            return
        }
        mLocationClient!!.startLocation()
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_signin_msg
    }

    override fun todo() {
        setToolbarTitle("签到")
        poisRv.layoutManager = LinearLayoutManager(this)
        poisRv.addItemDecoration(RvItemDecoration(1))
        poisRv.adapter = poisAdapter
        poisAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Every entry is rewritten, so after a click only the clicked one is true, e.g.
                // clicking position 2 of 4 clears indexes 0, 1 and 3. notifyDataSetChanged then
                // redraws all rows.
                val data = adapter.data as MutableList<PoitemEntity>
                data.forEachIndexed { index, poitemEntity ->
                    if (index == position) {
                        poitemEntity.isP_checke = true
                    } else {
                        poitemEntity.isP_checke = false
                    }
                }
                poisAdapter.notifyDataSetChanged()
            }
        })
        imageHelper.init(common_fileView, this)
        // initView must run before startLocation so that aMap is set when the first fix arrives;
        // otherwise the listener returns before adding a marker.
        initView(savedInstanceState)
        initLocation()
        startLocation()
    }

    private fun initLocation() {
        mLocationClient = AMapLocationClient(this)
        mLocationClient!!.setLocationListener(mLocationListener)
        initLocationOptoion()
    }

    private fun initLocationOptoion() {
        mLocationOption = AMapLocationClientOption()
        // 高精度定位模式
        mLocationOption!!.locationMode =
            AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // 只返回一个定位结果
        mLocationOption!!.setOnceLocationLatest(true)
        // 不允许模拟位置
        mLocationOption!!.isMockEnable = false
        mLocationOption!!.locationPurpose = AMapLocationClientOption.AMapLocationPurpose.SignIn
        if (null != mLocationClient) {
            mLocationClient!!.setLocationOption(mLocationOption)
            // 停止当前定位
            mLocationClient!!.stopLocation()
        }
    }

    private fun initView(savedInstanceState: Bundle?) {
        // The map view's onCreate must receive the saved state before its map is read below.
        mGaoDeMap.onCreate(savedInstanceState)
        // 若为空，则获取地图
        if (aMap == null) {
            aMap = mGaoDeMap.map
            // 不显示放大缩小按钮
            aMap!!.uiSettings.isZoomControlsEnabled = false
            // 不显示定位按钮
            aMap!!.uiSettings.isMyLocationButtonEnabled = false
            aMap!!.uiSettings.setLogoBottomMargin(-80)

            // Info windows, shown when a marker has an address, are drawn by this adapter.
            val markerAdapter: MapInfoWindowAdapter = MapInfoWindowAdapter(1)
            aMap!!.setInfoWindowAdapter(markerAdapter)
        }
    }

}
