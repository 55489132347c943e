package com.solsaza.baselib

import android.app.Application

/**
 * Entry point of the base library: holds the application for the library's parts.
 */
class BaseLib private constructor() {

    var application: Application? = null
        private set

    fun init(application: Application) {
        this.application = application
    }

    companion object {
        private val INSTANCE: BaseLib by lazy { BaseLib() }

        fun getInstance(): BaseLib = INSTANCE
    }
}
