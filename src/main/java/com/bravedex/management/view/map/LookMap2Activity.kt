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
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.AMapException
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.map.AMapToastUtil
import com.bravedex.management.map.AMapUtil
import kotlinx.android.synthetic.main.activity_look_map.*
import java.text.SimpleDateFormat
import java.util.Date

class LookMap2Activity : BaseActivity<Any, BasePresenter<Any>>(),
  GeocodeSearch.OnGeocodeSearchListener, AMapLocationListener {
    private var aMap: AMap? = null
    private var geocoderSearch: GeocodeSearch? = null
    private var markOptions: MarkerOptions? = null
    /**
     * Written by both geocode callbacks; only the reverse-geocode result is shown in ed_address.
     */
    private var addressName: String? = null

    var mLocationOption: AMapLocationClientOption? = null
    private var mlocationClient: AMapLocationClient? = null

    override fun setLayID(): Int {
        return R.layout.activity_look_map

    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbar()
        mapView.onCreate(savedInstanceState)
        if (aMap == null) {
            aMap = mapView.map
            val uiSettings = aMap?.uiSettings
            uiSettings?.setLogoBottomMargin(-80)
            geocoderSearch = GeocodeSearch(this)
            geocoderSearch?.setOnGeocodeSearchListener(this)
        }
        // initMarker must follow the block above because it adds the marker to aMap with !!.
        initMarker()
        latlng = intent.getParcelableExtra<LatLng>("latlng")
        val address = intent.getStringExtra("address")
        // Falls back to a device location fix when the caller passed no "latlng"; otherwise
        // centres at zoom 15 on the given point and puts the marker there.
        if (latlng == null || aMap == null || geoMarker == null) {
            initLocation()
        } else {
            //        获取经纬度
            aMap!!.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    latlng,
                    15F
                )
            )
            geoMarker!!.position = latlng
            mapView.invalidate()
        }

        if (!TextUtils.isEmpty(address)) {
            ed_address.setText(address!!)
        }

        initOnClick()
    }

    private fun setToolbar() {
        setRightText(getString(R.string.determine))
        setRightTextClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val address = ed_address.getText().toString().trim()
                // A result is set only when both a non-blank address and a point exist; otherwise
                // the activity finishes without setting one.
                if (!TextUtils.isEmpty(address) && latlng != null) {
                    // The launching intent itself is reused as the result, so its original extras
                    // travel back with it, and "address" is overwritten by the edited text.
                    val resultIntent = intent
                    resultIntent.putExtra("address", address)
                    resultIntent.putExtra("coordinate", AMapUtil.getlocationStr(latlng))
                    // IntentConstant.LOOKMAP_RESULTCODE is the result code callers check; the coordinate string comes from
                    // AMapUtil.getlocationStr.
                    setResult(IntentConstant.LOOKMAP_RESULTCODE, resultIntent)
                }
                finish()
            }
        })
    }

    private fun initLocation() {
//        初始化定位
        mlocationClient = AMapLocationClient(this);
//        初始化定位参数
        mLocationOption = AMapLocationClientOption();
//        设置定位回调监听
        mlocationClient?.setLocationListener(this)

//        设置为单次定位
        mLocationOption?.setOnceLocation(true)

//        设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption?.setLocationMode(
            AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        );

        //设置定位间隔,单位毫秒
        mLocationOption?.interval = 2000

//        设置定位参数
        mlocationClient?.setLocationOption(mLocationOption);

