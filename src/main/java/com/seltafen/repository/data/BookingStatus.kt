/*
 * Booking states, each pairing a stored value with a display label; WAITING is shown as WaitList.
 */
package com.seltafen.repository.data

enum class BookingStatus(val value: String, val displayValue: String){
    BOOKED("booked", "Booked"),
    CANCELLED("cancelled", "Cancelled"),
    MISSED("missed", "Missed"),
    COMPLETED("Completed", "Completed"),
    YES("yes", "Yes"),
    NO("no", "No"),
    WAITING("waiting", "WaitList"),
    KICKED("kicked", "Kicked")
}
