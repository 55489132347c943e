/*
 * Password recovery contract. The presenter fetches a verification image as strings, sends a code
 * to a mobile number and checks it, and reports each result to the view as a success flag.
 */
package com.bravedex.management.mvp.contract

interface FindPasswordContract {
    interface View {
        fun showImageData(strs: Array<String>)
        fun sendCodeResult(isSuccess: Boolean)
        fun checkVerCodeResult(isSuccess: Boolean)
    }
    interface Presenter {
        fun getVerifyImg()
        fun senCode(mobile: String)
        fun checkVerCode(mobile: String, code: String)
    }
}
