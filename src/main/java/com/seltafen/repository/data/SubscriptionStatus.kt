/*
 * Subscription statuses, each with the string value that represents it.
 */
package com.seltafen.repository.data

enum class SubscriptionStatus(val value: String) {
    Active("active"),
    PastDue("past_due"),
    Cancelled("cancelled")
}
