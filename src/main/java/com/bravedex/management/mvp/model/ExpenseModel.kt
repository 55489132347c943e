/*
 * Wraps the expense claim actions: applying, cancelling, editing items, reading, listing and
 * paying. Each method builds a map, either by hand or with CommonParams, and posts it through
 * postBaseParameter with the value 1. Replies go to the caller's HttpCallBack.
 */
package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.bravedex.management.utils.CommonParams
import com.solsaza.baselib.network.HttpCallBack

class ExpenseModel :BaseModel(){
    /**
     * The caller's map is forwarded as given, so this method adds no keys of its own.
     */
    fun applyExpense(params: Map<String, Any>, listener: HttpCallBack){
        postBaseParameter("ApplyExpense",params,1,listener)
    }
    //    撤销报销申请
    fun removeExpense(id: Int, listener: HttpCallBack?){
        postBaseParameter("RemoveExpense",CommonParams.getInstance().add("id",id).build(),1,listener)
    }
    //    删除报销条目
    fun removeExpenseItem(id: Int, listener: HttpCallBack?){
        postBaseParameter("RemoveExpenseItem",CommonParams.getInstance().add("id",id).build(),1,listener)
    }
    //    重新拟定报销条目（补报支出明细）
    fun appendExpenseItems(expense: Int,details:String?, listener: HttpCallBack?){
        postBaseParameter("AppendExpenseItems",CommonParams.getInstance().add("expense",expense).add("details",details).build(),1,listener)
    }

    //获取报销信息
    fun getExpense(id:Int,listener: HttpCallBack?){
        postBaseParameter("Expense",CommonParams.getInstance().add("id",id).build(),1,listener)
    }
    //获取报销列表(自己)
    fun getExpenses(applier:Int,contract:Int,bgn:Long,due:Long,offset:Int,listener: HttpCallBack?){
        // This overload filters by applier, by contract and by a bgn-to-due range held as Long
        // values, all sent unchanged.
        postBaseParameter("Expenses",CommonParams.getInstance()
                .add("applier",applier)
                .add("contract",contract)
                .add("bgn",bgn)
                .add("due",due)
                .add("offset",offset).build(),1,listener)
    }
    //获取报销列表(报销管理者)
    fun getExpenses(status:Int,department:Int,offset:Int,listener: HttpCallBack){
        // The manager overload filters by status and department instead and always sends contract
        // as -1, so callers cannot choose a contract here.
        postBaseParameter("Expenses",CommonParams.getInstance()
                .add("status",status)
                .add("department",department)
                .add("offset",offset)
                .add("contract",-1).build(),1,listener)
    }

   //报销管理者支付报销费用
    fun payExpense(id:Int,files:String,listener: HttpCallBack){
        val map = mutableMapOf<String,Any>()
        map.put("id",id)
        map.put("files",files)
        postBaseParameter("PayExpense",map,1,listener)
    }
}
