/*
 * getDefault hands out one shared registry of subscribers. Screens register and unregister
 * themselves and ask isRegistered, and every one of these calls is synchronized on the bus.
 */
package com.renlarel.pvlib.rxbus2;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/** The selector's event bus: keeps which screens are registered for its events. */
public class RxBus {
    private static volatile RxBus defaultInstance;
    /**
     * Compares by identity, not equals, so distinct screens stay apart even when they are equal.
     * Registering the same object twice keeps one entry.
     */
    private final Set<Object> subscribers = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) defaultInstance = new RxBus();
            }
        }
        return defaultInstance;
    }

    public synchronized void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }
}
