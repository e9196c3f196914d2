/*
 * Maps each purchase access kind to its stored string.
 */
package com.seltafen.repository.data

enum class PurchaseAccessType(val value: String) {
    Membership("membership"),
    Session("sessions")
}
