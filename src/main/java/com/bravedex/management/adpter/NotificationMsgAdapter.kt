/*
 * Binds notification entities into rv_item_dynamic rows, showing a type label looked up from
 * item.type, an icon, a status light, the content text and a formatted time. The isUpcoming flag
 * is fixed at construction and picks between the two row modes. The one-argument constructor
 * leaves it false.
 */
package com.bravedex.management.adpter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.entity.NotificationEntity
import com.norbemex.baselibrary.utils.DateUtil

class NotificationMsgAdapter: BaseQuickAdapter<NotificationEntity,BaseViewHolder> {
    constructor(data: MutableList<NotificationEntity>?,isUpcoming: Boolean) : super(R.layout.rv_item_dynamic, data) {
        this.isUpcoming = isUpcoming
    }
    constructor(data: MutableList<NotificationEntity>?):super(R.layout.rv_item_dynamic, data){}
    /**
     * Kotlin runs this initializer before any secondary constructor body, so the value assigned in
     * the two-argument constructor is the one that stays.
     */
    private var isUpcoming = false
    override fun convert(holder: BaseViewHolder, item: NotificationEntity) {
        //设置类型
        val msgType = XConstant.NOTIFICATION_TYPE[item.type]
        val msgTypeView = holder.getView<TextView>(R.id.notificationType)
        // When the type lookup is missing or empty, the label is hidden. Otherwise the same text
        // goes to both notificationType and notification.
        if (!TextUtils.isEmpty(msgType)){
            holder.setText(R.id.notificationType,msgType)
            holder.setText(R.id.notification,msgType)
            msgTypeView.visibility = View.VISIBLE
        }else{
            msgTypeView.visibility = View.GONE
        }
        //是否是代办
        if (isUpcoming){
            holder.setImageResource(R.id.notificationIcon,R.drawable.icon_notification_dongtai)
            val notificationLight = holder.getView<View>(R.id.notificationLight)
            // The light is shown only for status 1, and only in upcoming mode.
            if (item.status==1){
                notificationLight.visibility = View.VISIBLE
            }else{
                notificationLight.visibility = View.GONE
            }
        }else{
            holder.setImageResource(R.id.notificationIcon,R.drawable.icon_notification_daiban)
        }
        //是否设置图标
        val resId = XConstant.APPROVAL_FORMTYPE_ICON[item.formType]
        // A missing or zero id from the form-type table falls back to the generic icon. This step
        // runs after the mode branch, so the icon it sets is the one the row ends with.
        if (resId!=null && resId!=0){
            holder.setImageResource(R.id.notificationIcon,resId)
        }else{
            holder.setImageResource(R.id.notificationIcon,R.drawable.icon_apply_tongyong)
        }
        // Null or empty content is shown as an empty string.
        holder.setText(R.id.content,if (TextUtils.isEmpty(item.content)) "" else item.content)
                .setText(R.id.createTime, DateUtil.formatToYMD_HMS(item.occtime))
    }
}
