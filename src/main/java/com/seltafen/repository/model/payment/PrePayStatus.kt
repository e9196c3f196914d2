package com.seltafen.repository.model.payment

/**
 * Outcome codes of the payment pre-check.
 */
enum class PrePayStatus(val value: String) {
    OK("ok"),
    SUBSCRIPTION("subscription"),
    EXTEND("extend"),
    CONFLICT("conflict"),
    ABORT("abort")
}
