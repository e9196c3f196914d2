/*
 * Maps a known purchase product to its stored product id.
 */
package com.seltafen.repository.data

enum class PurchaseProductId(val value: String) {
    SESSIONS_INVITE("sessions_invite")
}
