/*
 * Pairs a date string with a double value, and is Serializable.
 */
package com.seltafen.fitness.modules.progress.model

import java.io.Serializable

data class GraphEntryModel(
    var date : String,
    var value : Double,

    ) : Serializable
