/*
 * One dated reading whose fields are both mutable, so it can be updated in place.
 */
package com.seltafen.fitness.modules.progress.model

import java.io.Serializable

data class ProgressionValueModel(var date: String, var value: Double): Serializable
