/*
 * The presenter fetches SimpleContractEntity items using pop and filter values, and the view shows
 * them.
 */
package com.bravedex.management.mvp.contract

import com.bravedex.management.entity.SimpleContractEntity

interface SimpleProjectContract {
    interface View {
        fun showContracts(data: MutableList<SimpleContractEntity>)
    }

    interface Presenter {
        fun getSimpleContracts(pop:Int,filter:Int)
    }
}
