package com.solsaza.baselib

/**
 * Marks a method that needs the given runtime permission (a Manifest.permission name); the caller
 * must have been granted it before the method runs.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Permission(val value: String)
