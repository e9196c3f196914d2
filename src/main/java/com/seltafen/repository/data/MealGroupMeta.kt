/*
 * Firestore model mapping string keys to GroupsMeta, stored under groups.
 */
package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName

data class MealGroupMeta(
    @get:PropertyName("groups")
    @set:PropertyName("groups")
    var groups: Map<String, GroupsMeta>? = null
)
