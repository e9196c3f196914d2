/*
 * Holds body and profile answers read from Firestore, each field a nullable ValueData bound to its
 * stored key through paired getter and setter PropertyName annotations.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

/**
 * Every parameter defaults to null, so Kotlin also emits a no-argument constructor for Firestore
 * to fill; the field bodayFat is stored under the key body_fat.
 */
data class QuestionValue(
    @get:PropertyName("biceps")
    @set:PropertyName("biceps")
    var biceps: ValueData? = null,
    @get:PropertyName("body_fat")
    @set:PropertyName("body_fat")
    var bodayFat: ValueData? = null,
    @get:PropertyName("chest")
    @set:PropertyName("chest")
    var chest: ValueData? = null,
    @get:PropertyName("hips")
    @set:PropertyName("hips")
    var hips: ValueData? = null,
    @get:PropertyName("legs")
    @set:PropertyName("legs")
    var legs: ValueData? = null,
    @get:PropertyName("waist")
    @set:PropertyName("waist")
    var waist: ValueData? = null,
    @get:PropertyName("weight")
    @set:PropertyName("weight")
    var weight: ValueData? = null,
    @get:PropertyName("age")
    @set:PropertyName("age")
    var age: ValueData? = null,
    @get:PropertyName("dob")
    @set:PropertyName("dob")
    var dob: ValueData? = null,
    @get:PropertyName("name")
    @set:PropertyName("name")
    var name: ValueData? = null,
) : Model()
