/*
 * Carries an int code and an optional payload; the one-argument constructor leaves data null
 * through an unchecked cast, so readers must check data.
 */
package com.norbemex.baselibrary.eventbus

/**
 * An EventBus event: code says what happened, data carries an optional payload (null when the
 * event was made with the code alone).
 *
 * T is declared `out` so an event of any payload type can be handed to EventBusUtils.post.
 */
class EventMessage<out T>(val code: Int, val data: T) {

    @Suppress("UNCHECKED_CAST")
    constructor(code: Int) : this(code, null as T)
}
