/*
 * Serializable value holding two required left texts, two nullable right texts and a target flag
 * that defaults to false.
 */
package com.seltafen.fitness.modules.progress.model

import java.io.Serializable

data class GraphHeaderModel(
    val leftTitle: String,
    val leftSubTitle: String,
    val rightTitle: String?,
    val rightSubTitle: String?,
    val hasTarget: Boolean = false
) : Serializable
