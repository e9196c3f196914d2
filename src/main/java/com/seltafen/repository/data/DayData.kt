/*
 * Describes one day's data as a Firestore model. PropertyName on each getter and setter binds each
 * property to the same-named field, and every property defaults to null, so a document missing a
 * field still loads.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

/**
 * Defaults on every parameter give the class a no-argument constructor for Firestore to
 * instantiate.
 */
data class DayData(
    @get:PropertyName("id")
    @set:PropertyName("id")
    var id: String? = null,

    @get:PropertyName("wa")
    @set:PropertyName("wa")
    var wa:List<String>? = null,

    @get:PropertyName("wb")
    @set:PropertyName("wb")
    var wb:List<String>? = null,

    @get:PropertyName("ma")
    @set:PropertyName("ma")
    var ma:MealConfig? = null,

    @get:PropertyName("mb")
    @set:PropertyName("mb")
    var mb:MealConfig? = null,

    @get:PropertyName("sa")
    @set:PropertyName("sa")
    var sa:MealConfig? = null,

    @get:PropertyName("sb")
    @set:PropertyName("sb")
    var sb:MealConfig? = null,

    @get:PropertyName("copy")
    @set:PropertyName("copy")
    var copy:HashMap<String, Workout>? = null,

    @get:PropertyName("w_opt")
    @set:PropertyName("w_opt")
    var w_opt: Boolean? = null
): Model()
