/*
 * Builds account, login, verification, registration and membership requests and posts them to
 * named backend actions. Some go through postNoParameter and others through postBaseParameter.
 * Signup and RegCustomer are each reachable both ways, and ImportExternalUser is reached with
 * three different key sets. Two methods read the locally stored user from UserUtils and stop
 * silently if none is saved, never calling the listener. No fields are kept, and each method hands
 * its listener straight to the post call.
 */
package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.utils.CommonParams
import com.solsaza.baselib.network.HttpCallBack

import java.util.HashMap
import java.util.LinkedHashMap

class UModel : BaseModel() {
    fun login(account: String?,password: String?,listener: HttpCallBack){
        val params= LinkedHashMap<String,Any>()
        // A null account or password becomes an empty string, since the map's values must be
        // non-null.
        params["user"]=account?:""
        params["token"]=password?:""
        postNoParameter("Login",params, 1,listener)
    }

    fun sendCode(phone:String?,listener: HttpCallBack?){
        // A null phone returns before any request, and the listener is never called.
        if(phone==null) return
        val params= HashMap<String,Any>()
        params["mobile"]=phone
        // This passes 3000 as the third argument, and matchCode passes 3001, where most calls here
        // pass 1.
        postNoParameter("SendVerCode",params, 3000,listener)
    }

    fun matchCode(phone:String?,code:String?,listener: HttpCallBack){
        val params= CommonParams.getInstance().add("mobile",phone).add("code",code).build()
        postNoParameter("CheckVerCode",params, 3001,listener)
    }



    fun changePwd(original:String?,password:String?,listener: HttpCallBack){
        val params= CommonParams.getInstance().add("original",original).add("token",password).build()
        postBaseParameter("ResetPwd",params, 1,listener)
    }

    fun modify(params: Map<String, Any>?,listener: HttpCallBack){
        postBaseParameter("SetProfile",params,1,listener)
    }

    fun registerUser(params: Map<String, Any>?,listener: HttpCallBack){
        postBaseParameter("Signup",params,1,listener)
    }



    fun refreshOnlineUser(listener: HttpCallBack?){
        // This uses the post overload that takes no parameter map.
        postBaseParameter("RefreshOnlineUser",1,listener)
    }

    fun registerCompany(params: Map<String, Any>?,listener: HttpCallBack){
        // registerCompany and registerCompany2 send the same map to RegCustomer and differ only in
        // going through postNoParameter or postBaseParameter.
        postNoParameter("RegCustomer",params,1,listener)
    }

    fun registerCompany2(params: Map<String, Any>?,listener: HttpCallBack){
        postBaseParameter("RegCustomer",params,1,listener)
    }

    fun registerPersonal(params: Map<String, Any>?,listener: HttpCallBack){
        postNoParameter("Signup",params,1,listener)
    }

    fun newWorker(name:String?,mobile:String?,gender:String?,team:String?,skill:String?,idnum:String?,listener: HttpCallBack?){
        val params= CommonParams.getInstance().add("name",name).add("mobile",mobile).add("skill",skill).add("gender",gender).add("idnum",idnum).add("team",team).build()
        postBaseParameter("NEW_WORKER",params, 1,listener)
    }

    fun addExternalStaff(name:String?,mobile:String?,department:String?,listener: HttpCallBack?){
        val params= CommonParams.getInstance().add("name",name).add("mobile",mobile).add("department",department).build()
        postBaseParameter("ImportExternalUser",params, 1,listener)
    }

    fun applyToJoinTheCompany(owner:Int,name:String?,org:String?,listener: HttpCallBack?){
        val loginUser = UserUtils.getInstance().userInfoFromLocal ?: return
        // Sends the stored user's id twice, as an Int under user and as a string under userId,
        // along with org and the user's session.
        postNoParameter("ApplyOrInvite2Join",CommonParams.getInstance().add("user",loginUser.id).add("org",org).add("userId","${loginUser.id}").add("session",loginUser.session).build()
            ,"1".toInt(),listener)
    }

    /**
     * Reads the stored user at call time and returns without a request or listener call if none is
     * saved; "1".toInt() below evaluates to 1, the same value the literal calls pass.
     */
    fun JoinOrg(reject:Int,listener: HttpCallBack?){
        val loginUser = UserUtils.getInstance().userInfoFromLocal ?: return
        postBaseParameter("JoinOrg",CommonParams.getInstance().add("reject",reject).add("user",loginUser.id)
                .build(),"1".toInt(),listener)
    }

    fun IsMobileExisted(mobile:String?,listener: HttpCallBack?){
        postNoParameter("IsMobileExisted",CommonParams.getInstance().add("mobile",mobile)
                .build(),"1".toInt(),listener)
    }

    fun setAccount(params: Map<String, Any>?,listener: HttpCallBack?){
        postBaseParameter("SetAccount",params,1,listener)
    }

    fun getUser(id:Int,listener: HttpCallBack?){
        postBaseParameter("User",CommonParams.getInstance().add("id",id)
                .build(),"1".toInt(),listener)
    }

    /**
     * importProprietorMembers, importVendorshipMembers and addExternalStaff all post
     * ImportExternalUser. Only the key set tells them apart: proprietor, vendorship, or name and
     * department.
     */
    fun importProprietorMembers(proprietor:Int,mobile:String,listener: HttpCallBack){
        postBaseParameter("ImportExternalUser",CommonParams.getInstance().
                add("proprietor",proprietor).add("mobile",mobile).build(),"1".toInt(),listener)
    }

    fun importVendorshipMembers(vendorship:Int,mobile:String,listener: HttpCallBack){
        postBaseParameter("ImportExternalUser",CommonParams.getInstance().
                add("vendorship",vendorship).add("mobile",mobile).build(),"1".toInt(),listener)
    }

    fun resetPassword(vCode:String,mobile:String,token:String,listener: HttpCallBack){
        val params= HashMap<String,Any>()
        params["vcode"]=vCode
        params["mobile"]=mobile
        params["token"]=token
        postNoParameter("InitPwd",params,"1".toInt(),listener)
    }

    /**
     * type is fixed at 2 for every trial request, and the other fields come from the caller.
     */
    fun trialProduct(name:String,email:String,summary:String,contactor:String,telephone:String,listener: HttpCallBack){
        val params= HashMap<String,Any>()
        params["name"]=name
        params["email"]=email
        params["summary"]=summary
        params["contactor"]=contactor
        params["telephone"]=telephone
        params["type"]=2
        postNoParameter("TrialProduct",params,"1".toInt(),listener)
    }

    /**
     * This builds a HashMap, so key order is not kept, unlike the LinkedHashMap used by login.
     */
    fun changeMobile(mobile: String,vcode: String,token: String,listener: HttpCallBack){
        val params= HashMap<String,Any>()
        params["vcode"]=vcode
        params["mobile"]=mobile
        params["token"]=token
        postNoParameter("ChangeMobile",params,"1".toInt(),listener)
    }

}
