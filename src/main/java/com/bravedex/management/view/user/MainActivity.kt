/*
 * Home shell that hosts four tab fragments in one container and switches between them by hiding
 * all of them and showing the selected one, while swapping the matching bottom icon to its
 * selected drawable. On start it checks for upgrades, logs in to IM when a stored user exists, and
 * requests storage and location permissions. Each onResume refreshes the online user record and
 * the notification badge. EventBus messages can trigger another user refresh or jump to the
 * notification tab, and two back presses within two seconds close the screen.
 */
package com.bravedex.management.view.user

import android.Manifest
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.FragmentTransaction

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.app.TencentUtils
import com.bravedex.management.cache.ContactsUtils
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.mvp.model.NotificationModel
import com.bravedex.management.mvp.model.UModel
import com.bravedex.management.view.notification.NotificationHomeFragment
import com.bravedex.management.widget.BadgeView
import com.norbemex.baselibrary.bean.UserInfo
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.bugly.beta.Beta

import kotlinx.android.synthetic.main.activity_main.*

import me.yokeyword.fragmentation.SupportFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Main主页
 */

class MainActivity : BaseActivity<Any, BasePresenter<Any>>(), View.OnClickListener{

    override fun setLayID(): Int {
        return R.layout.activity_main
    }

    override fun todo() {
        setTAG(javaClass.name)

        hideLeft()
        initView()
        //检查更新
        Beta.checkUpgrade(false,false)
        // IM login is skipped when no user info is stored.
        val userInfoBean = UserUtils.getInstance().loginUserInfo
        if (userInfoBean!=null){
            TencentUtils.getInstance().Login(userInfoBean.imUser,userInfoBean.extprops)
        }
        requestUserPermission()
    }
    /**
     * 开启权限
     */
    private fun requestUserPermission() {
        val permissions = RxPermissions(this)
        // RxPermissions emits one combined result for the whole array, true only if every
        // permission is granted, so denying any one of the four shows the toast.
        permissions.request(*MainActivity.permissions)
                .subscribe { granted ->
                    if (!granted) {
                        ToastUtils.showShort("您拒绝相应的权限,因此App部分功能无法正常使用，请到系统权限设置页面开启相关权限")
                    }
                }
    }

