/*
 * Lists the error codes that Firebase function calls can report, each constant carrying in value
 * the exact string to match against a returned code.
 */
package com.seltafen.repository.data

enum class GCFirebaseFunctionError(val value: String) {
    VALIDATION_FAILED("validation.failed"),
    SERVER_ERROR("server.error"),
    CLASS_NOT_FOUND("class.not_found"),
    CLASS_CANCELLED("class.cancelled"),
    CLASS_PAST_EVENT("class.past_event"),
    CLASS_NO_VACANCY("class.no_vacancy"),
    USER_ALREADY_REGISTERED("user.already_registered"),
    USER_KICKED("user.kicked"),
    PURCHASE_REQUIRED("purchase.required"),
    /**
     * This value is camelCase without a dot, unlike the others, so comparisons must use it exactly
     * as written.
     */
    FULLY_BOOKED("fullyBooked"),
    CLASS_BOOKING_WINDOW_NOT_OPEN("class.booking_window_not_open"),
    CLASS_BOOKING_WINDOW_CLOSED("class.booking_window_closed"),

    USER_UNREGISTERED("user.unregistered"),
    BOOKING_MISSING("booking.missing"),
    BOOKING_MINDBODY_VISIT_ID_MISSING("booking.mindbody_visit_id_missing"),
    ;
}
