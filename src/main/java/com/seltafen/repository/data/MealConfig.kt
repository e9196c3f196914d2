/*
 * Firestore-mapped model holding four optional meal settings, each defaulting to null and read and
 * written under its annotated property name.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class MealConfig(
    @get:PropertyName("on")
    @set:PropertyName("on")
    var on: String? = null,
    @get:PropertyName("off")
    @set:PropertyName("off")
    var off: String? = null,
    @get:PropertyName("onoff")
    @set:PropertyName("onoff")
    var onoff: Boolean? = null,
    @get:PropertyName("single")
    @set:PropertyName("single")
    var single: String? = null
) : Model()
