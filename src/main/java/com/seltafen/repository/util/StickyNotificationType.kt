/*
 * Sticky notification kinds, each paired with a lowercase string value.
 */
package com.seltafen.repository.util

enum class StickyNotificationType(val value: String) {
    PLAN_EXPIRED("plan_expired"),
    PLAN_EXPIRING("plan_expiring"),
    PLAN_SUB_EXPIRING("plan_sub_expiring"),
    PLAN_SUB_OVERDUE("plan_sub_overdue")

}
