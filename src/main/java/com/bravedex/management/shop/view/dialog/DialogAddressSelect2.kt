/*
 * A dialog that lets the user pick a province, a city and, in three-level mode, a district from
 * wheels filled by chained AddressModel requests. loadProvinces fetches with id 0 and then calls
 * loadCities for the first province, and loadCities calls loadDistricts only when type is P_C_C.
 * Choosing on a wheel clears the lower levels and reloads the next one. The chosen ids and names
 * live in the m_ fields, and the confirm button joins the names into one address string and passes
 * it to any listener that is set.
 */
package com.bravedex.management.shop.view.dialog

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.bravedex.management.R
import com.bravedex.management.common.base.CommonDialog
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.entity.AddressEntity
import com.bravedex.management.mvp.model.AddressModel

/**
 *
 * 省、市、区地址选择器
 *
 *
 */

class DialogAddressSelect2 : CommonDialog() {

    var type: Int = 0    //type=0 表示弹出省市区三级联动 ，反之弹出省市二级联动
    var mListener: OnSelectAddressListener? = null
    var mListener2: OnSelectAddressListener2? = null
    val model = AddressModel()

    /**
     * These are the ids of the current selection, where 0 means not chosen. loadCities and
     * loadDistricts return early when given 0.
     */
    var m_province: Int = 0
    var m_city: Int = 0
    var m_district: Int = 0

    /**
     * This is passed as the tag argument to every getAddress call.
     */
    private val what = 1024

    /**
     * These names match the ids above, and an empty name means nothing is chosen at that level.
     */
    var m_provinceName: String = ""
    var m_cityName: String = ""
    var m_districtName: String = ""

    interface OnSelectAddressListener {
        fun onSelect(province: Int, city: Int, district: Int, address: String)
    }

    interface OnSelectAddressListener2 {
        fun onSelect(province: Int, city: Int, district: Int, provinceName: String, cityName: String, districtName: String, address: String)
    }

