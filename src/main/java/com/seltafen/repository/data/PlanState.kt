package com.seltafen.repository.data

/**
 * State of the user's plan. value is the string stored in plan and profile documents
 * (planState, current_plan_status); InGrace and ShouldPurchase are only worked out on the device.
 */
enum class PlanState(val value: String) {
    Activated("activated"),
    Inactive("inactive"),
    Expired("expired"),
    InGrace("in_grace"),
    ShouldPurchase("should_purchase")
}
