package com.seltafen.fitness.modules.analytics

import com.facebook.appevents.AppEventsConstants

/**
 * App events sent to Facebook; nameValue is the event name the SDK records.
 */
enum class FacebookEvent(val nameValue: String) {
    InitiateCheckout(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT),
    Subscribe(AppEventsConstants.EVENT_NAME_SUBSCRIBE)
}
