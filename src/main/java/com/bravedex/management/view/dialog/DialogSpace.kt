/*
 * Full-screen dialog showing how much document space is used. When its view is created, it asks
 * DocumentModel for usage. On success, it fills in the total, the available amount, a progress bar
 * and a percentage. The close view dismisses it.
 */
package com.bravedex.management.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bravedex.management.R
import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.entity.DocumentSpaceEntity
import com.bravedex.management.mvp.model.DocumentModel
import com.bravedex.management.utils.StringConvert
import com.bravedex.management.widget.HorizontalProgress
import com.norbemex.baselibrary.base.BaseFullScreenDialog

import java.text.DecimalFormat

/**
 * 显示文档空间的使用情况
 */
class DialogSpace : BaseFullScreenDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        initStatusbar()
        val view =inflater.inflate(R.layout.dialog_space_layout,null)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog window is built, giving a title-less
        // dialog with Dialog_Base styling.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_Base);
    }

    private fun getUsedSpace(){
        DocumentModel().getUsedSpace(object : OnHttpEntityListener<DocumentSpaceEntity>(){
            override fun onSucceed(tag: Any?, bean: DocumentSpaceEntity) {
                // The request can finish after the dialog is closed, so the views are updated only
                // while the view still exists.
                if (view != null) {
                    showData(bean)
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getUsedSpace()
        requireView().findViewById<View>(R.id.v_close)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })

    }



    /**
     * Worked example: allquota 1000 and myquota 250 give "共1000M", "可用750M", progress 25 and a
     * text of 25 plus "%".
     */
    private fun showData(bean: DocumentSpaceEntity){
        requireView().findViewById<TextView>(R.id.tv_total)!!.text = "共" + bean.allquota.toString() + "M"
        // Available space is total quota minus myquota, so myquota is treated as the space already
        // used.
        requireView().findViewById<TextView>(R.id.tv_used)!!.text = "可用" + (bean.allquota-bean.myquota) + "M"
        // Percentage used as a double; the bar gets it truncated to an Int (33.3 becomes 33),
        // while the label shows the double as formatted by StringConvert.getNotScience.
        val dpg = bean.myquota.toDouble() / bean.allquota.toDouble() * 100
        requireView().findViewById<HorizontalProgress>(R.id.progress_bar)!!.setProgress(dpg.toInt())
        requireView().findViewById<TextView>(R.id.tv_progress)!!.text = StringConvert.getNotScience(dpg) + "%"
    }




    companion object {
        private fun FormetFileSize(fileS: Long, type: String): String {//保留2位小数
            val df = DecimalFormat("0.00")//构造方法的字符格式这里如果小数不足2位,会以0补足.
            var fileSizeString = ""
            if (fileS == 0L) {
                return fileS.toString() + type
            }
            if ("MB" == type) {
                fileSizeString = df.format(fileS.toDouble() / 1048576) + "MB"
            }
            if ("GB" == type) {
                fileSizeString = df.format(fileS.toDouble() / 1073741824) + "GB"
            }
            return fileSizeString
        }

    }


}
