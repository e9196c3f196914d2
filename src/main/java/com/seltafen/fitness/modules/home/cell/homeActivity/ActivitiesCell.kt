/*
 * Carries a day's activity list with its date text, an optional tracker and the text used when
 * there are no activities.
 */
package com.seltafen.fitness.modules.home.cell.homeActivity

import com.seltafen.fitness.modules.home.model.ActivityModel
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.util.FitnessTracker

/**
 * Equality covers all five properties, and activities is a var, so reassigning it changes equals
 * and hashCode.
 */
data class ActivitiesCell(var activities: List<ActivityModel>,
                          val date: String,
                          val tracker: FitnessTracker?,
                          val noActivityText: String,
                          val showsHomeCardPattern: Boolean = true) : Cell
