/*
 * Carries one camera record as a value object that Java serialization can write whole.
 */
package com.bravedex.management.common.bean

import java.io.Serializable

/**
 * Only status is mutable; changing it alters the generated equals and hashCode, so an instance
 * held in a hash set or map can become unreachable.
 */
data class CameraEntity(
    val accDate: Long,
    val acceptor: Int,
    val actDate: Long,
    val activater: Int,
    val buyDate: Long,
    val buyer: Int,
    val consigner: Int,
    val contract: Int,
    val id: Int,
    val name: String,
    val offset: Int,
    val orderid: Int,
    val outDate: Long,
    val owner: Int,
    val ownerName: String,
    val product: Int,
    val productName: String,
    val psize: Int,
    val remDate: Long,
    val seq: String,
    val shop: Int,
    val skpDate: Long,
    var status: Int,
    val targetName: String,
    val token: String,
    val uuid: String,
    val vendor: Int,
    val vendorName: String,
) : Serializable
