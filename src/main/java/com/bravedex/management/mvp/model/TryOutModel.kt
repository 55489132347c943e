package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel

class TryOutModel:BaseModel(){
    // Sends no request; only the non-null arguments are enforced.
    fun newTrialProduct(type:Int,name:String,email:String,catalog:String,summary:String,contactor:String,telephone:String){
    }
}
