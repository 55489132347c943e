/*
 * The presenter sends an SMS code to a mobile number and verifies it, and the view confirms each
 * step.
 */
package com.bravedex.management.mvp.contract

interface VerificationCodeContract {

    interface View{
        fun verificationSuccess()
        fun sendCodeSuccess()
    }

    interface Presenter{
        fun sendSms(mobile:String)
        fun verificationSms(mobile:String,sms:String)
    }
}
