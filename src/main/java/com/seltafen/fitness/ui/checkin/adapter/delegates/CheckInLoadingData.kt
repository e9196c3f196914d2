/*
 * Holds one mutable flag telling whether check-in data is loading.
 */
package com.seltafen.fitness.ui.checkin.adapter.delegates

data class CheckInLoadingData(
    var isLoading: Boolean
)
