/*
 * Binds each CameraEntity to a row of cameras_item_layout, showing its name, a numbered label, a
 * status badge and an icon chosen from ownerName. The number shown is uuid when isCompany is true,
 * and seq otherwise.
 */
package com.bravedex.management.shop.adapter

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.bean.CameraEntity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.widget.RoundTextView

class CameraAdapter(data: MutableList<CameraEntity>?, val isCompany: Boolean) : BaseQuickAdapter<CameraEntity, BaseViewHolder>(R.layout.cameras_item_layout, data) {

    override fun convert(helper: BaseViewHolder, item: CameraEntity) {
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_number, "编号：" + if (isCompany) item.uuid else item.seq)
        val textView = helper.getView<RoundTextView>(R.id.tv_state)
        // A status with no entry in CAMERA_STATUS hides the badge. A known status uses the entry's
        // text, and its bgcolor colours both the text and the border.
        val cameraState = XConstant.CAMERA_STATUS[item.status]
        if (cameraState != null) {
            textView.visibility = View.VISIBLE
            textView.text = cameraState.text
            textView.setTextColor(ContextCompat.getColor(context, cameraState.bgcolor))
            textView.setBorderColor(ContextCompat.getColor(context, cameraState.bgcolor))
        } else {
            textView.visibility = View.GONE
        }
        val imageView=helper.getView<ImageView>(R.id.img_camera)
        // Any ownerName other than "router" or "camera" leaves the image view unchanged.
        if(item.ownerName=="router"){
            imageView.setImageResource(R.drawable.icon_device_cpe_avatar)
        }else if(item.ownerName=="camera"){
            imageView.setImageResource(R.drawable.icon_shop_camera)
        }
    }
}
