/*
 * Holds one day's nutrition entry, read and written by Firestore under snake_case keys; the field
 * named macro is stored under "macros". The date, plan id and type strings default to empty, and
 * the groups and macros default to null.
 */
package com.seltafen.repository.data

import android.annotation.SuppressLint
import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

@SuppressLint("ParcelCreator")
data class NutritionDayWise(

    @get:PropertyName("date") @set:PropertyName("date") var date: String = "",
    @get:PropertyName("groups") @set:PropertyName("groups") var groups: List<DayGroup>? = null,
    @get:PropertyName("macros") @set:PropertyName("macros") var macro: Macros? = null,
    @get:PropertyName("plan_id") @set:PropertyName("plan_id") var planId: String = "",
    @get:PropertyName("type") @set:PropertyName("type") var type: String = ""
) : Model()
