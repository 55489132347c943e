/*
 * Hosts the album screen: two FileListFragment pages, pictures first and recordings second, bound
 * to the ViewPager through the sliding tab layout. Each page is created with its own type, so it
 * loads and lists only its own directory.
 */
package management.lxgdgj.com.xmcamera.act

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.widget.MySlidingTabLayout

import java.util.ArrayList

import management.lxgdgj.com.xmcamera.R

// 我的相册
class LocalVideosActivity :
    BaseActivity<Any, BasePresenter<Any>>(){

    override fun setLayID(): Int {
        return  R.layout.activity_local_videos
    }

    override fun initPresenter(): BasePresenter<Any> {
       return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("相册")
        // Titles are matched to fragments by position, so these two lists must stay in the same
        // order.
        val list = arrayOf<String>("图片","录像")
        val fragments = ArrayList<Fragment>()
        fragments.add(FileListFragment.newInstance(FileListFragment.PICTURE))
        fragments.add(FileListFragment.newInstance(FileListFragment.VIDEO))
        findViewById<MySlidingTabLayout>(R.id.mTabLayout).setViewPager(findViewById<ViewPager>(R.id.mViewPager),list,this,fragments)

    }

}
