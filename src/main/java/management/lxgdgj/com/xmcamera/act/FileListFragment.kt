/*
 * Shows the local files from one capture directory as a list: either pictures or mp4 recordings,
 * depending on the page type given to newInstance. The type travels through the fragment arguments
 * and is read in onCreate. Once the view exists, it picks a loader. Each loader reads its
 * directory, hands the matching files to the one shared adapter and registers the click handlers.
 * Tapping a row opens PlayVideoActivity with that file's path, and in the video list the delete
 * icon removes the file and reloads the list.
 */
package management.lxgdgj.com.xmcamera.act

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.common.glide.GlideApp
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.utils.getEmptyView

import java.io.File

import management.lxgdgj.com.xmcamera.FunPath
import management.lxgdgj.com.xmcamera.R

// 我的相册 fragment
class FileListFragment : Fragment() {

    /**
     * Page type read from the arguments. It stays 0 when no arguments were set, and then getFiles
     * loads nothing.
     */
    private var mType = 0

    companion object {
        const val PICTURE = 1
        const val VIDEO = 2

        @JvmStatic
        fun newInstance(pageType: Int): FileListFragment {
            val fragment = FileListFragment()
            // The type is stored in the arguments bundle so the fragment system can recreate the
            // fragment with the same type after a restore.
            fragment.arguments = Bundle().apply {
                putInt("PageType", pageType)

            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mType = it.getInt("PageType")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_file_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must be attached before getFiles fills it.
        requireView().findViewById<RecyclerView>(R.id.rv_file).adapter = fileAdapter
        getFiles()
    }

    private fun getFiles() {
        when (mType) {
            PICTURE -> loadPictures()
            VIDEO -> loadFiles()
        }
    }

    private fun loadPictures() {
        try {
            val mCameraDirectory = File(FunPath.PATH_CAPTURE_TEMP)

            // If the directory is missing or unreadable, listFiles returns null and the filter
            // call throws. The catch below only prints the error, so the list keeps whatever it
            // showed before.
            val listFiles = mCameraDirectory.listFiles()
            listFiles.filter {
                // Matches "jpg" anywhere in the name, not only as the extension.
                if (it.name.contains("jpg")) {
                    return@filter true
                }
                false
            }.let {
                fileAdapter.setNewInstance(it.toMutableList())
                fileAdapter.setEmptyView(getEmptyView())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Pictures open in the same PlayVideoActivity as videos; that screen hides its progress
        // row when the path does not end in mp4.
        fileAdapter.setOnItemClickListener { adapter, view, position ->
            val item = fileAdapter.getItem(position)
            item?.let {
                startActivity(Intent(activity, PlayVideoActivity::class.java).apply {
                    putExtra("PATH", it.path)
                })
            }
        }
    }

    private fun loadFiles() {
        try {
            val mCameraDirectory = File(FunPath.PATH_VIDEO)
            val listFiles = mCameraDirectory.listFiles()
            listFiles.filter {
                if (it.name.contains("mp4")) {
                    return@filter true
                }
                false
            }.let {
                fileAdapter.setNewInstance(it.toMutableList())

                fileAdapter.setEmptyView(getEmptyView())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        fileAdapter.setOnItemClickListener { adapter, view, position ->
            val item = fileAdapter.getItem(position)
            item?.let {
                startActivity(Intent(activity, PlayVideoActivity::class.java).apply {
                    putExtra("PATH", it.path)
                })
            }
        }

        // Child clicks come only from iv_delete, which is registered in the adapter's init. After
        // the delete, the whole directory is reread through getFiles whether or not the delete
        // succeeded, and that also registers these listeners again.
        fileAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = fileAdapter.getItem(position)
            item?.let {
                try {
                    it.delete()
                } catch (e: Exception) {
                }
                getFiles()
            }

        }
    }


    /**
     * One adapter serves both loaders. It is created with the fragment, so it exists before
     * onViewCreated attaches it.
     */
    private val fileAdapter = object :
        BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_file_layout) {
        init {
            addChildClickViewIds(R.id.iv_delete)
        }


        override fun convert(holder: BaseViewHolder, item: File) {
            holder.setText(R.id.tv_name, item.name)
            val view = holder.getView<ImageView>(R.id.iv_cover)

            val name = item.name
            // Names ending in mp4 are passed to Glide as a file Uri; all other files go through
            // ImageloadUtils by absolute path.
            if (name.endsWith("mp4")) {
                GlideApp.with(context).load(Uri.fromFile(File(item.absolutePath))).into(view)
                holder.setText(R.id.tv_size, "文件大小：" + showLongFileSzie(item.length()))
            } else {
                ImageloadUtils.load(context, view, item.absolutePath)
                holder.setText(R.id.tv_size, "文件大小：" + showLongFileSzie(item.length()))
            }
        }

    }

    /**
     * Picks the largest unit the length reaches and truncates with integer division. For example,
     * 1536 bytes gives "1KB" and 5,500,000 bytes gives "5MB", while lengths under 1024 print as
     * bytes.
     */
    fun showLongFileSzie(length: Long): String {
        var fileSizeString: String = ""
        val KB = 1024
        val MB = 1024 * 1024 //定义MB的计算常量
        if (length >= MB) {
            fileSizeString = (length / MB).toString() + "MB"
        } else if (length >= KB) {
            fileSizeString = (length / KB).toString() + "KB"
        } else if (length < KB) {
            fileSizeString = length.toString() + "B"
        } else
            fileSizeString = "0KB"
        return fileSizeString
    }

}
