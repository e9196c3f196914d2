/*
 * Holds two nullable Boolean flags mapped by Firestore property name; either stays null when the
 * stored field is absent.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class TContract(
    @get:PropertyName("trial") @set:PropertyName("trial") var trial: Boolean ?= null,
    @get:PropertyName("common") @set:PropertyName("common") var common: Boolean ?= null
) : Model()
