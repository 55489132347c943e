package com.bravedex.management.view.map

import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.BounceInterpolator
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.amap.api.services.core.AMapException
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpResponseListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.GaoDeLatlngEntity
import com.bravedex.management.map.AMapToastUtil
import com.bravedex.management.map.AMapUtil
import com.bravedex.management.mvp.model.MapModel
import com.solsaza.baselib.network.CommonResponse
import com.norbemex.baselibrary.gson.GsonUtils
import kotlinx.android.synthetic.main.activity_view_map.*

/**
 * 地图界面
 */
class ViewMapActivity : BaseActivity<Any, BasePresenter<Any>>(),
    GeocodeSearch.OnGeocodeSearchListener, AMapLocationListener {

    // mapView.onCreate has to run before mapView.map is read. The aMap null check keeps the map,
    // geocoder and style from being set up twice.
    override fun todo() {
        setToolbar()
        mapView.onCreate(savedInstanceState) // 此方法必须重写
        if (aMap == null) {
            aMap = mapView.map
            // A negative bottom margin pushes the map logo below the visible area.
            aMap?.uiSettings?.logoBottomMargin = -80//隐藏logo
            geocoderSearch = GeocodeSearch(this)
            // Registering this activity sends geocode results to onGeocodeSearched and
            // reverse-geocode results to onRegeocodeSearched.
            geocoderSearch?.setOnGeocodeSearchListener(this)
            aMap?.setCustomMapStyle(
                CustomMapStyleOptions().setEnable(true)
                    .setStyleDataPath("file:///android_asset/style.data")
                    .setStyleExtraPath("file:///android_asset/style_extra.data")
            )

        }
        // Runs whether or not aMap was just created, so param_city and param_address must already
        // be injected by this point.
        getLanlng()
    }

    /**
     * @description 根据地址获取经纬度
     */
    private fun getLanlng() {
        val model = MapModel()
        // A null city or address is sent as an empty string rather than skipping the request.
        model.getLatitudeAndLongitude(param_city ?: "", param_address ?: "", object : OnHttpResponseListener() {
            override fun onResponse(tag: Any?, response: CommonResponse?) {
                try {
                    // A parse or indexing failure is caught below and only printed, leaving latlng
                    // and the map unchanged.
                    val data = GsonUtils.fromJson(response?.body, GaoDeLatlngEntity::class.java)
                    // An empty or unparsable geocode response exits silently, so no marker is
                    // shown and "前往" does nothing while latlng stays null.
                    if (data == null || data.geocodes == null || data.geocodes.isEmpty()) return
                    // Only the first geocode match is used. The raw string is kept so the toolbar
                    // click can convert it again.
                    latlng = data.geocodes[0].location
                    gaodeLatlng = AMapUtil.getlocationLatLng(latlng)
                    if (latlng != null) {
                        // No marker is placed if the map is missing or the string did not convert
                        // to a LatLng.
                        if (aMap != null && gaodeLatlng != null) {
                            setMarker(gaodeLatlng!!)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    private var latlng: String? = null//经纬度字符串
    private var gaodeLatlng: LatLng? = null//经纬度对象
    // @JvmField exposes plain fields, so the ARouter injector can assign them from the "City" and
    // "Address" extras.
    @JvmField
    var param_city: String? = null//城市、地区
    @JvmField
    var param_address: String? = null//详细地址
    private var aMap: AMap? = null//地图对象
    // Set by setMarker. The geocode and location callbacks move this marker instead of adding a
    // new one.
    private var geoMarker: Marker? = null//标点
    private var geocoderSearch: GeocodeSearch? = null//地址解析
    private var addressName: String? = null//详细地址
    private var markOptions: MarkerOptions? = null
    private fun setToolbar() {
        setRightText("前往")
        setToolbarTitle("位置")
        setRightTextClickListener(View.OnClickListener {
            // Converting on each tap means the button does nothing until getLanlng has stored a
            // location string.
            val target = AMapUtil.getlocationLatLng(latlng)
            if (!TextUtils.isEmpty(param_address) && target != null) {
                // Built from the stored string on every tap, so it reflects the latest geocode
                // result; no route is started until a coordinate is available.
                var enpoi = Poi(param_address ?: "", target, "")
                // Only the destination and the driving mode are passed, so the route page picks
                // the start point itself.
                AmapNaviPage.getInstance().showRouteActivity(
                    this,
                    AmapNaviParams(null, null, enpoi, AmapNaviType.DRIVER),
                    null
                )
            }
        })
    }

    var mlocationClient: AMapLocationClient? = null//定位
    var mLocationOption: AMapLocationClientOption? = null//定位
    // Options are applied before startLocation, and each fix is delivered to onLocationChanged on
    // this activity.
    private fun initLocation() {
        //初始化定位
        mlocationClient = AMapLocationClient(this)
        //初始化定位参数
        mLocationOption = AMapLocationClientOption()
        mLocationOption?.setOnceLocation(true)
        //设置定位回调监听
        mlocationClient?.setLocationListener(this)
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置定位间隔,单位毫秒
        mLocationOption?.interval = 2000
        //设置定位参数
        mlocationClient?.setLocationOption(mLocationOption)
        mlocationClient?.startLocation()
    }

    private fun Search(address: String) {
        val query = GeocodeQuery(address, "")// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        geocoderSearch!!.getFromLocationNameAsyn(query)// 设置异步地理编码请求
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_view_map
    }

    // Centres the camera on the point at zoom 15 and places an icon inflated from laction_img with
    // its centre (anchor 0.5, 0.5) on the point. Each call adds another marker, and geoMarker
    // keeps only the latest one.
    private fun setMarker(latlng: LatLng) {
        aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15f))
        val markOptions = MarkerOptions().anchor(0.5f, 0.5f).position(latlng).icon(
            BitmapDescriptorFactory.fromView(
                LayoutInflater.from(this@ViewMapActivity).inflate(R.layout.laction_img, null)
            )
        )
        this.markOptions = markOptions
        geoMarker = aMap?.addMarker(markOptions)
        mapView.invalidate()
    }

    // Success only stores the formatted address in addressName. The map itself is not changed.
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.regeocodeAddress != null
                && result.regeocodeAddress.formatAddress != null
            ) {
                addressName = result.regeocodeAddress.formatAddress
            } else {
                showToast("对不起，没有搜索到相关数据！")
            }
        } else {
            AMapToastUtil.showerror(this, rCode)
        }

    }

    // On success, the camera and the marker from setMarker move to the first match, and
    // addressName combines its coordinates with its description.
    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.geocodeAddressList != null
                && result.geocodeAddressList.size > 0
            ) {
                val address = result.geocodeAddressList[0]
                if (address != null) {
                    aMap?.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            AMapUtil.convertToLatLng(address.latLonPoint), 15f
                        )
                    )
                    geoMarker!!.setPosition(AMapUtil.convertToLatLng(address.latLonPoint))
                    addressName = "经纬度值:" + address.latLonPoint + "\n位置描述:" + address.formatAddress
                    mapView.invalidate()
                    // The toast prints the latitude, then the longitude, each followed by its
                    // label.
                    showToast("" + address.latLonPoint.latitude + "Latitude" + address.latLonPoint.longitude + "Longitude")
                }
            } else {
                showToast("对不起，没有搜索到相关数据！")
            }
        } else {
            AMapToastUtil.showerror(this, rCode)
        }
    }

    // Starts a drop animation that ends on the marker's current position. A Handler created here
    // posts to the calling thread's looper.
    fun jumpPoint(marker: Marker) {
        val handler = Handler()
        val start = SystemClock.uptimeMillis()
        val proj = aMap!!.getProjection()
        val markerLatlng = marker.getPosition()
        val startPoint = proj.toScreenLocation(markerLatlng)
        // On screen, y grows downward, so -100 lifts the start point 100 pixels above the marker
        // before it is converted back to a LatLng.
        startPoint.offset(0, -100)
        val startLatLng = proj.fromScreenLocation(startPoint)
        val duration = 1500L

        val interpolator = BounceInterpolator()
        handler.post(
            ViewMapJumpPointRunnable(
                start, interpolator, duration, markerLatlng,
                startLatLng, marker, handler
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    // An error code of 0 means a valid fix. The map then recentres at zoom 15 and moves geoMarker
    // to it. Any other code is only logged.
    override fun onLocationChanged(aLocation: AMapLocation?) {
        if (aLocation != null) {
            if (aLocation!!.getErrorCode() == 0) {
                aMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(aLocation.latitude, aLocation.longitude), 15f))
                geoMarker?.position = LatLng(aLocation.latitude, aLocation.longitude)
                mapView.invalidate()
            } else {
                Log.e(
                    "AmapError",
                    "location Error, ErrCode:"
                            + aLocation!!.getErrorCode() + ", errInfo:"
                            + aLocation!!.getErrorInfo()
                )

            }
        }

    }

}
