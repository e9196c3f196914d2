/*
 * Enumerates four contexts an appointment cell is built for, two of them dashboard orientations.
 */
package com.seltafen.fitness.modules.home.dashboard

enum class AppointmentCellType {
    Dashboard_Horizontal,
    Dashboard_Vertical,
    GcLanding,
    GcInstances
}
