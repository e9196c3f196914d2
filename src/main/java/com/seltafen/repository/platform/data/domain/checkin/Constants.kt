/*
 * Holds the constant key string for a check-in purpose value.
 */
package com.seltafen.repository.platform.data.domain.checkin

const val CheckInPurposeKey = "purpose"
