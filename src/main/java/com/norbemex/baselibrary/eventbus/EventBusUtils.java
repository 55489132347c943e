/*
 * Wraps the default EventBus so each subscriber is registered at most once and events are posted
 * as EventMessage.
 */
package com.norbemex.baselibrary.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Posting and subscribing through the default EventBus.
 */
public class EventBusUtils {

    private EventBusUtils() {
    }

    /**
     * Registers the subscriber unless it is registered already.
     */
    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        // EventBus throws when the same object registers twice, so this check lets lifecycle
        // callbacks call register every time.
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public static void post(EventMessage<Object> event) {
        EventBus.getDefault().post(event);
    }

    /**
     * The event is also kept for subscribers that register later.
     */
    public static void postSticky(EventMessage<Object> event) {
        // EventBus keeps one sticky event per event class, so each call replaces the previous
        // sticky EventMessage, whatever its code.
        EventBus.getDefault().postSticky(event);
    }
}
