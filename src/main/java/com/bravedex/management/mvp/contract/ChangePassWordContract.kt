/*
 * The presenter changes the password from the old and new values, and the view hears of success.
 */
package com.bravedex.management.mvp.contract

interface ChangePassWordContract {

    interface View {
        fun changeSuccess()
    }

    interface Presenter{
        fun changePassWord(oldPassword:String,newPassword:String)
    }
}
