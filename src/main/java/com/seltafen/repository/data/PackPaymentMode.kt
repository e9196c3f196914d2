/*
 * Pack payment modes, each with a stored value and a display label.
 */
package com.seltafen.repository.data

enum class PackPaymentMode(val value: String, val displayValue: String) {
    ONE_TIME("one_time", "One Time"),
    SUBSCRIPTION("subscription", "Subscription")
}
