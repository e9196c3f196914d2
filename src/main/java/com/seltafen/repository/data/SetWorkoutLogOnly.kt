/*
 * Holds a list of loosely typed log maps with no workout id.
 */
package com.seltafen.repository.data

data class SetWorkoutLogOnly(val log: List<HashMap<String, Any>>)
