/*
 * Defines two constant view modes that carry no data.
 */
package com.seltafen.repository.data

enum class WorkoutViewMode {
    DEFAULT, DOWNLOAD
}
