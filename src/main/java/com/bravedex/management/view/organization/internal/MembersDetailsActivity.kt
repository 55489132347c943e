package com.bravedex.management.view.organization.internal

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.FunctionItem
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.pop.CommonPopupMenu
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.im.ChatActivity
import com.bravedex.management.listener.MyDialogOnClickListener
import com.bravedex.management.mvp.contract.FilePostContract
import com.bravedex.management.mvp.contract.MemberDeatilContract
import com.bravedex.management.mvp.presenter.FilePostPresenterImpl
import com.bravedex.management.mvp.presenter.MemberDetailPresenterImpl
import com.bravedex.management.utils.AppAuthorityUtils
import com.bravedex.management.utils.UiUtils
import com.bravedex.management.view.dialog.DialogUtils
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.imsdk.TIMConversationType
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MembersDetailsActivity : BaseActivity<MemberDeatilContract.View, MemberDetailPresenterImpl>(), FilePostContract.View, MemberDeatilContract.View {
    private var userbean:UserEntity? = null
    /**
     * Upload presenter used by selectImage to send a new avatar.
     */
    private var mPostFilePresemter: FilePostPresenterImpl? = null

    override fun setLayID(): Int {
        return R.layout.activity_members_details
    }

    override fun todo() {

        setToolbarTitle(getString(R.string.memberInformation))
        mPostFilePresemter = FilePostPresenterImpl(this)
            setRightText(UiUtils.getString(R.string.edit))
        // The menu opens only once a member has been loaded.
        setRightTextClickListener {
            if(userbean!=null){
                showPopupMenu(it)
            }
        }
        // If the extra is missing or not a UserEntity, only the title and edit text are set: no
        // request is made, no buttons are wired and the layout is not adjusted.
        val data: UserEntity? = intent.getSerializableExtra("members_bean") as? UserEntity
        data?.let {
            userbean = it
            // Edit is shown when the viewer has internal organization authority or compareId
            // matches the member's id; 0 is passed when the id is absent.
            getRightView()?.visibility = if(AppAuthorityUtils.canInternalOrganizationAuthority()|| UserUtils.getInstance().compareId(userbean?.id?:0)) View.VISIBLE else View.GONE
            getDeatil()
            initBottomOnClick()
            initUI()

        }
    }

    private fun initBottomOnClick(){

        // Each button acts on the current userbean when clicked, so it uses the refreshed copy
        // once details have arrived.
        findViewById<TextView>(R.id.sendMessage).setOnClickListener { userbean?.let { ChatActivity.navToChat(this,it.imUser, TIMConversationType.C2C) } }

        findViewById<TextView>(R.id.dialNumber).setOnClickListener { userbean?.let { callPhone(it.mobile) } }

        findViewById<TextView>(R.id.sendInvitation).setOnClickListener { userbean?.let{presenter.sendInvitation(it.id)} }
    }
    /**
     * Opens the dialer with the number filled in through ACTION_DIAL and does not place the call
     * itself. For example, mobile "123" becomes "tel:123". If the CALL_PHONE request is denied, a
     * toast is shown instead.
     */
    fun callPhone(phoneNum: String) { //这里以打开系统拨号器为例
        RxPermissions(this).request(Manifest.permission.CALL_PHONE).subscribe { hasPermission ->
            if (hasPermission) {
                val intent = Intent(Intent.ACTION_DIAL)
                val data = Uri.parse("tel:" + phoneNum)
                intent.data = data
                startActivity(intent)
            } else {
                showToast("你已拒绝拨打电话权限！将无法使用该功能")
            }
        }
    }
    private fun initUI(){
        ImageloadUtils.loadCenterCrop(this, findViewById<ImageView>(R.id.headView), userbean!!.headurl,R.drawable.bg_default_client,R.drawable.bg_default_client)

        userbean?.let {
            // Status 2 reveals the invitation button; other statuses leave the button as the
            // layout defines it.
            if(it.status==2){
                findViewById<TextView>(R.id.sendInvitation).visibility = View.VISIBLE
            }

        }

        var toolbar_view = findViewById<View>(R.id.toolbar_view)
        // mutate() gives this view its own drawable state, so changing alpha here does not affect
        // other users of the same background.
        var toolbar_viewDrawable =  toolbar_view.background.mutate()
        toolbar_viewDrawable?.alpha= 0

        var titile_view = findViewById<TextView>(R.id.toolbar_title)
        titile_view.alpha = 0f

        // Heights are measured without constraints, so they are the views' natural sizes and do
        // not depend on a finished layout pass.
        var toolbar_viewHeight =  getViewHeight(toolbar_view,true)
        var bottomMenuHeight =  getViewHeight(findViewById<LinearLayout>(R.id.bottomMenu),true)
        val deviceHeight = resources.displayMetrics.heightPixels
        var navHeight = 0
        if (BarUtils.isNavBarVisible(this)) {
            navHeight = BarUtils.getNavBarHeight();
            showToast("显示虚拟键")
        }
        // Example: a 2000 px screen, 150 px toolbar, 120 px bottom menu and 100 px navigation bar
        // give preHeight 1730 and pScreenHeight 1630.
        var preHeight =  deviceHeight -toolbar_viewHeight -bottomMenuHeight

        var  pScreenHeight = preHeight - navHeight

        var contentHeight =  getViewHeight(findViewById<LinearLayout>(R.id.contentView),true)
        LogUtils.e("屏幕高度 "+deviceHeight,"头部视图 "+toolbar_viewHeight,"底部视图 "+bottomMenuHeight,"实际内容区域"+contentHeight,"预定高度"+preHeight)

        // A short profile is stretched to fill the space between toolbar and bottom menu; taller
        // content keeps its own height.
        if(contentHeight<pScreenHeight){
            findViewById<LinearLayout>(R.id.contentView).
            layoutParams.apply {
                height = pScreenHeight
                width = LinearLayout.LayoutParams.MATCH_PARENT

            }
        }
        // Header and toolbar are re-measured on every scroll event rather than cached.
        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->


            var headViewHeight =  getViewHeight(findViewById<RelativeLayout>(R.id.headViewLayout),true)
            var toolbarHeight =  getViewHeight(toolbar_view,true)
            Log.e(TAG, "onScrollChange: ${scrollX}---${scrollY}----${oldScrollX}---${oldScrollY}", )

             // Past the point where the header would slide under the toolbar, the toolbar becomes
             // fully opaque; title and header keep the alpha set by the last event that took the
             // other branch.
             if(scrollY>headViewHeight-toolbarHeight){
                 toolbar_view.background.mutate().alpha = 255
            }else{
                 // Example: header 600, toolbar 150, scrollY 225 gives alpha 0.5, so the title is
                 // half visible, the header half faded and the toolbar background alpha is 127.
                 var alpha = scrollY.toFloat()/(headViewHeight-toolbarHeight).toFloat()
                 titile_view.alpha = alpha
                 findViewById<RelativeLayout>(R.id.headViewLayout).alpha = (1-alpha)
                 var prAlpha = toolbar_view.background.mutate()
                 val ralpha = alpha*255
                 prAlpha?.alpha= ralpha.toInt()

                 Log.e(TAG, "onScrollChange"+scrollY+"透明度: "+ralpha.toInt(), )
            }


        }
    }
    private fun getDeatil(){
        userbean?.let {   presenter.getDeatil(it.id)}
    }
    /**
     * Returns 0 for a null view. With isHeight false it measures and returns the width instead.
     */
    private fun getViewHeight( view: View?, isHeight: Boolean):Int {
        // 获取View宽高
        if (view == null) {
            return 0 // 如果传入的View为null，则返回0
        }
        return if (isHeight) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.UNSPECIFIED)
            view.measuredHeight
        } else {
            view.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            view.measuredWidth
        }
    }

    override fun initPresenter(): MemberDetailPresenterImpl = MemberDetailPresenterImpl()


    /**
     * The posted event also reaches onReceiver here, so this screen finishes along with any other
     * subscribers.
     */
    override fun onSendSuccess() {
        showToast(R.string.invitationSent)
        EventBusUtils.post(EventMessage<Any?>(EventCode.GO_BACK_DEPARTMENT_MEMBERS))
    }
    @SuppressLint("SetTextI18n")
    override fun onShowDeatil(user: UserEntity) {
        // Replacing userbean means editing and resignation use the refreshed data, not the intent
        // extra.
        user?.let {

            userbean = it
            findViewById<TextView>(R.id.name).text = it.name
            findViewById<TextView>(R.id.company).text = it.ownerName
            findViewById<TextView>(R.id.tv_company).text = it.ownerName
            findViewById<ItemViewGroup>(R.id.telephone).setRightText(it.mobile)
            findViewById<ItemViewGroup>(R.id.office).setRightText(it.title)
            findViewById<ItemViewGroup>(R.id.department).setRightText(it.departmentName)
            findViewById<ItemViewGroup>(R.id.gender).setRightText(XConstant.getGender(it.gender))
            findViewById<ItemViewGroup>(R.id.idCard).setRightText(it.idnum)
            findViewById<ItemViewGroup>(R.id.birthday).setRightText(DateUtil.formatToYMD(it.birthday))
            findViewById<ItemViewGroup>(R.id.bgnDate).setRightText(DateUtil.formatToYMD(it.bgndate))
            // A status with no entry in EMPLOYEE_STATUS leaves the status badge unchanged.
            val statusData = XConstant.EMPLOYEE_STATUS.get(it.status)
            statusData?.let {
                findViewById<RoundTextView>(R.id.status).text = statusData.text
                findViewById<RoundTextView>(R.id.status).setBackgroundColor(ContextCompat.getColor(this,statusData.bgcolor))
                findViewById<RoundTextView>(R.id.status).visibility = View.VISIBLE
            }
        }
    }

    /**
     * The menu is rebuilt on each click. Edit needs the same check that shows the button; resign
     * needs organization authority alone. Item codes 1 and 106 select editUser and staffLeave.
     */
    private fun showPopupMenu(view: View) {
        val popupMenu = CommonPopupMenu(this)
        val menuList: MutableList<FunctionItem> = ArrayList<FunctionItem>()
        if(AppAuthorityUtils.canInternalOrganizationAuthority() || UserUtils.getInstance().compareId(userbean?.id?:0) ){
        menuList.add(FunctionItem(R.drawable.icon_popup_edit, "编辑", 1))
        }
        if(AppAuthorityUtils.canInternalOrganizationAuthority()){
        menuList.add(FunctionItem(R.drawable.icon_popup_completed, "离职", 106))
        }
        popupMenu.addMenu(menuList)
        popupMenu.show(view)
        popupMenu.setOnItemClickListener(object : CommonPopupMenu.OnItemListener {
            override fun onClick(item: FunctionItem) {
                when (item.type) {
                    1 -> {
                        editUser()
                    }
                    106 -> {
                        staffLeave()
                    }

                }
            }
        })
    }

    private fun editUser(){
        // Member type maps to the edit screen's mode: type 1 gives 2, type 2 gives 4, any other
        // type gives 0.
        val type = if(userbean!!.type==2) {
            4
        } else {
            0
        }
        val postType = if (userbean!!.type == 1) 2 else type
        val intent = Intent(this, NewInternalMemberActivity::class.java)
        intent.putExtra("bean",  userbean)
        intent.putExtra("type",  postType)
        startActivity(intent)
    }

    private fun staffLeave() {

        // The resignation request is sent only after the user confirms; onOperationSuccess then
        // shows a toast and closes the screen.
        DialogUtils.getInstance().showWarningDialog(this, getString(R.string.point), "确认该成员离职？", object : MyDialogOnClickListener() {
            override fun onConfirm() {
                super.onConfirm()
                userbean?.let {  presenter.memberResignation(it.id)}
            }
        })
    }

    /**
     * Delivered on the main thread because isRegisterEventBus returns true; other event codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<*>) {
        if(msg.code == EventCode.GO_BACK_DEPARTMENT_MEMBERS){
        finish()
        }
    }
    //选择图片
    fun selectImage() {
        // selectCount(1) limits the pick to one image, but the loop would upload each file
        // separately, tagged 11 with the member id. On success the header reloads from the local
        // file path rather than from the server.
        Album.image(this)
            .multipleChoice()
            .camera(true)


            .columnCount(3) //设置选择相册列数
            .selectCount(1)
            .onResult(object : Action<ArrayList<AlbumFile>> {
                override fun onAction(result: ArrayList<AlbumFile>) {
                    for (file in result) {
                        var uploadImage: ArrayList<String> = arrayListOf()
                        uploadImage.add(file.path)
                        mPostFilePresemter!!.PostFile(uploadImage, 11, "${userbean!!.id}", true, object : FilePostContract.PostFileCall {
                            override fun next(str: String) {
                                showToast(getString(R.string.update_avatar_successfully))
                                ImageloadUtils.loadImageCircleCropTrans(this@MembersDetailsActivity, findViewById<ImageView>(R.id.headView), file.path, 1)
                            }
                        })
                    }

                }
            })
            .start()
    }
    override fun onResume() {
        super.onResume()
        getDeatil()
    }
    override fun isRegisterEventBus(): Boolean = true

    /**
     * Called after a successful operation such as resignation; shows a toast and closes the
     * screen.
     */
    override fun onOperationSuccess() {
        showToast("操作成功")
        finish()
    }
}
