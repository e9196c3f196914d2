package com.seltafen.repository.data

/**
 * One stored value of a body-part scoring factor ([adder, multiplier]); Firestore numbers are read
 * as Double.
 */
typealias SetAdjustmentFactorField = Double
