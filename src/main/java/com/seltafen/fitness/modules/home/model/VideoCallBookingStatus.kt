package com.seltafen.fitness.modules.home.model

/**
 * Status of a slot in the trainer's availability, as the server writes it (lowercase).
 */
enum class VideoCallBookingStatus(val value: String) {
    AVAILABLE("available"),
    BOOKED("booked")
}
