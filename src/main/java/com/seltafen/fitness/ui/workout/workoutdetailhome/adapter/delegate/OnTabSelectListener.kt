/*
 * Callbacks from workout detail rows: a tab choice by int constant, and taps on RPE info.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

interface OnTabSelectListener {

    fun onTabSelected(restType: Int)

    companion object {
        val REP_N_WEIGHT = 2
        val EXERCISES = 1
    }

    fun onRpeInfoClicked()
}
