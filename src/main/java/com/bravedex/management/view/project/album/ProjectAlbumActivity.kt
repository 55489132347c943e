/*
 * Hosts two AlbumFragment pages under tabs, "全部照片" and "相册", both built with the same album id,
 * manager id and completion flag. The toolbar button flips isOpenSelect and reports the new state
 * to the one registered OnSelectActionListener. The button is shown only while the first page is
 * selected. The floating button uploads into params_album_id unless the order status counts as
 * paused. Its fields are filled from the intent by ProjectAlbumActivity$$ARouter$$Autowired.
 */
package com.bravedex.management.view.project.album

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.setVisible
import com.bravedex.management.entity.DocumentEntity
import com.bravedex.management.helper.OrderHelper
import com.bravedex.management.view.document.DocHelper
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import kotlinx.android.synthetic.main.activity_project_album.*

class ProjectAlbumActivity : BaseActivity<Any, BasePresenter<Any>>() {

    // Manager id passed on to both fragments.
    @JvmField
    var params_manager: Int = 0

    @JvmField
    var isCompletion: Boolean = false

    // Album id used by both fragments and as the target of uploads.
    @JvmField
    var params_album_id: Int = 0

    // 999 is what the field keeps when no "OrderStatus" extra is given. OrderHelper.isPauseOrder
    // decides from it whether uploads are blocked.
    @JvmField
    var param_order_status: Int = 999

    private var isOpenSelect: Boolean = false
    private var selectIndex = 0
    // Only one listener is held; each call to setSelectListener replaces the one before it.
    private var onSelectActionListener: OnSelectActionListener?=null

    override fun setLayID(): Int {
        return R.layout.activity_project_album
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("共享相册")
        initView()
        setRightText("选择")
        setRightTextClickListener(View.OnClickListener {
            onClickRightView()
        })
    }

    // The listener hears the new state first. Leaving select mode brings the upload button back
    // only when the project is not completed.
    fun onClickRightView() {
        isOpenSelect = !isOpenSelect
        onSelectActionListener?.onSelectAction(isOpenSelect)
        if (!isOpenSelect) {
            fab_new.setVisible(!isCompletion)
            setRightText("选择")
        } else {
            fab_new.setVisible(false)
            setRightText("取消")
        }
    }

    private fun initView(){

        val mTitles = arrayOf("全部照片","相册")
        val mFragments = ArrayList<Fragment>()
        // The first argument is 1 for the first tab and 2 for the second, matching mTitles by
        // position.
        mFragments.add(AlbumFragment.newInstance(1,params_album_id,params_manager,isCompletion))
        mFragments.add(AlbumFragment.newInstance(2,params_album_id,params_manager,isCompletion))
        mTabLayout.setViewPager(mViewPager, mTitles, this, mFragments)

        mViewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Only page 0 shows the select button. Changing page does not leave select mode by
            // itself.
            override fun onPageSelected(position: Int) {
                selectIndex=position
                if(position==0){
                    rightView.setVisible(true)
                }else{
                    rightView.setVisible(false)
                }
            }

        })
        fab_new.setVisible(!isCompletion)
        fab_new.setOnClickListener {
            // Paused or cancelled orders stop here, before any upload starts.
            if (OrderHelper.isPauseOrder(param_order_status)){
                showToast("该项目/订单已暂停/已取消，不能操作！")
                return@setOnClickListener
            }
            // The upload goes into params_album_id; on success code EventCode.REFRESH_ALBUM makes subscribed
            // screens reload.
            DocHelper.uploadFile(DocumentEntity("",0,params_album_id),this,object :DocHelper.UploadSuccessListener{
                override fun onSuccess() {
                    showToast("上传成功")
                    EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_ALBUM))
                }

            })
        }
    }

    // Called from outside to register the receiver of select-mode changes.
    fun setSelectListener(onSelectActionListener: OnSelectActionListener){
        this.onSelectActionListener = onSelectActionListener
    }

    interface OnSelectActionListener{
        fun onSelectAction(isOpen:Boolean)
    }
}
