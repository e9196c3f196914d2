package com.seltafen.fitness.modules.home.viewmodel

import com.seltafen.repository.data.Plan

/**
 * Pairs an optional plan with the list of dot values to show.
 */
data class PlanDataResource(val plan: Plan?, val dotList: List<Int>)