//        启动定位
        mlocationClient?.startLocation();
    }

    /**
     * Forward geocodes free text with an empty city argument; the answer arrives asynchronously in
     * onGeocodeSearched.
     */
    private fun Search(s: String) {
        val query = GeocodeQuery(s, "")// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode

        geocoderSearch!!.getFromLocationNameAsyn(query)// 设置异步地理编码请求
    }

    private fun initOnClick() {
        search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val address = ed_address.getText().toString().trim()
                // Blank or whitespace-only input is ignored, so no query is sent.
                if (!TextUtils.isEmpty(address)) {
                    Search("$address")
                }
            }
        })
    }

    /**
     * Single marker that tracks the camera centre; every callback that moves the view also moves
     * it.
     */
    private var geoMarker: Marker? = null

    /**
     * Point sent back on confirm; updated on every camera move and read when the camera stops.
     */
    private var latlng: LatLng? = null

    private fun initMarker() {
        // Anchor 0.5, 0.5 centres the icon on its point, so the inflated laction_img layout sits
        // exactly on the camera target.
        markOptions = MarkerOptions().anchor(0.5f, 0.5f)
            .icon(
                BitmapDescriptorFactory.fromView(
                    LayoutInflater.from(this)
                        .inflate(R.layout.laction_img, null)
                )
            )
        geoMarker = aMap!!.addMarker(markOptions)

//        地图滑动监听
        aMap!!.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                // 在拖动完毕后，获取经纬度，也就是屏幕正中心
                latlng = geoMarker!!.position

                val latLonPoint = AMapUtil.convertToLatLonPoint(latlng!!)
                // The reply comes back in onRegeocodeSearched and replaces the text in ed_address,
                // so any typed address is overwritten after each pan.
                val query = RegeocodeQuery(latLonPoint, 200f, "autonavi")// 第一个参数表示一个Latlng
                // 第二参数表示范围多少米
                // 第三个参数表示是火系坐标系还是GPS原生坐标系
                geocoderSearch!!.getFromLocationAsyn(query)// 设置异步逆地理编码请求
            }

            override fun onCameraChange(cameraPosition: CameraPosition) {
                // Runs repeatedly during a pan, keeping latlng and the marker on the live camera
                // target.
                if (geoMarker != null) {
                    latlng = cameraPosition.target
                    geoMarker!!.position = latlng
                }
            }

        })

    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        // Success with a formatted address writes it into ed_address, success with no data shows a
        // toast, and any other code goes to AMapToastUtil.showerror.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress()
                    .getFormatAddress() != null
            ) {
                addressName = result.getRegeocodeAddress().getFormatAddress()
                ed_address.setText(addressName + "")
            } else {
                showToast("对不起，没有搜索到相关数据！")
            }
        } else {
            AMapToastUtil.showerror(this, rCode)
        }
    }

    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // Only the first match is used; with three candidates, the map moves to the one at
            // index 0.
            if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size > 0) {
                val address = result.getGeocodeAddressList()[0]
                if (address != null) {
                    aMap!!.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            AMapUtil.convertToLatLng(address.getLatLonPoint()), 15.toFloat()
                        )
                    )
                    geoMarker!!.position = AMapUtil.convertToLatLng(address.getLatLonPoint())
                    addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:" + address.getFormatAddress()
                    mapView?.invalidate()

                    // The toast joins the numbers with bare labels, e.g. latitude 39.9 and
                    // longitude 116.4 show as "39.9Latitude116.4Longitude".
                    showToast(address.getLatLonPoint().latitude.toString() + "Latitude" + address.getLatLonPoint().longitude + "Longitude")
                }
            } else {
                showToast("对不起，没有搜索到相关数据！")
            }
        } else {
            AMapToastUtil.showerror(this, rCode)
        }
    }

    /**
     * marker 跳动动画
     */
    fun jumpPoint(marker: Marker) {
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the UI thread.
        val handler = Handler()
        val start = SystemClock.uptimeMillis()
        val proj = aMap!!.projection
        val markerLatlng = marker.position
        val markerPoint = proj.toScreenLocation(markerLatlng)
        // Lifts the start point 100 screen pixels above the marker and converts it back to LatLng,
        // so the animation drops from there.
        markerPoint.offset(0, -100)
        val startLatLng = proj.fromScreenLocation(markerPoint)
        val duration: Long = 1500
        val interpolator = BounceInterpolator()
        handler.post(object : Runnable {
            override fun run() {
                val elapsed = SystemClock.uptimeMillis() - start
                val t = elapsed / duration.toFloat()
                val v = interpolator.getInterpolation(t)
                // Blends start and end by v: v = 0 puts the marker at the raised point and v = 1
                // at its original position; with v = 0.5 it sits halfway, roughly 50 pixels up.
                marker.setPosition(
                    LatLng(
                        v * markerLatlng.latitude + (1 - v) * startLatLng.latitude,
                        v * markerLatlng.longitude + (1 - v) * startLatLng.longitude
                    )
                )
                // Repeat till progress is complete.
                if (v < 1) {
                    // Reposts itself every 16 ms while v is below 1, so the loop ends only when
                    // the interpolator reports completion.
                    handler.postDelayed(this, 16)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each lifecycle override calls super first and then forwards the same event to mapView,
        // so the map creates, pauses, resumes, saves and releases its state along with the
        // activity.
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

    override fun onLocationChanged(amapLocation: AMapLocation?) {
      if (amapLocation != null) {
        // errorCode 0 means a successful fix; it only recentres the camera at zoom 15 and moves
        // the marker, and latlng is not assigned here directly.
        if (amapLocation.errorCode == 0) {
          //定位成功回调信息，设置相关消息
          amapLocation.locationType//获取当前定位结果来源，如网络定位结果，详见定位类型表
          amapLocation.getLatitude();//获取纬度
          amapLocation.getLongitude();//获取经度
          amapLocation.accuracy;//获取精度信息
          val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          val date = Date(amapLocation.time);
          df.format(date);//定位时间
            aMap!!.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(amapLocation.latitude, amapLocation.longitude),
                    15.toFloat()
                )
            )

          geoMarker!!.setPosition(LatLng(amapLocation.latitude, amapLocation.longitude));
          mapView.invalidate()
        } else {
          //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
          Log.e("AmapError", "location Error, ErrCode:" + amapLocation.errorCode + ", errInfo:"
              + amapLocation.errorInfo);
        }
      }
    }
}