    companion object {
        //所有权限
        val permissions :Array<String> = arrayOf(
                //写入权限
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                //读取权限
                Manifest.permission.READ_EXTERNAL_STORAGE,
                //GPS权限
                Manifest.permission.ACCESS_FINE_LOCATION,
                //基站权限
                Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    /**
     * This holds the time of the last back press that showed the exit hint. Its starting value of
     * 0 guarantees the first press shows the hint.
     */
    private var exitTime: Long = 0
    private var uModel: UModel?=null
    override fun initPresenter(): BasePresenter<Any>? {
        return BasePresenter()
    }

    private fun initView(){
        initHomeMenu()
    }

    private val mNotificationModel: NotificationModel = NotificationModel()
    /**
     * imageViews, imgs, imgs2 and fragments are parallel by index: 0 home, 1 notification, 2 work,
     * 3 mine. imgs holds the unselected icons and imgs2 the selected ones.
     */
    private var imageViews: Array<ImageView>? = null
    private var transaction: FragmentTransaction? = null
    private val imgs = intArrayOf(R.drawable.icon_home_n,R.drawable.icon_home_notification_n, R.drawable.icon_work_n, R.drawable.icon_mine_n)
    private val imgs2 = intArrayOf(R.drawable.icon_home_s,R.drawable.icon_home_notification_s, R.drawable.icon_work_s, R.drawable.icon_mine_s)
    /**
     * Slots are filled lazily and never cleared, so each fragment is created and added once per
     * activity instance.
     */
    private val fragments = arrayOfNulls<SupportFragment>(4)

    /**
     * 初始化主页菜单
     */
    private fun initHomeMenu(){
        // Tab 0 is shown before the click listeners are attached, which makes the home tab the
        // starting page.
        imageViews = arrayOf(home_tv, message_tv, work_tv, my_tv)
        showFragment(0)
        for (i in imageViews!!.indices) {
            imageViews!![i].setOnClickListener(this)
        }
    }

    /**
     * 选择性的加入Fragment[HomeFragment、NotificationHomeFragment、WorkFragment、MineFragment]
     */
    private fun initFragments(){
        // Each call begins a fresh transaction and keeps it in the field for showFragment to
        // commit. Fragments are added only on the first call, and later calls only hide the
        // existing ones.
        transaction = supportFragmentManager.beginTransaction()
        if (fragments[0] == null) {
            fragments[0] = HomeFragment.newInstance()
            transaction!!.add(R.id.main_fragment_layout, fragments[0]!!)
        }
        if (fragments[1] == null) {
            fragments[1] = NotificationHomeFragment()
            transaction!!.add(R.id.main_fragment_layout, fragments[1]!!)
        }
        if (fragments[2] == null) {
            fragments[2] = WorkFragment.newInstance()
            transaction!!.add(R.id.main_fragment_layout, fragments[2]!!)
        }
        if (fragments[3] == null) {
            fragments[3] = MineFragment.newInstance()
            transaction!!.add(R.id.main_fragment_layout, fragments[3]!!)
        }
        // Every fragment is hidden in the same transaction, so the single show in showFragment
        // leaves exactly one visible.
        hideFragments(transaction)
    }

    private fun hideFragments(ft: FragmentTransaction?){
        fragments.forEachIndexed { index, _ ->
            val fragment = fragments[index]
            fragment?.let { ft?.hide(it) }
        }
    }

    private fun showFragment(i:Int){
        initFragments()
        val fragment = fragments[i]
        // After initFragments every slot is non-null, so this branch commits on each call. For i=2
        // after the first time, the transaction hides all four and shows WorkFragment.
        if (transaction != null && fragment != null) {
            transaction!!.show(fragment)
            transaction!!.commit()
        }
        var icon: Int
        if (i <= imageViews!!.size) {
            for (j in imageViews!!.indices) {
                // The selected tab gets its imgs2 drawable and the others revert to imgs, so i=1
                // gives the notification tab its selected icon and the other three their normal
                // ones.
                icon = if (i == j) imgs2[j] else imgs[j]
                imageViews!![j].setImageResource(icon)
            }
        }
    }

    override fun onClick(v: View) {
        if (imageViews != null) {
            for (i in imageViews!!.indices) {
                // The identity comparison maps the clicked view to its tab index.
                if (imageViews!![i] === v) {
                    showFragment(i)
                }
            }
        }
    }

    /**
     * 监听回退键
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // For example, a first press at 10000 ms with exitTime 0 shows the hint and stores
            // 10000. A second press at 11500 ms finishes the activity, while one at 12500 ms shows
            // the hint again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.showShort(R.string.press_again_to_exit_the_program)
                exitTime = System.currentTimeMillis()
            } else {
                this.finish()
            }
            // Returning true consumes the back key, so the default back handling never runs for
            // it.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 重新获取用户状态
     */
    private fun refreshOnlineUser(){
        uModel = UModel()
        uModel?.refreshOnlineUser(object : OnHttpEntityListener<UserInfo>() {
            override fun onSucceed(tag: Any?, user: UserInfo) {
                if (user.copyright == 3) {//版权到期
                    ToastUtils.showShort("您当前使用的版本已过期，请联系客服")
                    ARouter.getInstance().build("/App/LoginAct").navigation()
                    UserUtils.getInstance().signOut()
                    ActivityUtils.finishAllActivities()
                } else {
                    // Any other value stores the user as JSON and posts an event so that
                    // subscribers can reload it.
                    UserUtils.getInstance().saveUserInfo(GsonUtils.toJson(user))
                    EventBusUtils.post(EventMessage<Any>(1048578))
                }
            }
        })
    }

    /**
     * 获取事件的条数
     */
    private fun updateNotificationNumber(){
        mNotificationModel.getMyEventNumbers(object : OnHttpEntityListener<Int>() {
            override fun onSucceed(tag: Any?, result: Int) {
                val badgeView = findViewById<View>(R.id.badgeView) as BadgeView
                // A count of 0 or less hides the badge rather than showing zero.
                if (result > 0) {
                    badgeView.badgeCount = result
                    badgeView.visibility = View.VISIBLE
                } else {
                    badgeView.visibility = View.GONE
                }

            }
        })
    }

    /**
     * This runs on every return to the screen, so the user record, the badge count and the
     * contacts sync refresh each time, not only on first launch.
     */
    override fun onResume() {
        super.onResume()
        //刷新用户信息
        refreshOnlineUser()
        //刷新消息通知
        updateNotificationNumber()
        ContactsUtils.getInstance().onSyscData()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (uModel!=null){uModel = null}
    }

    @Subscribe(threadMode = ThreadMode.MAIN )
    fun onReceiver(msg: EventMessage<*>) {
        // Code 1048577 triggers a user refresh. A successful refresh posts 1048578, a different
        // code, so it does not come back here as another refresh.
        when (msg.code) {
            1048577->refreshOnlineUser()
            //切换到通知页
            EventCode.GO_PLACARD_LIST->{
                showFragment(1)
            }
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }
}
