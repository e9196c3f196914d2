/*
 * Holds optional image strings for nutrition, workout and activity metrics, mapped to Firestore
 * fields by PropertyName on both getter and setter. Because every property has a default,
 * Firestore gets the no-argument constructor it needs.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

/**
 * distanceImage is stored under distance_travelledImage, so renaming the property leaves the
 * stored field name unchanged.
 */
data class FallBackImages(

    @get:PropertyName("nutritionImage")
    @set:PropertyName("nutritionImage")
    var nutritionImage: String? = null,

    @get:PropertyName("workoutImage")
    @set:PropertyName("workoutImage")
    var workoutImage: String? = null,

    @get:PropertyName("woDoneImage")
    @set:PropertyName("woDoneImage")
    var woDoneImage: String? = null,

    @get:PropertyName("waterImage")
    @set:PropertyName("waterImage")
    var waterImage: String? = null,

    @get:PropertyName("stepsImage")
    @set:PropertyName("stepsImage")
    var stepsImage: String? = null,

    @get:PropertyName("energyImage")
    @set:PropertyName("energyImage")
    var energyImage: String? = null,

    @get:PropertyName("distance_travelledImage")
    @set:PropertyName("distance_travelledImage")
    var distanceImage: String? = null,

    @get:PropertyName("flightsImage")
    @set:PropertyName("flightsImage")
    var flightsImage: String? = null,

    ) : Model()