    companion object {
        const val P_C_C = 0   //省市区 三级
        const val P_C = 1     //省市 二级
        /**
         * Stores type in the fragment arguments, and onCreate reads it back.
         */
        fun newInstance(type: Int): DialogAddressSelect2 {
            val select = DialogAddressSelect2()
            val bundle = Bundle()
            bundle.putInt("type", type)
            select.arguments = bundle
            return select
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // With no arguments, type keeps its default of 0, which is P_C_C.
            type = if (arguments != null) requireArguments().getInt("type") else 0
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.e("DialogAddressSelect2","初始化Dialog")
        initStatusBar()
        return inflater.inflate(R.layout.dialog_address_select2_layout, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // All three wheels stay hidden until their data arrives, and each load makes its own wheel
        // visible.
        getView()!!.findViewById<WheelView>(R.id.province).visibility = View.GONE
        getView()!!.findViewById<WheelView>(R.id.city).visibility = View.GONE
        getView()!!.findViewById<WheelView>(R.id.county).visibility = View.GONE
        loadProvinces()
        getView()!!.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }
        getView()!!.findViewById<TextView>(R.id.determine).setOnClickListener {
            // In P_C mode no districts are loaded and m_districtName stays empty, so the address
            // is the province name followed by the city name.
            val addressName = m_provinceName + m_cityName + m_districtName
            if (mListener != null) mListener!!.onSelect(m_province, m_city, m_district, addressName)
            if (mListener2 != null) mListener2!!.onSelect(m_province, m_city, m_district, m_provinceName, m_cityName, m_districtName, addressName)
            dismiss()
        }
        getView()!!.findViewById<View>(R.id.bg).setOnClickListener { dismiss() }
    }

    private fun loadProvinces() {
        // Id 0 is used for the province level, while loadCities and loadDistricts pass the
        // parent's id.
        model.getAddress(0, what, object : OnHttpEntitysListener<AddressEntity>() {
            override fun onSucceed(tag: Any?, data: List<AddressEntity>) {

                // transformData never returns an empty list, so the address[0] lookups below stay
                // in range.
                val address = transformData(data)
                val size = address.size
                println(size)
                // view is null once the dialog is gone. The wheel is then skipped, but loadCities still
                // runs with the current m_province.
                val provinceWheelView = view?.findViewById<WheelView>(R.id.province)
                provinceWheelView?.apply {
                    setCyclic(false)
                    adapter = ArrayWheelAdapter(address)
                    setIsOptions(true)
                    visibility = View.VISIBLE
                    setCurrentItem(0)
                    setOnItemSelectedListener {
                        m_province = address[it].id
                        m_provinceName = address[it].name
                        // Clears the city and district, so an older lower selection cannot be
                        // confirmed while the next level loads.
                        clearAddress(true, false, false)
                        loadCities(address[it].id)
                    }
                    // The wheel starts on index 0, so that entry becomes the selection without the
                    // user scrolling.
                    m_province = address[0].id
                    m_provinceName = address[0].name
                }
                loadCities(m_province)
            }
        })
    }

    fun loadCities(provinceId: Int) {
        // Id 0 means no province is chosen, so no request is made and the city wheel keeps its
        // previous content.
        if (provinceId == 0) return
        model.getAddress(provinceId, what, object : OnHttpEntitysListener<AddressEntity>() {
            override fun onSucceed(tag: Any?, data: List<AddressEntity>) {
                val address = transformData(data)
                val cityWheelView = view?.findViewById<WheelView>(R.id.city)
                cityWheelView?.apply {
                    setCyclic(false)
                    adapter = ArrayWheelAdapter(address)
                    setIsOptions(true)
                    visibility = View.VISIBLE
                    setCurrentItem(0)
                    setOnItemSelectedListener {
                        m_city = address[it].id
                        m_cityName = address[it].name
                        clearAddress(true, true, false)
                        // In P_C mode the chain ends at cities.
                        if (type == P_C_C) loadDistricts(m_city)
                    }
                    m_city = address[0].id
                    m_cityName = address[0].name
                }
                // Loads the districts for the first city, which is selected by default.
                if (type == P_C_C) loadDistricts(m_city)
            }
        })

    }

    fun loadDistricts(cityId: Int) {
        // Id 0 makes no request, so the district wheel keeps its previous content.
        if (cityId == 0) return
        model.getAddress(cityId, what, object : OnHttpEntitysListener<AddressEntity>() {
            override fun onSucceed(tag: Any?, data: List<AddressEntity>) {
                val address = transformData(data)
                val countyWheelView = view?.findViewById<WheelView>(R.id.county)
                countyWheelView?.apply {
                    adapter = ArrayWheelAdapter(address)
                    visibility = View.VISIBLE
                    setCyclic(false)
                    setCurrentItem(0)
                    setOnItemSelectedListener {
                        m_district = address[it].id
                        m_districtName = address[it].name
                    }
                    // The first district becomes the default selection, matching
                    // setCurrentItem(0).
                    m_district = address[0].id
                    m_districtName = address[0].name
                }
            }
        })

    }

    /**
     *
     * @param keepProvince 为 false 时清除 Province
     * @param keepCity 为 false 时清除 City
     * @param keepDistrict 为 false 时清除 District
     */
    fun clearAddress(keepProvince: Boolean, keepCity: Boolean, keepDistrict: Boolean) {
        // For example, clearAddress(true, false, false) resets the city and district to 0 with
        // empty names and leaves the province as it is.
        if (!keepProvince) {
            m_province = 0
            m_provinceName = ""
        }
        if (!keepCity) {
            m_city = 0
            m_cityName = ""
        }
        if (!keepDistrict) {
            m_district = 0
            m_districtName = ""
        }
    }

    /**
     *
     * 过滤地址集合中的 name 为空的数据
     * 过滤后为空时 初始化一条数据并返回
     */
    fun transformData(data: List<AddressEntity>?): List<AddressEntity> {
        // Drops entries whose name is null or empty, and treats a null list like an empty one.
        val entities: List<AddressEntity>? = data?.filter { item -> !TextUtils.isEmpty(item.name) }
        if (null == entities || entities.isEmpty()) {
            // This single default entry keeps the callers' address[0] lookups in range.
            return mutableListOf(AddressEntity())
        }
        return entities.toMutableList()
    }

    /**
     *
     * dialog 外部回调
     */
    fun setOnSelectAddressListener(listener: OnSelectAddressListener) {
        this.mListener = listener
    }

    /**
     * Each listener type is held in its own field, so setting one replaces only the earlier
     * listener of that type.
     */
    fun setOnSelectAddressListener(listener: OnSelectAddressListener2) {
        this.mListener2 = listener
    }

}
