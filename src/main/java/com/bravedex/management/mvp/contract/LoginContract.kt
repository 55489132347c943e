/*
 * The presenter logs in with an account and password, and the view hears of success.
 */
package com.bravedex.management.mvp.contract

interface LoginContract {

    interface View{
        fun loginSuccess()
    }

    interface Presenter{
        fun login(account:String,password:String)
    }
}
