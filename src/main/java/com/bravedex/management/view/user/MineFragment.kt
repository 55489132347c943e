/*
 * Builds the user's "mine" screen: it wires each menu row and the avatar to one click handler that
 * opens other screens, starts avatar upload or confirms sign-out. The cached user profile is read
 * from local storage when the fragment is built, re-read in onResume, and re-read and redrawn when
 * an EventBus message with the SET_MY_INFO code arrives on the main thread. Views are always
 * looked up through requireView(), so they can only be touched between onViewCreated and view
 * teardown.
 */
package com.bravedex.management.view.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseFragment
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.helper.FileUploadHelper
import com.bravedex.management.mvp.contract.FilePostContract
import com.bravedex.management.mvp.contract.MineMessgeContract
import com.bravedex.management.mvp.presenter.MineMessgePresenterImpl
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.view.mine.QRActivity
import com.bravedex.management.view.mine.SettingActivity1
import com.bravedex.management.view.mine.UpdatePersonalInformationActivity
import com.norbemex.baselibrary.bean.UserInfo
import com.norbemex.baselibrary.eventbus.EventMessage
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile

import management.lxgdgj.com.xmcamera.act.CameraWifiConfigurationStep1Activity

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseFragment<MineMessgeContract.View, MineMessgePresenterImpl>(),
        MineMessgeContract.View, FilePostContract.View, View.OnClickListener {
    /**
     * Snapshot of the locally stored profile, null when none is stored; updateView does nothing
     * while it is null.
     */
    private var userInfo: UserInfo? = UserUtils.getInstance().userInfoFromLocal

    override fun initPresenter(): MineMessgePresenterImpl {
        return MineMessgePresenterImpl()
    }

    override fun setLayID(): Int {

        return R.layout.fragment_mine
    }
    companion object {
        /**
         * Arguments are set to an empty Bundle, so nothing is passed in at creation.
         */
        fun newInstance() = MineFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so requireView() inside initView already returns the
        // inflated layout.
        initView(view)
    }

    /**
     * The rootView parameter goes unused; every lookup goes through requireView(), and all eleven
     * views share this fragment as their listener, so onClick must route by view id.
     */
    fun initView(rootView: View){
        requireView().findViewById<AppCompatTextView>(R.id.item_personal_information).setOnClickListener(this@MineFragment)
        requireView().findViewById<AppCompatTextView>(R.id.item_company_information).setOnClickListener(this@MineFragment)
        requireView().findViewById<AppCompatTextView>(R.id.item_company_main_page).setOnClickListener(this@MineFragment)
        requireView().findViewById<AppCompatTextView>(R.id.item_setting).setOnClickListener(this@MineFragment)
        requireView().findViewById<AppCompatTextView>(R.id.item_help).setOnClickListener(this@MineFragment)
        requireView().findViewById<ImageView>(R.id.iv_avatar).setOnClickListener(this@MineFragment)
        requireView().findViewById<AppCompatTextView>(R.id.item_sign_out).setOnClickListener(this@MineFragment)
        requireView().findViewById<TextView>(R.id.item_camera_configuration).setOnClickListener(this@MineFragment)
        requireView().findViewById<AppCompatTextView>(R.id.item_about).setOnClickListener(this@MineFragment)
        requireView().findViewById<AppCompatTextView>(R.id.item_scan).setOnClickListener(this@MineFragment)
        requireView().findViewById<AppCompatTextView>(R.id.item_my_qrcode).setOnClickListener(this@MineFragment)
    }

    /**
     * Only onReceiver calls this, so the text and avatar are redrawn only after a SET_MY_INFO
     * event, not on resume.
     */
    fun updateView() {
        //设置姓名、电话、公司、头像
        userInfo?.apply {
            requireView().findViewById<TextView>(R.id.tv_name).text = name
            requireView().findViewById<TextView>(R.id.tv_phone).text = mobile
            requireView().findViewById<TextView>(R.id.tv_company).text = ownerName
            // The trailing 1 is passed straight through to ImageloadUtils with the host activity
            // and the stored head image URL.
            ImageloadUtils.loadImageCircleCropTrans(
                    hostAct, requireView().findViewById(R.id.iv_avatar), headurl, 1)
        }
    }

    override fun onClick(v: View?) {
        // A null view is ignored rather than matched against the ids below.
        if (v == null) {
            return
        }
        when (v.getId()) {
            com.tencent.qcloud.R.id.iv_avatar -> updateUserHeadPortrait(requireView().findViewById<ImageView>(R.id.iv_avatar))

            R.id.item_personal_information -> startActivity(Intent(activity, UpdatePersonalInformationActivity::class.java))
            R.id.item_company_information -> {

                ARouter.getInstance().build("/App/CompanyInfo").navigation()
            }
           R.id.item_company_main_page ->{  //项目部设置
               startActivity( Intent(activity, SettingActivity1::class.java))
            }
            R.id.item_setting -> { //设置
                ARouter.getInstance().build("/App/MineSetting").navigation()
            }
            R.id.item_camera_configuration -> { //摄像头配置
                startActivity(Intent(hostAct, CameraWifiConfigurationStep1Activity::class.java))
            }
            R.id.item_about -> {//关于

                ARouter.getInstance().build("/App/AppAgreement")
                    .navigation()
            }
            R.id.item_scan -> startQRCode()
            R.id.item_my_qrcode -> startActivity(Intent(activity, MyQRCodeActivity::class.java))
            // Sign-out needs a confirmation; only onConfirm logs out, and onCancel leaves the user
            // signed in.
            R.id.item_sign_out -> //退出登录
                DialogUtils.getInstance().showWarningDialog(hostAct, "提示", getString(R.string.you_will_log_out), object : DialogUtils.DialogInterface{
                    override fun onConfirm() {
                        logout()
                    }
                    override fun onCancel() {

                    }

                })

        }
    }

   private fun startQRCode(){
       startActivity(
           Intent(
               activity,
               QRActivity::class.java
           )
       )
   }
    /**
     * Order matters: local sign-out runs first, then the login screen opens, then the host
     * activity finishes so back does not return here; activity!! throws if the fragment is
     * detached.
     */
    internal fun logout() {
        UserUtils.getInstance().signOut()
        startActivity(
            Intent(
                activity,
                LoginActivity::class.java
            )
        )
        activity!!.finish()
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        // Gives this fragment's transitions a horizontal slide from the Fragmentation library.
        return DefaultHorizontalAnimator()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the cached profile but does not redraw; the views keep their old values until
        // updateView runs.
        userInfo = UserUtils.getInstance().userInfoFromLocal
    }


    /**
     * Opens the Album picker with the camera on; selectCount(1) limits the result to one file, so
     * the loop normally uploads once.
     */
    private fun updateUserHeadPortrait(imageView: ImageView){
        Album.image(activity)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(1)
                .onResult(object : Action<ArrayList<AlbumFile?>> {
                    override fun onAction(result: ArrayList<AlbumFile?>) {
                        for (file in result) {
                            // Each picked file gets its own one-element path list and its own
                            // upload call.
                            val paths = ArrayList<String>()
                            paths.add(file!!.path)
                            // The profile is re-read at callback time instead of using the cached
                            // field.
                            val userInfo = UserUtils.getInstance().userInfoFromLocal
                            FileUploadHelper.getInstance().postFile(paths, 11, userInfo?.id.toString(), true, object : FileUploadHelper.OnFileUploadCall{
                                // Only success is handled here: a toast shows and the avatar view
                                // loads the local file path, so the new image appears without
                                // fetching it back from the server.
                                override fun onSuccess(s: String?) {
                                   showToast(getString(R.string.update_avatar_successfully))
                                    ImageloadUtils.loadImageCircleCropTrans(
                                            activity, imageView, file.path, 1)
                                }

                            })
                        }
                    }

                })
                .start()
    }

    /**
     * The camera bind-code result is received but ignored.
     */
    override fun onCheckCameraBindCode(code: Int) {

    }
    override fun isRegisterEventBus(): Boolean {
        // Returning true opts this fragment in to EventBus delivery, which onReceiver below needs.
        return true
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<*>) {
        // 用户信息已更新
        if(msg.code == EventCode.SET_MY_INFO){
            // Re-reads storage before redrawing, because the event carries only a code, not the
            // new profile.
            userInfo = UserUtils.getInstance().userInfoFromLocal

            updateView()
        }
    }
}
