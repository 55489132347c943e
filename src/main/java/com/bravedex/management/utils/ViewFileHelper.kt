/*
 * Opens a file entry in one of two ways, chosen by its extension. Images go to the big-picture
 * router path with their URL. Everything else shows DialogDownloadMessage on the current top
 * activity.
 */
package com.bravedex.management.utils

import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.entity.FileEntity
import com.bravedex.management.view.dialog.DialogDownloadMessage

object ViewFileHelper {

    /**
     * 根据文件类型尝试打开文件
     */
    fun openFile(file: FileEntity) {
        val postfix = file.postfix
        // The extension match is exact and case-sensitive, so "png" is previewed but "PNG" is
        // downloaded.
        if (!postfix.isNullOrEmpty() && isImage(postfix)) {
            openImage(file)
        } else {
            downloadViewFile(file)
        }
    }

    /**
     * 大图预览
     */
    private fun openImage(file: FileEntity) {
        // A fileUrl that is not a String fails the cast inside the try and ends in the toast.
        try {

            ARouter.getInstance().build("/App/BigPicture")
                    .withString("name", "查看文件")
                    .withString("imgurl", file.fileUrl as String)
                    .navigation()
        } catch (e: Exception) {
            ToastUtils.showShort("未知错误，无法查看")
            e.printStackTrace()
        }
    }

    /**
     * 下载文件并查看
     */
    private fun downloadViewFile(file: FileEntity) {
        // If there is no top activity, no String URL or no FragmentActivity, nothing is shown and
        // no message appears.
        val activity = ActivityUtils.getTopActivity() ?: return
        if (file.fileUrl is String
                && activity is FragmentActivity) {

            DialogDownloadMessage.newInstance(
                    file.fileUrl as String,
                    file.name
            ).show(activity.supportFragmentManager, "DialogDownloadMessage")
        }
    }

    private fun isImage(postfix: String) =
            postfix == "jpg" || postfix == "png" || postfix == "jpeg" || postfix == "gif"
}
