package com.seltafen.fitness.modules.profile.onboarding.interfaces

/**
 * Implemented by the host of a questionnaire step; a step reports whether it holds an answer, so
 * the host can enable its Next button.
 */
interface OnDataSelected {
    fun onDataSelected(hasAnswer: Boolean)
}
