/*
 * Names the two appointment cell layouts: one without time and image, one with both.
 */
package com.seltafen.fitness.modules.home.dashboard

enum class AppointmentCellMode{
    NoTimeAndImage,
    TimeAndImage
}
