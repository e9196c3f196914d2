/*
 * Wraps the default greenrobot EventBus in one shared object, so every caller registers, posts and
 * reads sticky events on the same bus. Both subscribe and unSubscribe check registration first, so
 * repeating either call has no further effect.
 */
package com.seltafen.fitness.support.common

import org.greenrobot.eventbus.EventBus

object FitnessEventBus {

    private val eventBus = EventBus.getDefault()

    fun subscribe(subscriber: Any) {
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber)
        }
    }

    fun unSubscribe(subscriber: Any) {
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber)
        }
    }

    fun postEvent(event: BaseEventClass) {
        eventBus.post(event)
    }

    fun postEventSticky(event: BaseEventClass){
        eventBus.postSticky(event)
    }

    fun removeAllSticky (){
        eventBus.removeAllStickyEvents()
    }

    fun removeSticky(event: BaseEventClass){
        eventBus.removeStickyEvent(event)
    }

    /**
     * Answers for the exact class passed, which lets a caller skip posting when nobody listens.
     */
    fun hasSubscribersForEvent(event : Class<*>) : Boolean{
        return eventBus.hasSubscriberForEvent(event)
    }

    /**
     * Returns null when no sticky event of that class is held.
     */
    fun <T> getStickyEvent(eventType: Class<T>): T?{
       return eventBus.getStickyEvent(eventType)
    }

}
