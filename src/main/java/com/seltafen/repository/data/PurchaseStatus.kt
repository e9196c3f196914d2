/*
 * Maps each purchase status to the string it is stored as.
 */
package com.seltafen.repository.data

enum class PurchaseStatus(val value: String) {
    Active("active"),
    Expired("expired"),
    Cancelled("cancelled")
}
