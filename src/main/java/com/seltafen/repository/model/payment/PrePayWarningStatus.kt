/*
 * Enum of pre-pay warning statuses, each constant holding its dotted string form in value.
 */
package com.seltafen.repository.model.payment

enum class PrePayWarningStatus(val value: String) {
    SUBSCRIPTION_CANCELLED("subscription.cancelled")
}
