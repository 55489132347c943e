package com.bravedex.management.view.mine

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.entity.base.CustomerBean
import com.bravedex.management.mvp.contract.CompanySettingContract
import com.bravedex.management.mvp.contract.FilePostContract
import com.bravedex.management.mvp.presenter.CompanySettingPresenterImpl
import com.bravedex.management.mvp.presenter.FilePostPresenterImpl
import com.bravedex.management.shop.view.dialog.DialogAddressSelect2
import com.bravedex.management.view.project.CoverPictureActivity
import com.bravedex.management.widget.FixedCursorEditText
import com.norbemex.baselibrary.bean.UserInfo
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.api.ImageMultipleWrapper

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CompanyManagementActivity : BaseActivity<CompanySettingContract.View, CompanySettingPresenterImpl>(),
    CompanySettingContract.View, View.OnClickListener {
    /**
     * The param_ strings are overwritten by getFrom right before each map is built, so their
     * initial values are never sent.
     */
    private var param_name: String = ""
    /**
     * Stays 0 when no local user is stored. It is used as the record id on submit and as the
     * target for uploads and the cover screen.
     */
    private var param_onwer: Int = 0 // 公司id
    private var param_alias: String = ""
    private var param_prefix: String = ""
    private var param_license: String = ""
    private var param_address: String = ""
    private var param_contactor: String = ""
    private var param_telephone: String = ""
    /**
     * Region ids are loaded with the customer and replaced by the address dialog's choice, so a
     * submit without picking sends the stored region.
     */
    private var param_province: Int = 0
    private var param_city: Int = 0
    private var param_district: Int = 0


    private var info: UserInfo? = null

    override fun initPresenter(): CompanySettingPresenterImpl {
        return CompanySettingPresenterImpl()
    }

    override fun todo() {
        setToolbarTitle(getString(R.string.companyManagement))
        getCustomer()
        // Both the address row and the submit button send their clicks to onClick.
        val item = findViewById<ItemViewGroup>(R.id.item_address)
        item.setOnClickListener(this)
        findViewById<TextView>(R.id.btn_submit).setOnClickListener(this)
    }

    private fun getCustomer() {
        val userInfo = UserUtils.getInstance().userInfoFromLocal
        this.info = userInfo
        userInfo?.let {
            presenter?.getCustomer(it.owner)
            param_onwer = it.owner
        }

    }

    override fun setLayID(): Int {
        return R.layout.activity_company_management
    }

    /**
     * This is the View callback that fills the form with a loaded customer; a null customer
     * changes nothing.
     */
    override fun onShowCustomer(customer: CustomerBean?) {
        customer ?: return
        ImageloadUtils.loadImageCircleCropTrans(
            this,
            findViewById(R.id.headPortrait),
            customer.logourl,
            1
        )
        // The second argument is a type that goes on to CoverPictureActivity or to the upload, so
        // the logo and the license each keep their own type.
        findViewById<ImageView>(R.id.headPortrait).setImage(customer.logourl, 21)
        findViewById<ImageView>(R.id.businessLicense).setImage(customer.license, 7)
        findViewById<ItemViewGroup>(R.id.businessID).setRightText(customer.eid.toString())
        findViewById<FixedCursorEditText>(R.id.et_name).setText(customer.name)
        findViewById<FixedCursorEditText>(R.id.et_alias).setText(customer.alias)
        findViewById<FixedCursorEditText>(R.id.et_prefix).setText(customer.prefix)
        findViewById<ItemViewGroup>(R.id.contact).setRightText(customer.contactor)
        findViewById<ItemViewGroup>(R.id.et_telephone).setRightText(customer.telephone)
        findViewById<ItemViewGroup>(R.id.item_address).setRightText("${customer.provinceName}${customer.cityName}${customer.districtName}")
        // Region ids are kept here because the address row shows only names, and submit sends
        // these ids.
        param_province = customer.province
        param_city = customer.city
        param_district = customer.district
        findViewById<ItemViewGroup>(R.id.item_bizlid).setRightText(customer.bizlid)
        findViewById<ItemViewGroup>(R.id.detail_address).setRightText(customer.address)
    }

    /**
     * The click action is chosen from the URL when the customer loads. After an upload the view
     * keeps its picker action until the customer is loaded again.
     */
    private fun ImageView.setImage(url: String, type: Int) {
        if (!isEmpty(url)) {
            ImageloadUtils.loadImageCircleCropTrans(this@CompanyManagementActivity, this, url, 1)
            setOnClickListener {
                val intent = Intent(this@CompanyManagementActivity, CoverPictureActivity::class.java)
                intent.putExtra("ImageUrl", url)
                intent.putExtra("type", type)
                intent.putExtra("target", param_onwer.toString())
                startActivity(intent)
            }
        } else {
            setOnClickListener { selectImage(type, this) }
        }
    }

    override fun isRegisterEventBus(): Boolean = true

    /**
     * getFrom runs first so the map carries the current form text. LinkedHashMap keeps the keys in
     * insertion order, and "type" is always the string "1".
     */
    private fun getParams_2(): MutableMap<String, Any> {
        getFrom()
        val params = LinkedHashMap<String, Any>()
        params["id"] = param_onwer
        params["name"] = param_name
        params["alias"] = param_alias
        params["prefix"] = param_prefix
        params["license"] = param_license
        params["address"] = param_address
        params["contactor"] = param_contactor
        params["telephone"] = param_telephone
        params["type"] = "1"
        params["province"] = param_province
        params["city"] = param_city
        params["district"] = param_district
        return params
    }

    /**
     * Created directly with the activity rather than through initPresenter, and used only for
     * image uploads.
     */
    var presenterPostFile = FilePostPresenterImpl()

    /**
     * Region ids are not read here; they come from the customer or the address dialog callback.
     */
    private fun getFrom() {
        param_name = findViewById<FixedCursorEditText>(R.id.et_name).getText().toString()
        param_alias = findViewById<FixedCursorEditText>(R.id.et_alias).getText().toString()
        param_prefix = findViewById<FixedCursorEditText>(R.id.et_prefix).getText().toString()
        // The license key takes the text shown in the item_bizlid row.
        param_license = findViewById<ItemViewGroup>(R.id.item_bizlid).text.toString()
        param_address = findViewById<ItemViewGroup>(R.id.detail_address).text.toString()
        param_contactor = findViewById<ItemViewGroup>(R.id.contact).text.toString()
        param_telephone = findViewById<ItemViewGroup>(R.id.et_telephone).text.toString()

    }

    private fun selectImage(type: Int, imageView: ImageView) {
        // multipleChoice with selectCount(1) lets the user take at most one picture, from the
        // album or the camera.
        val select: ImageMultipleWrapper = Album.image(this) // Image selection.
            .multipleChoice()
            .camera(true)
            .columnCount(3)
            .selectCount(1)
        select.onResult(object : Action<java.util.ArrayList<AlbumFile>> {
            override fun onAction(result: ArrayList<AlbumFile>) {
                // The type and view are passed along so the upload and the preview go to the image
                // that was tapped.
                updateHeadPortrait(result, type, imageView)
            }
        }).start()


    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.btn_submit -> presenter?.setCustomer(getParams_2())
            R.id.item_address -> {
                // A new dialog is made on each tap. Its callback updates both the region ids that
                // submit sends and the row label, and getFrom never reads that label.
                val select = DialogAddressSelect2()
                select.setOnSelectAddressListener(object : DialogAddressSelect2.OnSelectAddressListener {
                    override fun onSelect(province: Int, city: Int, district: Int, address: String) {
                        param_province = province
                        param_city = city
                        param_district = district
                        findViewById<ItemViewGroup>(R.id.item_address).setRightText(address);
                    }

                })
                select.show(supportFragmentManager, "")

            }
        }
    }

    private fun updateHeadPortrait(result: ArrayList<AlbumFile>?, type: Int, imageView: ImageView) {
        // A null result stops here. Otherwise only the first picked file is put in the upload
        // list.
        val path = result ?: return
        val files = ArrayList<String>()
        if (path.size > 0) {
            val get = path[0]
            files.add(get.path)
        }
        presenterPostFile.PostFile(files, type, param_onwer.toString(), true,
            object : FilePostContract.PostFileCall {
                override fun next(it: String) {
                    showToast(getString(R.string.successful_upload))
                    // The preview is drawn from the local file path, not from the string the
                    // upload returns, with nopicture as the placeholder.
                    ImageloadUtils.loadCenterCrop(
                        this@CompanyManagementActivity,
                        imageView, files[0], 0,
                        R.drawable.nopicture
                    )
                }

            })

    }

    override fun onCustomerChangeSuccess() {
        showToast(R.string.successfully_modified)
        // Posts a bus event after the save so other screens can react to the change.
        EventBusUtils.post(EventMessage<Any>(1048577))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        when (msg.code) {
            // On this code the form reloads from the server and the same event is posted as after
            // a successful save.
            1118999 -> {
                getCustomer()
                EventBusUtils.post(EventMessage<Any>(1048577))
            }
        }

    }
}
