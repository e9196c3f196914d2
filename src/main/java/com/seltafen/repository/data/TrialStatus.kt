/*
 * Trial status values; only the trialing state is defined here.
 */
package com.seltafen.repository.data

enum class TrialStatus(val value: String) {
    TRIALING("trialing")
}
