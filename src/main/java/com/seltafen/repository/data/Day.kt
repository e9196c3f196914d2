/*
 * Firestore-mapped day record whose fields use short stored names such as ml, sl and wo, and a
 * missing document field leaves its property at the null default.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

/**
 * meals and supplements share the Meals element type.
 */
data class Day(
    @get:PropertyName("id") @set:PropertyName("id") var dailyId: String? =null ,
    @get:PropertyName("activity") @set:PropertyName("activity") var activity: Activity? = null,
    @get:PropertyName("ml") @set:PropertyName("ml") var meals: List<Meals>? = null,
    @get:PropertyName("sl") @set:PropertyName("sl") var supplements: List<Meals>? = null,
    @get:PropertyName("wo") @set:PropertyName("wo") var workouts: List<Workout>? = null,
    @get:PropertyName("w_opt") @set:PropertyName("w_opt") var w_opt: Boolean? = null,
    @get:PropertyName("w_last") @set:PropertyName("w_last") var w_last: Boolean? = null,
) : Model()
