/*
 * Lists points of interest in poi_item_layout rows. The first row's title gets a [当前位置] prefix,
 * checked rows show checkView, and the address line is built from province, city, area name and
 * snippet.
 */
package com.bravedex.management.adpter

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.entity.PoitemEntity

class PoiAdapter(data: MutableList<PoitemEntity>?) : BaseQuickAdapter<PoitemEntity,BaseViewHolder>(R.layout.poi_item_layout, data){
    override fun convert(helper: BaseViewHolder, bean: PoitemEntity) {
        val itemBean  = bean.itemBean
        // Position 0 is always labelled as the current location, whatever entity sits there.
        if(helper.layoutPosition==0){
            helper.setText(R.id.name,"[当前位置]"+itemBean.title)
        }else{
            helper.setText(R.id.name,itemBean.title)
        }
        var buffer = StringBuffer()
        // The city is appended only when a province exists and differs from it. So if the province
        // equals the city, the name appears once.
        if(!TextUtils.isEmpty(itemBean.provinceName)){
            buffer.append(itemBean.provinceName)
            if(itemBean.provinceName!=itemBean.cityName){
                buffer.append(itemBean.cityName)
            }
        }
        if(bean.isP_checke){
            helper.getView<View>(R.id.checkView).visibility=View.VISIBLE
        }else{
            // INVISIBLE keeps the check mark's space, so checked and unchecked rows line up.
            helper.getView<View>(R.id.checkView).visibility=View.INVISIBLE
        }
        // adName and snippet are appended even when the province part is empty.
        helper.setText(R.id.address, buffer.toString() + itemBean.adName+itemBean.snippet)
    }
}
