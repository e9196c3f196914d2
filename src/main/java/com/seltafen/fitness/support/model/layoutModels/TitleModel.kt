/*
 * Wraps one optional title string, which defaults to empty rather than null.
 */
package com.seltafen.fitness.support.model.layoutModels

data class TitleModel(
    val title: String? = ""
)
