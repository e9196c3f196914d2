package com.seltafen.fitness.modules.analytics

import com.facebook.appevents.AppEventsConstants

/**
 * Parameters of a Facebook app event; key is the parameter name the SDK records.
 */
enum class FacebookEventParam(val key: String) {
    Value(AppEventsConstants.EVENT_PARAM_VALUE_TO_SUM),
    Currency(AppEventsConstants.EVENT_PARAM_CURRENCY)
}
