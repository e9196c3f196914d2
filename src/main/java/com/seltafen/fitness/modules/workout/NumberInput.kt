/*
 * Holds an integer min and max plus a fractional step, paired in RepWeightEditCell.
 */
package com.seltafen.fitness.modules.workout

data class NumberInput(val min: Int, val max: Int, val step: Double)
