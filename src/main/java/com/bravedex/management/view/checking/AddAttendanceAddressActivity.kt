/*
 * Collects a new attendance place and submits it through the presenter. The name and a
 * non-negative integer typed into item_error are read when the toolbar's right text is tapped. The
 * address and coordinate arrive only through onActivityResult from the map picker. verify() must
 * pass before the fields are bundled and sent to newAttendancePlace. The presenter then calls
 * onNewSuccess, which closes the screen and posts a refresh event.
 */
package com.bravedex.management.view.checking

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.mvp.contract.AddCheckinAddressContract
import com.bravedex.management.mvp.presenter.AddCheckinAddressPresenterImpl
import com.bravedex.management.utils.CommonParams
import com.bravedex.management.view.map.LookMap2Activity
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import kotlinx.android.synthetic.main.activity_add_checkin_address.*

/**
 * 添加考勤地点
 */
class AddAttendanceAddressActivity : BaseActivity<AddCheckinAddressContract.View,AddCheckinAddressPresenterImpl>(),AddCheckinAddressContract.View, View.OnClickListener {

    // Filled from tv_name inside verify(), so it holds the last value that was checked, not the
    // live text.
    private var name: String? = null
    // Set only in onActivityResult; stays null until a map result arrives, which makes verify()
    // fail.
    private var address: String? = null
    private var coordinate: String? = null
    // Parsed from item_error in verify(); keeps its previous value (0 at first) when parsing
    // fails.
    private var error: Int = 0


    override fun todo() {
        setToolbarTitle(getString(R.string.add_attendance_location))
        setRightText(getString(R.string.save))

        // Saving is gated on verify(), so a failed check only shows a toast and sends nothing.
        setRightTextClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (verify()) {
                    // Built only after verify() succeeds, so name, address and coordinate are
                    // non-empty and error is at least 0.
                    val params: Map<String, Any> = CommonParams.getInstance()
                        .add("name", name)
                        .add("address", address)
                        .add("coordinate", coordinate)
                        .add("mac", "")
                        .add("error", error)
                        .build()
                    // There is no return value here; a successful save comes back through
                    // onNewSuccess.
                    presenter.newAttendancePlace(params)
                }
            }
        })

        initOnClick()
    }

    private fun initOnClick() {
        tv_wifi.setOnClickListener(this)
        item_select_address.setOnClickListener(this)
    }

    override fun initPresenter(): AddCheckinAddressPresenterImpl {
        return AddCheckinAddressPresenterImpl()
    }

    override fun setLayID(): Int {
        return R.layout.activity_add_checkin_address
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.item_select_address -> {
                // Request code IntentConstant.LOOKMAP_REQUESTCODE must match the check in onActivityResult, or the picked
                // address is ignored.
                startActivityForResult(Intent(this, LookMap2Activity::class.java), IntentConstant.LOOKMAP_REQUESTCODE)
            }
            R.id.tv_wifi -> {
                // Opens the Wi-Fi selection route without asking for a result, so nothing it picks
                // is read back here.
                ARouter.getInstance().build("/App/SELECT_CHECKIN_WIFI").navigation()
            }
        }

    }

    // Checks in a fixed order: name, then error, then address, then coordinate. The first failure
    // shows its toast and returns false. For example, an item_error of "abc" or "" makes
    // Integer.parseInt throw NumberFormatException, which gives the incorrect-format toast.
    private fun verify(): Boolean {
        name = tv_name.text

        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.name_is_required))
            return false
        }

        try {
            error = Integer.parseInt(item_error.text)

            // Zero is accepted and only negative values are rejected; "-5" parses fine but stops
            // here.
            if (error < 0) {
                showToast(getString(R.string.name_is_required))
                return false
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            showToast(getString(R.string.incorrect_format))
            return false
        }


        if (TextUtils.isEmpty(address)) {
            showToast(getString(R.string.address_cannot_be_empty))
            return false
        }

        // Checked apart from address because a map result can carry an address with no coordinate
        // extra.
        if (TextUtils.isEmpty(coordinate)) {
            showToast(getString(R.string.there_may_be_an_error_in_the_address_you_entered))
            return false
        }

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A result without an Intent returns before any extras are read, so earlier picks are
        // kept.
        if (data == null)
            return

        // Only result code IntentConstant.LOOKMAP_RESULTCODE from request IntentConstant.LOOKMAP_REQUESTCODE is accepted; other results leave address and
        // coordinate unchanged.
        if (requestCode == IntentConstant.LOOKMAP_REQUESTCODE && resultCode == IntentConstant.LOOKMAP_RESULTCODE) {
            // Both fields are overwritten together, so a result missing "coordinate" clears a
            // coordinate picked earlier and makes verify() fail.
            address = data.getStringExtra("address")
            coordinate = data.getStringExtra("coordinate")
            // The label changes only for a non-empty address, but the address field above is set
            // even when it is null or empty.
            if (!TextUtils.isEmpty(address))
                item_select_address.setRightText(address)
        }
    }

    override fun onNewSuccess() {
        showToast(getString(R.string.newly_created_successfully))
        finish()
        // Posted after finish(), so listeners get event EventCode.REFRESH_ATTENDANCE_ADDRESS while this screen is closing; the
        // code must match their check.
        EventBusUtils.post(EventMessage(EventCode.REFRESH_ATTENDANCE_ADDRESS))
    }


}
