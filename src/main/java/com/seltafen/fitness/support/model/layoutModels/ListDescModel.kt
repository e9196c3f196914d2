/*
 * Wraps an optional list of description strings, null by default rather than empty.
 */
package com.seltafen.fitness.support.model.layoutModels

data class ListDescModel(
    val descList: List<String>? = null
)
